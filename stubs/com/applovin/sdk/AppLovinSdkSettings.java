// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.applovin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppLovinSdkSettings {
    private List<String> testDeviceAdvertisingIds = new ArrayList<>();

    public AppLovinSdkSettings(Context context) {
    }

    public void setTestDeviceAdvertisingIds(List<String> ids) {
        testDeviceAdvertisingIds = ids;
    }
}
