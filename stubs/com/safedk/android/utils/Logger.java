package com.safedk.android.utils;

import android.util.Log;

/**
 * Stand-in for SafeDK's logger (AppLovin's ad-SDK monitor, not served by any registry): it writes to the log.
 */
public final class Logger {
    private Logger() {
    }

    public static void d(String msg) {
        Log.d("SafeDK", msg);
    }
}
