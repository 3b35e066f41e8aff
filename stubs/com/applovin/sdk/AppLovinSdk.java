// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private final AppLovinSdkSettings settings;
    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
    private String mediationProvider;

    private AppLovinSdk(AppLovinSdkSettings settings) {
        this.settings = settings;
    }

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return new AppLovinSdk(settings);
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        if (listener != null) {
            listener.onSdkInitialized(configuration);
        }
    }
}
