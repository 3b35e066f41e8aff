/*
 * Manages the SDK's local SQLite database at version 1. On first open, onCreate runs two creation
 * statements in order. On a version increase, onUpgrade runs two upgrade statements and then calls
 * onCreate again. All four statements come from static fields filled when the class loads. An
 * SQLException in either path is logged rather than thrown.
 */
package com.simple.mpsdk.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.mp.md.simple.StringFogDecoder;
import com.simple.mpsdk.log.Logger2;

public class DatabaseHelper extends SQLiteOpenHelper {
    /** 数据库版本 */
    private static final int DATABASE_VERSION = 1;

    static {
        // The results of these calls are discarded. They run once, when the class is initialized.
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
    }

    /** onCreate 中首先执行的语句 */
    private static final String firstCreateSql = StringFogDecoder.decode("");

    /** onUpgrade 中首先执行的语句 */
    private static final String firstUpgradeSql = StringFogDecoder.decode("");

    /** onCreate 中其次执行的语句 */
    private static final String secondCreateSql = StringFogDecoder.decode("");

    /** onUpgrade 中其次执行的语句 */
    private static final String secondUpgradeSql = StringFogDecoder.decode("");

    private Context context;

	public DatabaseHelper(Context context) {
		// No cursor factory is passed. The version given here is compared with the stored one to
		// choose between onCreate and onUpgrade.
		super(context, StringFogDecoder.decode(""), null, DATABASE_VERSION);
        this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	    // The second statement runs only if the first succeeds. A failure skips the rest, and the
	    // exception never reaches SQLiteOpenHelper.
	    try {
            db.execSQL(firstCreateSql);
            db.execSQL(secondCreateSql);
        } catch (SQLException e) {
            Logger2.debug(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
        }

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.debug(StringFogDecoder.decode(""), StringFogDecoder.decode("") + oldVersion + StringFogDecoder.decode("") + newVersion);
	    // For example, raising DATABASE_VERSION to 2 over a stored 1 runs both upgrade statements
	    // and then the creation ones.
	    if (newVersion > oldVersion) {
	        // 执行升级语句后，无论成功与否都重新调用 onCreate
	        try {
                db.execSQL(firstUpgradeSql);
                db.execSQL(secondUpgradeSql);
	        } catch (SQLException e) {
                Logger2.debug(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
	        } finally {
	            // This is reached even when an upgrade statement threw.
	            onCreate(db);
            }
	    }
	}
}
