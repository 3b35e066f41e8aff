package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Adjust SDK (its attribution servers are not rebuilt): it sends nothing. It keeps the events it
 * is given and logs them; with no server there is no attribution, and each event is reported failed to the
 * failure listener (the SDK was not started, or nothing can be sent).
 */
public final class Adjust {
    private static final String TAG = "Adjust";
    private static final List<AdjustEvent> events = new ArrayList<>();
    private static AdjustConfig config;
    private static boolean resumed;

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d(TAG, "onCreate environment=" + adjustConfig.environment);
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        events.add(event);
        Log.d(TAG, "trackEvent " + event);
        if (config != null && config.failureListener != null) {
            AdjustEventFailure failure = new AdjustEventFailure();
            failure.eventToken = event.eventToken;
            failure.message = "no attribution server";
            config.failureListener.onFinishedEventTrackingFailed(failure);
        }
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }
}
