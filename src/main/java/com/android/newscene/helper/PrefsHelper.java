package com.android.newscene.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wrapper over the default SharedPreferences. init must run before any getter or setter, because
 * prefs is null until then.
 */
public class PrefsHelper {
    private Context context;
    private SharedPreferences prefs;
    private static volatile PrefsHelper instance;

    private PrefsHelper() {

    }

    /**
     * Double-checked locking; volatile makes the built instance visible to other threads.
     */
    public static PrefsHelper getInstance() {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call sets the context and prefs; later calls change nothing.
     */
    public void init(Context context) {
        if (this.context == null)
            this.context = context;
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor publicPreferencesEditor = prefs.edit();
        publicPreferencesEditor.putBoolean(key, value);
        // apply writes to disk asynchronously, while the in-memory value is visible at once.
        publicPreferencesEditor.apply();
    }

    public String getString(String key) {
        // A missing key reads as "".
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor publicPreferencesEditor = prefs.edit();
        publicPreferencesEditor.putString(key, value);
        publicPreferencesEditor.apply();
    }
}
