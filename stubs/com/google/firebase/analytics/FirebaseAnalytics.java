package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Analytics (the service is not rebuilt): it sends nothing; it keeps the user properties it
 * is given and logs them.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
        Log.d("FirebaseAnalytics", "setUserProperty " + name + "=" + value);
    }
}
