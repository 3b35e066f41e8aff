// Stand-in for the TradPlus SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.tradplus.ads.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class GlobalTradPlus {
    private static final GlobalTradPlus INSTANCE = new GlobalTradPlus();
    private WeakReference<Activity> activity;

    public static GlobalTradPlus getInstance() {
        return INSTANCE;
    }

    public void refreshContext(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
