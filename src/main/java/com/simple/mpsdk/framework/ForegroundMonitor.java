/*
 * Tracks the resumed activity and how many activities are started, and tells one listener when the
 * started count falls to zero. The first getInstance registers the monitor with the Application,
 * so only that first Context matters and later calls reuse the same instance. Only one listener is
 * held; setListener replaces any earlier one.
 */
package com.simple.mpsdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities: the one in front, and when the app goes to the background and comes back.
 */
public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void onBackground();

        void onPing(WeakReference<Activity> activity);
    }

    private static ForegroundMonitor instance;

    /**
     * Weak, so holding the front activity doesn't keep a finished one alive; get() may return null
     * once it is collected.
     */
    private WeakReference<Activity> current;
    private int started;
    private ForegroundListener listener;

    private ForegroundMonitor(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    public static synchronized ForegroundMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ForegroundMonitor(context);
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return current != null ? current.get() : null;
    }

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
        if (listener != null) {
            listener.onPing(current);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        // Clamped at zero: if the monitor was created while an activity was already started, its
        // stop takes the count to -1, which resets to 0 and still reports the background.
        if (started <= 0) {
            started = 0;
            if (listener != null) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the one held, so destroying a background
        // activity keeps the front one.
        if (current != null && current.get() == activity) {
            current = null;
        }
    }
}
