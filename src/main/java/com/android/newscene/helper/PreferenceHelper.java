/*
 * Keeps the reminder state in one lazily created singleton: popup and remind timestamps in epoch
 * millis, the start of the daily window, a counter, the clean start time, a pending clean flag and
 * raw boolean access to any other key. Every time read defaults to 0, which callers can take as
 * never. Each setter uses apply(), so a read in this process sees the new value at once while the
 * disk write may still be pending.
 */
package com.android.newscene.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The reminders' state on the default SharedPreferences, shared with PrefsHelper: init must run before any getter or
 * setter. The daily count and the remind count are one value.
 */
public class PreferenceHelper {
    private static final String LAST_POPUP_TIME = "last_popup_time";
    private static final String LAST_REMIND_TIME = "last_remind_time";
    private static final String LAST_DAILY_RESET = "last_daily_reset";
    private static final String LAST_SCAN_TIME = "last_scan_time";
    private static final String REMIND_COUNT = "remind_count";
    private static final String REMIND_PENDING = "remind_pending";
    private static final String CLEAN_FLAG = "clean_flag";

    private SharedPreferences prefs;
    /**
     * Volatile, so the double-checked locking in getInstance cannot hand another thread an
     * instance that is not fully built.
     */
    private static volatile PreferenceHelper instance;

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first call stores preferences; later calls keep them, so passing a different
        // context later has no effect.
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // 第一次启动时开始计算每日窗口
    public void initState() {
        // 0 is the default for a missing key, so the window start is written once and kept on
        // every later run.
        if (getLastDailyReset() == 0) {
            prefs.edit().putLong(LAST_DAILY_RESET, System.currentTimeMillis()).apply();
        }
    }

    public long getLastPopupTime() {
        return prefs.getLong(LAST_POPUP_TIME, 0);
    }

    public void saveLastPopupTime() {
        prefs.edit().putLong(LAST_POPUP_TIME, System.currentTimeMillis()).apply();
    }

    public long getLastRemindTime() {
        return prefs.getLong(LAST_REMIND_TIME, 0);
    }

    public void saveLastRemindTime() {
        prefs.edit().putLong(LAST_REMIND_TIME, System.currentTimeMillis()).apply();
    }

    // 新的一天：清掉上次提醒时间，从现在起算下一个窗口
    public void resetLastRemindTime() {
        // Both keys go into one edit, so the cleared remind time and the new window start are
        // applied together.
        prefs.edit().putLong(LAST_REMIND_TIME, 0).putLong(LAST_DAILY_RESET, System.currentTimeMillis()).apply();
    }

    public long getLastDailyReset() {
        return prefs.getLong(LAST_DAILY_RESET, 0);
    }

    public int getDailyCount() {
        return getRemindCount();
    }

    public void setDailyCount(int count) {
        setRemindCount(count);
    }

    public int getRemindCount() {
        return prefs.getInt(REMIND_COUNT, 0);
    }

    public void setRemindCount(int count) {
        prefs.edit().putInt(REMIND_COUNT, count).apply();
    }

    public void setRemindPending(boolean pending) {
        prefs.edit().putBoolean(REMIND_PENDING, pending).apply();
    }

    public long getLastScanTime() {
        return prefs.getLong(LAST_SCAN_TIME, 0);
    }

    /**
     * The start time of a clean is stored under the scan key, so getLastScanTime returns when the
     * last clean began.
     */
    public void markCleanStarted() {
        prefs.edit().putLong(LAST_SCAN_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * False until setCleanFlag(true) has been called.
     */
    public boolean hasPendingClean() {
        return prefs.getBoolean(CLEAN_FLAG, false);
    }

    public void setCleanFlag(boolean flag) {
        prefs.edit().putBoolean(CLEAN_FLAG, flag).apply();
    }

    /**
     * If the key already holds a value of another type, SharedPreferences throws
     * ClassCastException.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
