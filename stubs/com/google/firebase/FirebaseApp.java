package com.google.firebase;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for FirebaseApp (Firebase services are not rebuilt): it records that the app was initialised.
 */
public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            Log.d("FirebaseApp", "initializeApp");
        }
        return instance;
    }
}
