/*
 * Stores event records in a local SQLite database and answers rule checks by running aggregate
 * queries over them. A single shared instance wraps a DatabaseHelper; insertRecord turns an
 * EventRecord into a row stamped with the current time and the first-seen values from DataManager.
 * Each check method builds its query text with String.format from StringFogDecoder fragments, a
 * list of types and a time bound, reads the first row of the result, and compares it with
 * caller-supplied targets. The shared dateFormat is used both for stamping rows and for the "now"
 * bound in the checks, and deleteByName runs two statements as one transaction.
 */
package com.simple.mpsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp.md.simple.StringFogDecoder;
import com.simple.mpsdk.EventRecord;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.framework.RuleDispatcher;
import com.simple.mpsdk.log.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 事件记录数据库
 */
public class RecordDatabase {
    /**
     * Kept so that toContentValues can look up DataManager for the first-seen values of each row.
     */
    private Context context;
    /**
     * Source of every database handle in this class; each method asks it for a database rather
     * than keeping one open.
     */
    private DatabaseHelper helper;

    /**
     * Private, so instances come only from getInstance, which keeps one helper and therefore one
     * database connection source per process.
     */
    private RecordDatabase(Context context) {
        this.context = context;
        helper = new DatabaseHelper(context);
    }

    /**
     * Created on the first getInstance call, and the Context passed then is the one kept; Contexts
     * passed on later calls are ignored.
     */
    private static RecordDatabase instance;

    /**
     * Takes the same class lock that getInstance already holds, which Java allows because monitors
     * are reentrant, and checks for null again before creating.
     */
    private static void init(Context context){
        synchronized (RecordDatabase.class) {
            if (instance == null)
                instance = new RecordDatabase(context);
        }
    }

    public static RecordDatabase getInstance(Context context) {
        synchronized(RecordDatabase.class){
            if (instance == null){
                init(context);
            }
        }

        return instance;
    }

