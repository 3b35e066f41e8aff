/*
 * A lazily created singleton that wraps the default SharedPreferences. init must run before any
 * getter or setter, because preferences stays null until then and every accessor uses it directly.
 * Writes go through apply, so they are stored asynchronously.
 */
package com.mobile.cleaner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesManager {
    // 单例
    private volatile static PreferencesManager instance = null;

    // 配置
    private SharedPreferences preferences;
    private Context context;

    /**
     * 单例；在使用前需要调用init方法，防止context为null
     */
    public static PreferencesManager getInstance() {
        // Double-checked locking. The volatile field makes a fully built instance visible to other
        // threads once it is assigned.
        if (null == instance) {  // 减少不必要的同步
            synchronized (PreferencesManager.class) {
                if (null == instance) {
                    instance = new PreferencesManager();
                }
            }
        }
        return instance;
    }

    private PreferencesManager() {
    }

    public boolean getBoolean(String mapkey) {
        // 默认false
        return preferences.getBoolean(mapkey, false);
    }

    public boolean getBoolean(String mapkey, boolean defaultValue) {
        return preferences.getBoolean(mapkey, defaultValue);
    }

    public int getInt(String mapkey) {
        return preferences.getInt(mapkey, 0);
    }

    public int getInt(String mapkey, int defaultValue) {
        return preferences.getInt(mapkey, defaultValue);
    }

    public String getString(String mapkey) {
        // A missing key returns an empty string rather than null.
        return preferences.getString(mapkey, "");
    }

    /**
     * 初始化配置
     */
    public void init(Context context) {
        // Only the first context is kept. Later init calls never replace it, and once preferences
        // is built it stays the same object.
        if (this.context == null) {
            this.context = context;
        }

        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        }
    }

    public void putBoolean(String mapkey, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(mapkey, value);
        editor.apply();
    }

    public void putInt(String mapkey, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(mapkey, value);
        editor.apply();
    }

    public void putString(String mapkey, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(mapkey, value);
        editor.apply();
    }
}
