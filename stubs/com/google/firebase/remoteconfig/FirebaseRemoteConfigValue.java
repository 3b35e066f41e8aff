package com.google.firebase.remoteconfig;

/**
 * Stand-in for a Firebase Remote Config value (the Remote Config service is not rebuilt): a default or "".
 */
public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value == null ? "" : value;
    }

    public String asString() {
        return value;
    }
}