    /**
     * Returns null for a null record and also when any put or lookup throws, so callers get either
     * a complete row or nothing.
     */
    private ContentValues toContentValues(EventRecord record){
        if (record == null)
            return null;

        try{
            ContentValues values = new ContentValues();
            values.put(
                    StringFogDecoder.decode(""),
                    record.getExtra());
            values.put(
                    StringFogDecoder.decode(""),
                    record.getAction());
            values.put(
                    StringFogDecoder.decode(""),
                    record.getLabel());
            values.put(
                    StringFogDecoder.decode(""),
                    record.getName());
            values.put(
                    StringFogDecoder.decode(""),
                    record.getCategory());
            values.put(
                    StringFogDecoder.decode(""),
                    record.getVendor());
            values.put(
                    StringFogDecoder.decode(""),
                    record.getValue());
            values.put(
                    StringFogDecoder.decode(""),
                    record.getExtraInfo());
            values.put(
                    StringFogDecoder.decode(""),
                    record.getDescription());
            values.put(
                    StringFogDecoder.decode(""),
                    record.getDetail());
            values.put(
                    StringFogDecoder.decode(""),
                    record.getSource());
            values.put(
                    StringFogDecoder.decode(""),
                    record.getTag()
            );
            // One millisecond reading feeds both the formatted time string and the raw timestamp,
            // so the two columns describe the same instant.
            long timestamp = System.currentTimeMillis();
            // The formatter is static and shared, so setting its zone here also changes the zone
            // used by the "now" strings built in the query methods.
            dateFormat.setTimeZone(TimeZone.getDefault());
            //保存时间戳和时间字符串
            values.put(StringFogDecoder.decode(""), dateFormat.format(new Date(timestamp)));
            values.put(StringFogDecoder.decode(""), timestamp);

            values.put(StringFogDecoder.decode(""), DataManager.getInstance(context).getFirstSeenDate());
            values.put(StringFogDecoder.decode(""), DataManager.getInstance(context).getFirstSeenTime());

            // The last column of every new row starts at 0.
            values.put(StringFogDecoder.decode(""), 0);

            return values;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * 将事件记录存入数据库
     */
    public boolean insertRecord(EventRecord mEventRecord) {
        // A null record is rejected before any database work, so nothing is opened or logged in
        // that case.
        if (mEventRecord == null)
            return false;

        ContentValues values = toContentValues(mEventRecord);
        SQLiteDatabase db = null;

        try {
            db = helper.getReadableDatabase();
            db.beginTransaction();
            // insertOrThrow raises on a failed insert instead of returning -1, which sends
            // failures to the catch block and makes the method return false.
            db.insertOrThrow(StringFogDecoder.decode(""), StringFogDecoder.decode(""),
                    values);
            // Without this call, endTransaction in the finally block rolls the insert back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.verbose(
                    StringFogDecoder.decode(""),
                    StringFogDecoder.decode("") + e);
            return false;
        } finally {
            // db stays null if getReadableDatabase itself threw, and calling endTransaction then
            // would throw again from inside finally.
            if (db != null)
                db.endTransaction();
        }

        return true;
    }

    /**
     * 自定义统计方式:
     * 1. 距离
     * 2. 任意数量事件
     * 3. 指定时间段内
     */
    public boolean queryAndCheckDistance(double targetDistance, int targetCount, List<String> list, boolean useNow, long timestamp, String ruleName, double maxTimeMills){

        //mSeconds转为seconds
        double maxTime = maxTimeMills / 1000;
        // The query's type filter starts from a decoded prefix, and each type adds four pieces
        // (two decoded fragments, the type, a decoded suffix) in list order.
        StringBuilder clazzStrBuilder = new StringBuilder(StringFogDecoder.decode(""));
        // A null or empty list falls back to RuleDispatcher.remoteTypes, so the filter is never
        // built from zero types by this branch.
        if (list == null || list.isEmpty()){
            list = RuleDispatcher.remoteTypes;
        }

        for (String type : list){
            clazzStrBuilder.append(StringFogDecoder.decode(""));
            clazzStrBuilder.append(StringFogDecoder.decode(""));
            clazzStrBuilder.append(type);
            clazzStrBuilder.append(StringFogDecoder.decode(""));
        }

        String clazzStr = clazzStrBuilder.toString();

        double distance = 0;
        int count = 0;

        // Formatted with the shared dateFormat, so this string has the same pattern and zone as
        // the time strings stored by toContentValues.
        String now = dateFormat.format(new Date());

        String sql;
        // The two templates get the same arguments except the last one: the formatted current time
        // when useNow is true, otherwise the caller's timestamp as a long.
        if (useNow)
            sql = String.format(
                    Locale.ENGLISH,
                     StringFogDecoder.decode(""),
                    StringFogDecoder.decode(""),
                     StringFogDecoder.decode(""),
                    StringFogDecoder.decode(""),
                    clazzStr,
                     StringFogDecoder.decode(""),
                    maxTime,
                     StringFogDecoder.decode(""),
                   now);
        else
            sql = String.format(
                    Locale.ENGLISH,
                     StringFogDecoder.decode(""),
                    StringFogDecoder.decode(""),
                     StringFogDecoder.decode(""),
                    StringFogDecoder.decode(""),
                    clazzStr,
                     StringFogDecoder.decode(""),
                    maxTime,
                     StringFogDecoder.decode(""),
                    timestamp);

        Logger2.verbose(
                StringFogDecoder.decode(""), String.format(
                        Locale.ENGLISH,
                        StringFogDecoder.decode(""),
                        ruleName,
                        sql));


        //结果会需要依次是：距离、最小触发数量
        Cursor mCursor = null;
        // Any query failure is logged and swallowed, leaving distance and count at 0, which makes
        // the check below return false.
        try {
            mCursor = helper.getReadableDatabase().rawQuery(sql, null);
            // Only the first row is read, with column 0 as the distance and column 1 as the count;
            // an empty result also leaves both at 0.
            if (mCursor != null && mCursor.moveToFirst()) {
                distance = mCursor.getDouble(0);
                count = mCursor.getInt(1);
            }
        } catch (Exception e) {
            Logger2.verbose(
                    StringFogDecoder.decode(""),
                    StringFogDecoder.decode("") + e);
        } finally {
            if (mCursor != null)
                mCursor.close();
        }

        // The target is divided by 1000 before it is compared with the queried distance; for
        // example, 5000 becomes 5.0.
        targetDistance = targetDistance / 1000;

        boolean success = false;

        // All four conditions must hold, so a zero or negative target count or target distance
        // always fails. Example: targetCount 3, count 4, targetDistance 5000 (5.0 after dividing),
        // distance 6.2 gives true.
        if (targetCount > 0
                && targetDistance > 0
                && count >= targetCount
                && distance >= targetDistance){
            success = true;
        }

        Logger2.verbose(
                 StringFogDecoder.decode(""),
                String.format(
                        Locale.ENGLISH,
                         StringFogDecoder.decode(""),
                        ruleName,
                        count,
                       targetCount,
                        distance,
                       targetDistance,
                        success));

        return success;
    }

    /**
     * Same flow as queryAndCheckDistance, but the result has a single count column and there is no
     * distance target.
     */
    public boolean queryAndCheckCount(double maxTimeMills, int targetCount, List<String> list, boolean useNow, long timestamp, String ruleName){
        //mSeconds转为seconds
        double maxTime = maxTimeMills / 1000;

        StringBuilder clazzStrBuilder = new StringBuilder(StringFogDecoder.decode(""));
        // As in the other checks, a null or empty list is replaced by RuleDispatcher.remoteTypes.
        if (list == null || list.isEmpty()){
            list = RuleDispatcher.remoteTypes;
        }

        for (String type : list){
            clazzStrBuilder.append(StringFogDecoder.decode(""));
            clazzStrBuilder.append(StringFogDecoder.decode(""));
            clazzStrBuilder.append(type);
            clazzStrBuilder.append(StringFogDecoder.decode(""));
        }

        String clazzStr = clazzStrBuilder.toString();

        int count = 0;
        String now = dateFormat.format(new Date());

        String sql;
        // Like the distance checks, the two branches differ only in the final argument: the
        // formatted current time or the raw timestamp.
        if (useNow)
            sql = String.format(
                    Locale.ENGLISH,
                     StringFogDecoder.decode(""),
                    StringFogDecoder.decode(""),
                     StringFogDecoder.decode(""),
                    clazzStr,
                    StringFogDecoder.decode(""),
                    maxTime,
                    StringFogDecoder.decode(""),
                    now);
        else
            sql = String.format(
                    Locale.ENGLISH,
                     StringFogDecoder.decode(""),
                    StringFogDecoder.decode(""),
                     StringFogDecoder.decode(""),
                    clazzStr,
                    StringFogDecoder.decode(""),
                    maxTime,
                    StringFogDecoder.decode(""),
                    timestamp);

        Logger2.verbose(
                StringFogDecoder.decode(""), String.format(
                        Locale.ENGLISH,
                        StringFogDecoder.decode(""),
                        ruleName,
                        sql));

        Cursor cursor = null;

        // Errors are logged and swallowed, so a failed query leaves count at 0 and the check
        // fails.
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger2.verbose(
                    StringFogDecoder.decode(""),
                    StringFogDecoder.decode("") + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        boolean success = false;

        // A targetCount of 0 or less always fails, even if rows match. Example: targetCount 5 with
        // a count of 5 succeeds, and with a count of 4 fails.
        if (targetCount > 0 && count >= targetCount){
            success = true;
        }

        Logger2.verbose(
                StringFogDecoder.decode(""),
                String.format(
                        Locale.ENGLISH,
                         StringFogDecoder.decode(""),
                        ruleName,
                       count,
                       targetCount,
                       success));

        return success;
    }

    /**
     * The Java steps match queryAndCheckDistance step for step: the same type filter, time bound,
     * two-column read and threshold test. Its query text comes from its own decode calls.
     */
    public boolean queryAndCheckDistanceAndTime(double targetDistance, int targetCount, List<String> list, boolean useNow, long timestamp, String ruleName, double maxTimeMills){
        //mSeconds转为seconds
        double maxTime = maxTimeMills / 1000;

        StringBuilder clazzStrBuilder = new StringBuilder(StringFogDecoder.decode(""));
        if (list == null || list.isEmpty()){
            list = RuleDispatcher.remoteTypes;
        }

        for (String type : list){
            clazzStrBuilder.append(StringFogDecoder.decode(""));
            clazzStrBuilder.append(StringFogDecoder.decode(""));
            clazzStrBuilder.append(type);
            clazzStrBuilder.append(StringFogDecoder.decode(""));
        }

        String clazzStr = clazzStrBuilder.toString();

        // Stay at 0 when the query fails or returns no row, and that makes the result false.
        double distance = 0;
        int count = 0;
        String now = dateFormat.format(new Date());

        String sql;
        if (useNow)
            sql = String.format(
                    Locale.ENGLISH,
                     StringFogDecoder.decode(""),
                    StringFogDecoder.decode(""),
                     StringFogDecoder.decode(""),
                    StringFogDecoder.decode(""),
                    clazzStr,
                     StringFogDecoder.decode(""),
                    maxTime,
                     StringFogDecoder.decode(""),
                    now);
        else
            sql = String.format(
                    Locale.ENGLISH,
                     StringFogDecoder.decode(""),
                    StringFogDecoder.decode(""),
                     StringFogDecoder.decode(""),
                    StringFogDecoder.decode(""),
                    clazzStr,
                     StringFogDecoder.decode(""),
                    maxTime,
                     StringFogDecoder.decode(""),
                    timestamp);

        Logger2.verbose(
                 StringFogDecoder.decode(""), String.format(
                        Locale.ENGLISH,
                         StringFogDecoder.decode(""),
                        ruleName,
                        sql));


        Cursor mCursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            mCursor = db.rawQuery(sql, null);
            if (mCursor != null && mCursor.moveToFirst()) {
                distance = mCursor.getDouble(0);
                count = mCursor.getInt(1);
            }
        } catch (Exception e) {
            Logger2.verbose(
                    StringFogDecoder.decode(""),
                    StringFogDecoder.decode("") + e);
        } finally {
            if (mCursor != null)
                mCursor.close();
        }

        // The target distance is divided by 1000 before the comparison, as in
        // queryAndCheckDistance.
        targetDistance = targetDistance / 1000;

        boolean success = false;

        // Needs a positive count target and a positive distance target, and both queried values
        // must reach them.
        if (targetCount > 0
                && targetDistance > 0
                && count >= targetCount
                && distance >= targetDistance){
            success = true;
        }

        Logger2.verbose(
                StringFogDecoder.decode(""),
                String.format(
                        Locale.ENGLISH,
                         StringFogDecoder.decode(""),
                        ruleName,
                        count,
                        targetCount,
                        distance,
                        targetDistance,
                       success));

        return success;
    }

    /**
     * 根据key和保存明细次数来获取总值
     * @param key event的key
     * @param minSaveNumber 最少保存次数
     * @return 总value值
     */
    public double queryValueForKey(String key, int minSaveNumber){

        // The key is inserted straight into the query text by String.format, and the query returns
        // an aggregate value in column 0 and a row count in column 1.
        String sql = String.format(
                Locale.ENGLISH,
                 StringFogDecoder.decode(""),
                StringFogDecoder.decode(""),
                 StringFogDecoder.decode(""),
                 StringFogDecoder.decode(""),
                 StringFogDecoder.decode(""),
                key);

        double targetValue = 0;
        int number = 0;

        Cursor mCursor = null;
        // A failure is logged and leaves targetValue and number at 0, which gives 0 unless
        // minSaveNumber is 0 or less.
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            mCursor = db.rawQuery(sql, null);
            if (mCursor != null && mCursor.moveToFirst()) {
                targetValue = mCursor.getDouble(0);
                number = mCursor.getInt(1);
            }
        } catch (Exception e) {
            Logger2.verbose(
                    StringFogDecoder.decode(""),
                    StringFogDecoder.decode("") + e);
        } finally {
            if (mCursor != null)
                mCursor.close();
        }

        // The value counts only when enough rows back it. Example: targetValue 12.5 with number 2
        // and minSaveNumber 3 gives 0, and with minSaveNumber 2 gives 12.5; a minSaveNumber of 0
        // or less always passes the value through.
        double finalValue = number >= minSaveNumber ? targetValue : 0;

        Logger2.verbose(
                 StringFogDecoder.decode(""),
                StringFogDecoder.decode("") + key + StringFogDecoder.decode("") + targetValue + StringFogDecoder.decode("") + finalValue + StringFogDecoder.decode("") + number + StringFogDecoder.decode("") + minSaveNumber);

        return finalValue;
    }

