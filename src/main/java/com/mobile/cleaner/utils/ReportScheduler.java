/*
 * Sends one-time milestone events once enough hours have passed since first install. Each activity
 * start calls start, which posts the check to a worker thread. Every milestone that has been
 * reached and is not yet flagged in AppPreferences is marked, then reported to three StatReporter
 * methods and to Adjust through AdjustHelper.trackEvent.
 */
package com.mobile.cleaner.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.simple.mpsdk.log.Logger2;
import com.simple.mpsdk.stat.StatReporter;

/**
 * <pre>
 *     desc   : 按安装后经过的时长上报里程碑事件
 * </pre>
 */
public class ReportScheduler {
    // 里程碑事件名前缀
    private static final String eventPrefix = StringDecoder.decode("");

    static void start(Context context) {
        reportEventMilestones(context);
    }

    /**
     * 上报里程碑事件，每个里程碑只上报一次
     */
    private static void reportEventMilestones(Context context) {
        ThreadUtils.postOnWorker(() -> {
            // Milestones are in hours after first install.
            int[] milestones = new int[]{1, 2, 6, 12, 24};
            long milestoneDura = System.currentTimeMillis() - AppPreferences.getInstance().getFirstInstallTime();
            for (int i = 0; i < milestones.length; i++) {
                int milestone = milestones[i];
                // Hours become milliseconds in int arithmetic; the largest, 24 hours, is
                // 86,400,000 and fits. For example, 7 hours after install milestones 1, 2 and 6
                // pass, while 12 and 24 wait.
                if (milestoneDura >= milestone * 1000 * 60 * 60
                        && !AppPreferences.getInstance().getBooleanOrDefault(eventPrefix + milestone, false)) {
                    // The flag is written synchronously before the events are sent, so later
                    // checks see it even if sending fails, and the milestone is never sent twice.
                    AppPreferences.getInstance().putBooleanSync(eventPrefix + milestone, true);

                    Logger2.verbose(Logger2.TAG, eventPrefix + milestone);
                    StatReporter.sendEventC(context, eventPrefix + milestone, null, null);
                    StatReporter.sendEventD(context, eventPrefix + milestone, null, null);
                    StatReporter.sendEventB(context, eventPrefix + milestone, null, null);
                    AdjustHelper.trackEvent(eventPrefix + milestone);
                }
            }
        });
    }

    /**
     * 在界面启动时检查并上报里程碑事件
     */
    public static class ReportActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            // Uses the application context, and repeats the check on every activity start.
            if (activity != null) {
                start(activity.getApplicationContext());
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {

        }
    }
}
