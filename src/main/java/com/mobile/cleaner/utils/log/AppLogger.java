package com.mobile.cleaner.utils.log;

import android.util.Log;

/**
 * Logger được bọc thêm kiểm tra rỗng và các biến thể enabled
 */
public class AppLogger {

    public static boolean enabled = false;

    public static void debug(String tag, String msg) {
        if (enabled && tag != null && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void error(String logTag, String textMsg) {
        if (enabled && logTag != null && textMsg != null) {
            Log.e(logTag, textMsg);
        }
    }

    public static void errorWithThrowable(String logTag, String errorMsg, Throwable errorThrow) {
        if (enabled && logTag != null && errorMsg != null) {
            Log.e(logTag, errorMsg, errorThrow);
        }
    }

    public static void debugDisabled(String logTag, String logMsg) {
        // Không ghi log, chỉ đọc cờ
        boolean isEnabled = enabled;
    }

    public static void verbose(String tag, String msg) {
        if (enabled && tag != null && msg != null) {
            Log.v(tag, msg);
        }
    }

    public static void verboseDisabled(String tag, String msg) {
        // Không ghi log, chỉ đọc cờ
        boolean isEnabled = enabled;
    }
}
