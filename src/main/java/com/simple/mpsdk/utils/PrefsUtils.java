/*
 * Reads and writes the SDK's own SharedPreferences file, turning a wrong-typed slot into null, the
 * caller's default or an empty set rather than an exception, and offers small helpers for package
 * info, network state, screen density and MD5 hashing. The package and network lookups catch any
 * failure and answer null, 0 or false. getVersionCode takes no Context and uses CleanerApp's
 * instead.
 */
package com.simple.mpsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.mobile.cleaner.CleanerApp;

import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The SDK's own preferences and small app/device helpers.
 */
public class PrefsUtils {

    private static final String PREFS_NAME = "mpsdk_prefs";

    private static SharedPreferences prefs(Context context) {
        // Goes through the application context, so any Context, Activity or Service, reaches the
        // same private file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // A slot may hold a value of another type (keys can coincide): it then reads as absent.

    public static String getString(Context context, String key) {
        try {
            return prefs(context).getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public static String getPrefString(Context context, String key) {
        return getString(context, key);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        // An absent or wrong-typed slot gives 0.
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long def) {
        try {
            return prefs(context).getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static long getLongOrDefault(Context context, String key, long def) {
        return getLong(context, key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static Set<String> getStringSet(Context context, String key) {
        try {
            // Both the absent case and the wrong-type case give a new empty set.
            return prefs(context).getStringSet(key, new HashSet<String>());
        } catch (ClassCastException e) {
            return new HashSet<String>();
        }
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        prefs(context).edit().putStringSet(key, value).apply();
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.getString gives null when the key is absent or holds another type, such as a
            // number.
            return metaData != null ? metaData.getString(key) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersion(Context context) {
        try {
            // versionName may itself be null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static long getVersionCode() {
        // Any failure, including a null context here, answers 0.
        Context context = CleanerApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Days since the app was first installed, counted from 1. */
    public static int getActiveLevel(Context context) {
        try {
            long first = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // Whole days since first install plus one: installed 36 hours ago gives 129,600,000 /
            // 86,400,000 = 1, then 2; installed today gives 1, and a failed lookup 0.
            return (int) ((System.currentTimeMillis() - first) / (24L * 60 * 60 * 1000)) + 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getUserTag(Context context) {
        // The same number as text, e.g. "2" on the second day.
        return String.valueOf(getActiveLevel(context));
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network gives null info and so false; an exception, such as a missing
            // permission, also answers false.
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive results to nearest: 10 dp at density 2.75 is
        // 27.5, plus 0.5 is 28.0, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The package name with its dots removed. */
    public static String normalizePackage(String packageName) {
        // Needs a non-null name; "com.example.app" becomes "comexampleapp".
        return packageName.replace(".", "");
    }

    /** The MD5 of a string, in lower-case hex. */
    public static String hash(String value) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps each byte positive, so -1 prints as "ff"; the 16 digest
                // bytes give 32 hex characters.
                sb.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null value, which fails on getBytes, also gives null.
            return null;
        }
    }

    public static String computeChecksum(String value) {
        return hash(value);
    }
}
