package com.mobile.cleaner.utils.statistics;

import android.content.Context;

import com.mobile.cleaner.StringDecoder;

/**
 * Holds the application context.
 */
public class StatisticsContext {

    private static Context appContext;

    static {
        // Decoded value not kept in any field
        StringDecoder.decode("");
    }

    public static void setAppContext(Context context) {
        // Keep only the application context
        appContext = context.getApplicationContext();
    }

}
