package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (the Remote Config service is not rebuilt): it keeps the settings and
 * defaults it is given and answers from them. With no server, fetch completes with nothing new and
 * fetchAndActivate completes with false (no fetched values activated).
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> e : defaultsMap.entrySet()) {
            defaults.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        return new FirebaseRemoteConfigValue(defaults.get(key));
    }

    public synchronized String getString(String key) {
        return getValue(key).asString();
    }
}
