/*
 * Handles an ad that failed to load for StartLaunchActivity: unless the activity is destroyed or
 * finishing, it asks the activity for a second ad, makes the scanning layout unclickable and shows
 * the scan layout.
 */
package com.mobile.cleaner.app.ui.splash;

import com.mobile.cleaner.utils.PackageUtils;
import com.simple.mpsdk.listener.AdListenerAdapter;

class SplashAdListener2 extends AdListenerAdapter {

    final StartLaunchActivity activity;

    SplashAdListener2(StartLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed(String adName, String errorMsg) {
        super.onAdFailed(adName, errorMsg);
        if (!PackageUtils.isDestroyedOrFinishing(activity)) {
            activity.loadSecondIAD();
            activity.actStartScanningLayout.setClickable(false);
            activity.showScanLayout(true);
        }
    }

}
