package com.mobile.cleaner.utils;

import android.app.Activity;

public class ActivityUtils {

    public static boolean isDestroyedOrFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isInvalid(Activity activity) {
        return isDestroyedOrFinishing(activity);
    }
}
