/*
 * Reads one boolean flag from private SharedPreferences; init must run before isEnabled, which
 * otherwise dereferences a null prefs.
 */
package com.mobile.cleaner.app.ui.privatePhoto.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mobile.cleaner.StringDecoder;

public class PrivatePrefs {
    private static final String prefsName = StringDecoder.decode("");

    static {
        StringDecoder.decode("");
    }

    private static final String flagKey = StringDecoder.decode("");
    private static SharedPreferences prefs = null;

    public static void init(Context context) {
        // Uses the application context so the preferences don't keep the caller, such as an
        // activity, alive.
        prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled() {
        // Defaults to false when the flag was never written.
        return prefs.getBoolean(flagKey, false);
    }
}
