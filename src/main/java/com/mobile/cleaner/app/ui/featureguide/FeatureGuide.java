package com.mobile.cleaner.app.ui.featureguide;

import android.app.Activity;

import com.mobile.cleaner.CleanerApp;
import com.mobile.cleaner.app.ui.featureguide.feature.FeatureGuideActivity;
import com.mobile.cleaner.utils.PermissionUtils;

/**
 * Decides when leaving the main screen shows the notification-cleaner guide instead: once after a junk clean
 * result was shown, while notification access is not granted.
 */
public class FeatureGuide {

    private static final FeatureGuide INSTANCE = new FeatureGuide();

    /** The guide was shown over the main screen and the main screen has not finished since. */
    public boolean pending;
    /** A junk clean result was shown since the guide was last shown. */
    public boolean cleanResultShown;

    public static FeatureGuide getInstance() {
        return INSTANCE;
    }

    public boolean shouldShowGuide() {
        return cleanResultShown && !pending
                && !PermissionUtils.isNotificationListenerEnabled(CleanerApp.getContext());
    }

    public void showGuide(Activity activity) {
        pending = true;
        cleanResultShown = false;
        activity.startActivity(FeatureGuideActivity.showNotificationGuideActivity(activity, "",
                FeatureGuideActivity.CLEAN_MODE_JUNK_CLEAN));
    }
}
