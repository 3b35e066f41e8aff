package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's throttled-fetch error (the Remote Config service is not rebuilt).
 */
public class FirebaseRemoteConfigFetchThrottledException extends Exception {
    private final long throttleEndTimeMillis;

    public FirebaseRemoteConfigFetchThrottledException(long throttleEndTimeMillis) {
        super("fetch throttled until " + throttleEndTimeMillis);
        this.throttleEndTimeMillis = throttleEndTimeMillis;
    }

    public long getThrottleEndTimeMillis() {
        return throttleEndTimeMillis;
    }
}
