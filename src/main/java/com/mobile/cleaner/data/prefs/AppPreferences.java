/*
 * Wraps one private SharedPreferences file as a process-wide singleton holding app flags,
 * timestamps and counters under keys decoded from StringDecoder. init must run before any getter
 * or setter, since every accessor reads the prefs field it sets. Most writes use apply, which
 * updates the in-memory map at once and saves to disk later; the Sync variants use commit. Several
 * timestamps back three-minute freshness checks. A set of string helpers stores values behind a
 * prefix built from the current formatted date, so they read back only while that formatted date
 * is unchanged.
 */
package com.mobile.cleaner.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.MainThread;

import com.mobile.cleaner.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppPreferences {
    public static final String PREFS_NAME = StringDecoder.decode("");
    /**
     * Null until init is called.
     */
    private SharedPreferences prefs;

    private final static String keyVersion = StringDecoder.decode("");
    private final static String keyUserId = StringDecoder.decode("");
    private final static String keyToken = StringDecoder.decode("");
    private final static String keyFirstInstallTime = StringDecoder.decode("");
    private final static String keyLaunchCount = StringDecoder.decode("");
    private final static String keyInitDone = StringDecoder.decode("");
    private static final String keyAlternate = StringDecoder.decode("");
    private final static String keyDebugMode = StringDecoder.decode("");
    private static final String keyEnabled = StringDecoder.decode("");
    private static final String keyStartTime = StringDecoder.decode("");
    private static final String keyShowTips = StringDecoder.decode("");
    private static final String keyAutoCheck = StringDecoder.decode("");
    private static final String keyLastCleanTime = StringDecoder.decode("");
    private static final String keyNotifyCleanEnabled = StringDecoder.decode("");
    private final static String keyLastScanTime = StringDecoder.decode("");
    private final static String keyLastCheckTime = StringDecoder.decode("");
    private final static String keyLastRefreshTime = StringDecoder.decode("");
    private final static String keyLastSyncTime = StringDecoder.decode("");
    private final static String keyFeatureEnabled = StringDecoder.decode("");
    private final static String keyListenerEnabled = StringDecoder.decode("");
    private final static String keyAgreed = StringDecoder.decode("");
    private final static String keyCountTime = StringDecoder.decode("");
    private final static String keyPath = StringDecoder.decode("");

    public boolean isEnabled() {
        return prefs.getBoolean(keyEnabled, true);
    }

    public boolean getToggleV() {
        return prefs.getBoolean(keyAlternate, true);
    }

    public boolean isDebugMode() {
        return prefs.getBoolean(keyDebugMode, false);
    }

    public boolean isInitDone() {
        return prefs.getBoolean(keyInitDone, false);
    }

    /**
     * 3 * 60 * 1000 is 180000 ms. The result is true when the scan stamp written by recordK is
     * under three minutes old. With no stamp, the default 0 makes the gap the whole epoch time, so
     * the result is false.
     */
    public boolean isRecentlyScanned() {
        final long lastClean = getLastTimeK();
        return System.currentTimeMillis() - lastClean < 3 * 60 * 1000;
    }

    public boolean isAutoCheck() {
        return prefs.getBoolean(keyAutoCheck, true);
    }

    public boolean isShowTips() {
        return prefs.getBoolean(keyShowTips, true);
    }

    public boolean isNotifyCleanEnabled() {
        return prefs.getBoolean(keyNotifyCleanEnabled, false);
    }

    /**
     * Below API 18 the stored value is ignored and false is returned.
     */
    public boolean isListenerEnabled() {
        boolean state = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            state = prefs.getBoolean(keyListenerEnabled, false);
        return state;
    }

    public boolean isAgreed() {
        return prefs.getBoolean(keyAgreed, true);
    }

    public boolean isFlagU() {
        return prefs.getBoolean(keyFeatureEnabled, true);
    }

    /**
     * Stale once more than 180000 ms have passed since recordQ. A missing stamp reads as 0, far
     * outside that window, so it also counts as stale.
     */
    public boolean isExpiredQ() {
        final long lastTime = getLastSyncTime();
        return System.currentTimeMillis() - lastTime > 3 * 60 * 1000;
    }

    /**
     * The explicit zero test marks a never-written stamp as stale without relying on the
     * subtraction.
     */
    public boolean isExpiredO() {
        final long lastTime = getLastTimeK();
        return lastTime == 0 || System.currentTimeMillis() - lastTime > 3 * 60 * 1000;
    }

    public boolean isExpiredR() {
        final long lastTime = getLastRefreshTime();
        return System.currentTimeMillis() - lastTime > 3 * 60 * 1000;
    }

    public boolean isExpiredN() {
        final long lastTime = getLastCheckTime();
        return lastTime == 0 || System.currentTimeMillis() - lastTime > 3 * 60 * 1000;
    }

    public void putBooleanAsync(String key, boolean value) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(key, value);
        e.apply();
    }

    /**
     * Booleans stored this way go through putIntAsString and putStringWithDate, so true becomes
     * the dated string for 1. Read them back with getBooleanFromInt, not getBoolean.
     */
    public void putBooleanAsInt(String key, boolean value) {
        putIntAsString(key, value ? 1 : 0);
    }

    /**
     * commit writes to disk on the calling thread; its boolean result is dropped here.
     */
    public void putBooleanSync(String key, boolean value) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(key, value);
        e.commit();
    }

    public void putIntAsync(String key, int value) {
        SharedPreferences.Editor e = prefs.edit();
        e.putInt(key, value);
        e.apply();
    }

    /**
     * Performs the same apply-based write as putIntAsync.
     */
    public void putIntAlt(String key, int value) {
        SharedPreferences.Editor e = prefs.edit();
        e.putInt(key, value);
        e.apply();
    }

    public void putIntAsString(String key, int value) {
        putStringWithDate(key, value + "");
    }

    public void putLongAsync(String key, long value) {
        SharedPreferences.Editor e = prefs.edit();
        e.putLong(key, value);
        e.apply();
    }

    public void putStringAsync(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    // Stores the value behind a prefix built from the formatted current date; getPrefixedString strips it again
    public void putStringWithDate(String key, String value) {
        SharedPreferences.Editor e = prefs.edit();
        final String current = formatCurrentDate();
        // The strings around the date must match the ones getPrefixedString rebuilds, or stored
        // values will never be found.
        e.putString(key, StringDecoder.decode("") + current + StringDecoder.decode("") + value);
        e.apply();
    }

    public String getStringValue(String key) {
        return prefs.getString(key, "");
    }

    public String getVersion() {
        // The default is the string 1 when nothing is stored.
        return prefs.getString(keyVersion, String.valueOf(1));
    }

    public void setDebugMode(boolean debugMode) {
        prefs.edit().putBoolean(keyDebugMode, debugMode).apply();
    }

    public boolean getBooleanValue(String key) {
        return prefs.getBoolean(key, false);
    }

    public String getUserId() {
        return prefs.getString(keyUserId, StringDecoder.decode(""));
    }

    public void setToken(String token) {
        prefs.edit().putString(keyToken, token).apply();
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putStringSync(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /**
     * The default is passed on as the string 1 or 0, so a missing or differently dated entry
     * yields defaultValue. A stored 1 gives true; any other parsed number gives false.
     */
    public boolean getBooleanFromInt(String key, boolean defaultValue) {
        return getIntWithDate(key, defaultValue ? 1 : 0) == 1;
    }

    /**
     * Reads and then writes through apply; the count starts from 0, so the first call stores 1.
     */
    public void incrementLaunchCount() {
        final int count = getLaunchCount() + 1;
        prefs.edit().putInt(keyLaunchCount, count).apply();
    }

    public int getLaunchCount() {
        return prefs.getInt(keyLaunchCount, 0);
    }

    private String formatCurrentDate() {
        // Builds a new formatter on each call, since SimpleDateFormat instances are not
        // thread-safe.
        final SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        return sdf.format(new Date());
    }

    /**
     * A value that does not parse, null included, logs the stack trace and returns defaultValue.
     */
    private static int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Holder-based lazy singleton; the returned object still needs init before use.
     */
    public static AppPreferences getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // Kotlin callers: AppPreferences.instance
    public static final AppPreferences instance = getInstance();

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean(keyEnabled, enabled).apply();
    }

    public String getPath() {
        return prefs.getString(keyPath, null);
    }

    public void setPath(String path) {
        prefs.edit().putString(keyPath, path).apply();
    }

    public long getStartTime() {
        return prefs.getLong(keyStartTime, 0);
    }

    public long getFirstInstallTime() {
        return prefs.getLong(keyFirstInstallTime, 0);
    }

    public void setShowTips(boolean show) {
        prefs.edit().putBoolean(keyShowTips, show).apply();
    }

    public void setNotifyCleanEnabled(boolean enabled) {
        prefs.edit().putBoolean(keyNotifyCleanEnabled, enabled).apply();
    }

    public void setCountTime(long countTime) {
        prefs.edit().putLong(keyCountTime, countTime).apply();
    }

    public long getCountTime() {
        return prefs.getLong(keyCountTime, 0);
    }

    public long getLastTimeD() {
        return prefs.getLong(keyLastCleanTime, 0);
    }

    public int getIntValue(String key) {
        return prefs.getInt(key, 0);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }


    /**
     * Example: with defaultValue 5, a missing or stale entry yields the string 5, which parses to
     * 5; a current entry holding 12 yields 12.
     */
    public int getIntWithDate(String key, int defaultValue) {
        final String value = getPrefixedString(key, defaultValue + "");
        return parseIntOrDefault(value, defaultValue);
    }


    public long getLongValue(String key) {
        return prefs.getLong(key, 0);
    }

    /**
     * The int default is widened to long.
     */
    public long getLongOrDefault(String key, int defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getRawString(String key) {
        return prefs.getString(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    // Returns the stored value only while its date prefix matches the current one, otherwise the default
    public String getPrefixedString(String key, String defaultValue) {
        final String stored = getStringOrDefault(key, defaultValue);
        final String prefix = StringDecoder.decode("") + formatCurrentDate() + StringDecoder.decode("");
        // stored is null only when the key is absent and defaultValue is null, and then null comes
        // back.
        if (stored != null && stored.startsWith(prefix))
            return stored.replaceFirst(prefix, "");
        return defaultValue;
    }

    private static class InstanceHolder {
        public static AppPreferences INSTANCE = new AppPreferences();
    }
    private AppPreferences() {
    }

    @MainThread
    public void init(Context context) {
        // MODE_PRIVATE limits the file to this app. Calling init again replaces the handle with
        // the one for the given context.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setStartTime(long startTime) {
        prefs.edit().putLong(keyStartTime, startTime).apply();
    }

    public void markInitDone() {
        prefs.edit().putBoolean(keyInitDone, true).apply();
    }

    /**
     * The default is true, so the first toggle stores false.
     */
    public void toggleAlternate() {
        prefs.edit().putBoolean(keyAlternate, !getToggleV()).apply();
    }

    /**
     * Writes only while the stamp is still 0, so later calls keep the first recorded time.
     */
    public void recordFirstInstall() {
        if (getFirstInstallTime() == 0) {
            prefs.edit().putLong(keyFirstInstallTime, System.currentTimeMillis()).apply();
        }
    }

    public void setListenerEnabled(boolean state) {
        prefs.edit().putBoolean(keyListenerEnabled, state).apply();
    }

    public long getLastTimeK() {
        return prefs.getLong(keyLastScanTime, 0);
    }

    public long getLastCheckTime() {
        return prefs.getLong(keyLastCheckTime, 0);
    }

    public long getLastRefreshTime() {
        return prefs.getLong(keyLastRefreshTime, 0);
    }

    public long getLastSyncTime() {
        return prefs.getLong(keyLastSyncTime, 0);
    }

    /**
     * Flips the alternate flag, then stamps the scan time read by isRecentlyScanned, isExpiredO
     * and getLastBoostTime.
     */
    public void recordK() {
        getInstance().toggleAlternate();
        prefs.edit().putLong(keyLastScanTime, System.currentTimeMillis()).apply();
    }

    public void recordN() {
        prefs.edit().putLong(keyLastCheckTime, System.currentTimeMillis()).apply();
    }

    public void recordQ() {
        prefs.edit().putLong(keyLastSyncTime, System.currentTimeMillis()).apply();
    }

    public void recordR() {
        prefs.edit().putLong(keyLastRefreshTime, System.currentTimeMillis()).apply();
    }

    /**
     * Same pattern as recordK, but stamps the time read by getLastTimeD.
     */
    public void recordD() {
        getInstance().toggleAlternate();
        prefs.edit().putLong(keyLastCleanTime, System.currentTimeMillis()).apply();
    }

    public void setAgreed(boolean agreed) {
        prefs.edit().putBoolean(keyAgreed, agreed).apply();
    }

    /**
     * Shares the scan stamp written by recordK; there is no separate key for it.
     */
    public long getLastBoostTime() {
        return getLastTimeK();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getBooleanOrDefault(key, defaultValue);
    }

    /**
     * Each of these wrappers delegates to putBooleanAsync, so the write is applied asynchronously.
     */
    public void putBoolean(String key, boolean value) {
        putBooleanAsync(key, value);
    }

    public void putBooleanValue(String key, boolean value) {
        putBooleanAsync(key, value);
    }

    public void setBooleanFlag(String key, boolean value) {
        putBooleanAsync(key, value);
    }

    // The notification cleaner switch: one flag under the names its callers use
    public boolean isXFlag() {
        return isListenerEnabled();
    }

    public boolean isNotificationCleanEnabled() {
        return isListenerEnabled();
    }

    /**
     * Each setter here writes keyListenerEnabled, which is separate from keyNotifyCleanEnabled
     * used by isNotifyCleanEnabled. Reads go through isListenerEnabled, so below API 18 the switch
     * always reads false.
     */
    public void setNotificationCleanEnabled(boolean enabled) {
        setListenerEnabled(enabled);
    }

    public void setNotificationCleanerEnabled(boolean enabled) {
        setListenerEnabled(enabled);
    }

    public void setNotificationAccessGranted(boolean enabled) {
        setListenerEnabled(enabled);
    }
}
