/*
 * Gives read access to a prebuilt SQLite database shipped as a 7z asset. The constructor unpacks
 * the archive into the databases directory on first use. Four query methods then read a key-value
 * table, a name list, per-package app-cache entries and paged residual-junk entries. Each query
 * holds queryLock, opens the readable database, and closes both the cursor and the database before
 * returning, so no connection stays open between calls. A query that matches no rows returns null
 * rather than an empty collection.
 */
package com.mobile.cleaner.data.db;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hzy.lib7z.Un7Zip;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.junk.appcache.AppCacheItem;
import com.mobile.cleaner.data.junk.residual.ResidualJunkItem;
import com.mobile.cleaner.utils.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CacheDatabaseHelper extends SQLiteOpenHelper {
    private static final String appCacheTable;
    private static final String descriptionColumn;
    /**
     * Static, so two helpers constructed at the same time cannot extract the archive into the same
     * directory at once.
     */
    private static final Object initLock = new Object();
    private static final String keyColumn;
    private static final String keyValueTable;
    private static final String labelColumn;
    private static final String logTag = StringDecoder.decode("");
    private static final String nameColumn;
    private static final String nameListTable;
    private static final String packageColumn;
    private static final String pathsColumn;
    private static final String residualPathsColumn;
    private static final String residualTable;
    /**
     * Static, so queries from every instance run one at a time. Each query closes the database it
     * got from getReadableDatabase, which would break a query running at the same time on the same
     * helper.
     */
    private static final Object queryLock = new Object();
    private static final String flagColumn;
    private static final String valueColumn;
    /**
     * Holds the application context, so the helper does not keep the caller's Activity alive.
     */
    private Context context;

    static {
        StringDecoder.decode("");
        appCacheTable = StringDecoder.decode("");
        residualTable = StringDecoder.decode("");
        keyValueTable = StringDecoder.decode("");
        nameListTable = StringDecoder.decode("");
        StringDecoder.decode("");
        labelColumn = StringDecoder.decode("");
        packageColumn = StringDecoder.decode("");
        flagColumn = StringDecoder.decode("");
        pathsColumn = StringDecoder.decode("");
        residualPathsColumn = StringDecoder.decode("");
        descriptionColumn = StringDecoder.decode("");
        keyColumn = StringDecoder.decode("");
        valueColumn = StringDecoder.decode("");
        nameColumn = StringDecoder.decode("");
    }

    public CacheDatabaseHelper(Context context) {
        // The super constructor only records the name and version. The database is opened later,
        // on the first getReadableDatabase call, so the extraction below always runs before any
        // open.
        super(context.getApplicationContext(), StringDecoder.decode(""), null, 1);
        this.context = context.getApplicationContext();
        synchronized (initLock) {
            try {
                File databaseFile = context.getDatabasePath(StringDecoder.decode(""));
                // Extraction runs only when the file is absent. A file that already exists is
                // never replaced, even if the asset changes.
                if (!databaseFile.exists()) {
                    File parentDir = new File(databaseFile.getParent());
                    AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + parentDir.getAbsolutePath());
                    if (!parentDir.exists()) {
                        // On a fresh install the databases directory may not exist yet, so it is
                        // created before extraction writes into it.
                        parentDir.mkdirs();
                    }
                    long startTime = System.currentTimeMillis();
                    // The archive must produce a file at the path checked above, or extraction is
                    // attempted again on every construction.
                    Un7Zip.extractAssets(context, StringDecoder.decode(""), parentDir.getAbsolutePath());
                    AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
                }
            } catch (Exception e) {
                // Extraction failures are only printed. Construction still succeeds, and later
                // queries open whatever file exists under the database name.
                e.printStackTrace();
            }
        }
    }

    public Map<String, String> queryKeyValueMap() {
        Map<String, String> resultMap = null;
        synchronized (queryLock) {
            SQLiteDatabase db = getReadableDatabase();
            // With no selection every row is read. If two rows share a key, the later one
            // overwrites the earlier one in the map.
            Cursor cursor = db.query(keyValueTable, new String[]{valueColumn, keyColumn}, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                resultMap = new HashMap();
                do {
                    resultMap.put(cursor.getString(cursor.getColumnIndex(keyColumn)), cursor.getString(cursor.getColumnIndex(valueColumn)));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            // The database is closed after every query, so the next query reopens it.
            db.close();
        }
        return resultMap;
    }

    public List<String> queryNameList() {
        List<String> resultList = null;
        synchronized (queryLock) {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query(nameListTable, new String[]{nameColumn}, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                resultList = new ArrayList();
                do {
                    resultList.add(cursor.getString(cursor.getColumnIndex(nameColumn)));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return resultList;
    }

    public Map<String, AppCacheItem> queryAppCacheItems(List<PackageInfo> installedPackages) {
        Map<String, AppCacheItem> resultMap = null;
        synchronized (queryLock) {
            SQLiteDatabase db = getReadableDatabase();
            StringBuilder whereClause = new StringBuilder();
            // One bound argument per package, filled in the same order as the clauses.
            String[] packageNames = new String[installedPackages.size()];
            for (int i = 0; i < installedPackages.size(); i++) {
                // A separator goes before every clause except the first. Three packages give three
                // clauses joined by two separators.
                if (i != 0) {
                    whereClause.append(StringDecoder.decode(""));
                }
                // The number of placeholders in the built selection must equal the length of
                // packageNames. With an empty list the selection is empty, so no WHERE filter is
                // applied.
                whereClause.append(packageColumn).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
                packageNames[i] = ((PackageInfo) installedPackages.get(i)).packageName;
            }
            AppLogger.debug(logTag, StringDecoder.decode("") + whereClause.toString());
            Cursor cursor = db.query(appCacheTable, new String[]{labelColumn, packageColumn, flagColumn, pathsColumn}, whereClause.toString(), packageNames, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                resultMap = new HashMap();
                do {
                    String packageName = cursor.getString(cursor.getColumnIndex(packageColumn));
                    String label = cursor.getString(cursor.getColumnIndex(labelColumn));
                    String pathsJson = cursor.getString(cursor.getColumnIndex(pathsColumn));
                    // The fourth argument is always true. The fifth is true only when the flag
                    // column holds exactly 1.
                    AppCacheItem item = new AppCacheItem(this.context, packageName, label, true, cursor.getInt(cursor.getColumnIndex(flagColumn)) == 1);
                    try {
                        // The JSON paths go into item.packageNames. If the text is not a JSON
                        // array, the exception is printed and the item is still stored without
                        // paths from this row.
                        JSONArray jsonArray = new JSONArray(pathsJson);
                        for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                            item.packageNames.add(jsonArray.optString(i2));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Keyed by package name, so a later row for the same package replaces the
                    // earlier item.
                    resultMap.put(packageName, item);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return resultMap;
    }

    public List<ResidualJunkItem> queryResidualItems(int offset, int limit) {
        List<ResidualJunkItem> result = null;
        synchronized (queryLock) {
            SQLiteDatabase db = getReadableDatabase();
            // The limit text is the offset, a decoded separator, then the limit, in that order.
            // For example, offset 20 and limit 10 give "20", the separator, then "10".
            Cursor cursor = db.query(residualTable, new String[]{labelColumn, residualPathsColumn, descriptionColumn}, null, null, null, null, null, String.valueOf(offset) + StringDecoder.decode("") + String.valueOf(limit));
            if (cursor != null && cursor.moveToFirst()) {
                result = new ArrayList();
                do {
                    String pathsJson = cursor.getString(cursor.getColumnIndex(residualPathsColumn));
                    String label = cursor.getString(cursor.getColumnIndex(labelColumn));
                    String description = cursor.getString(cursor.getColumnIndex(descriptionColumn));
                    List<String> paths = new ArrayList();
                    try {
                        // Malformed JSON leaves this row's path list empty, but the item is still
                        // added.
                        JSONArray jsonArray = new JSONArray(pathsJson);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            paths.add(jsonArray.optString(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // One item is appended per row, in the order the cursor returns them.
                    result.add(new ResidualJunkItem(this.context, paths, label, description));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when it finds the database has no schema version yet.
        // It runs four fixed statements.
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Four fixed statements run, then onCreate, whatever the two version numbers are.
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
        onCreate(db);
    }
}