    /**
     * Builds two statements keyed by ruleName and runs them together; failures are logged only,
     * and the caller gets no result.
     */
    public void deleteByName(String ruleName){
        String sql1 = String.format(
                Locale.ENGLISH,
                 StringFogDecoder.decode(""),
                StringFogDecoder.decode(""),
                 StringFogDecoder.decode(""),
                 StringFogDecoder.decode(""),
                 StringFogDecoder.decode(""),
                ruleName);

        // The second statement embeds the current time in milliseconds along with the rule name,
        // so running it twice does not produce the same text.
        String sql2 = String.format(
                Locale.ENGLISH,
                 StringFogDecoder.decode(""),
                StringFogDecoder.decode(""),
                 StringFogDecoder.decode(""),
                System.currentTimeMillis(),
                 StringFogDecoder.decode(""),
                ruleName,
                 StringFogDecoder.decode(""));

        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + sql1);

        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + sql2);

        SQLiteDatabase db = null;
        // One transaction covers both statements, so either both take effect or, if either throws,
        // neither does.
        try {
            db = helper.getReadableDatabase();
            db.beginTransaction();
            db.execSQL(sql1);
            db.execSQL(sql2);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.verbose(
                    StringFogDecoder.decode(""),
                    StringFogDecoder.decode("") + e);
        } finally {
            // endTransaction is skipped when no database was obtained; otherwise it commits only
            // if setTransactionSuccessful was reached.
            if (db != null)
                db.endTransaction();
        }
    }

    /**
     * One formatter, with a decoded pattern, is shared by every call. Locale.ENGLISH keeps digits
     * and names the same whatever the device locale, and its time zone is reset to the default on
     * each insert.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringFogDecoder.decode(""), Locale.ENGLISH);
}
