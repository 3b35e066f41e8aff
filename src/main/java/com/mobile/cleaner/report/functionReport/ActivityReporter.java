/*
 * Counts started activities across the app through lifecycle callbacks to detect when the app
 * comes to the foreground. Each time the count goes from zero to one, an event is sent through
 * StatReporter. If the count dropped to zero earlier and no activity has been destroyed since,
 * ReportHelper.channel is reset first. The counter and the flag are static, so every registered
 * tracker instance shares them.
 */
package com.mobile.cleaner.report.functionReport;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.cleaner.StringDecoder;
import com.simple.mpsdk.stat.StatReporter;

/**
 * <pre>
 *     desc   : activity 生命周期监听
 * </pre>
 */
public class ActivityReporter {

    public static void register(Application application) {
        if (application != null) {
            // 注册生命周期监听
            application.registerActivityLifecycleCallbacks(new ForegroundTracker());
        }
    }

    public static class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

        /**
         * Goes up in onActivityStarted and down in onActivityStopped. For example, A starts (1), B
         * starts (2), A stops (1), B stops (0), and only the step to 1 triggers the report.
         */
        private static int aliveActivityCount = 0;
        private static boolean isTimeout = false;

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            // Any destroy clears the flag. So if the count reaches zero and an activity is then
            // destroyed before the next start, the channel reset is skipped.
            isTimeout = false;
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            // 当前活跃界面数量
            aliveActivityCount--;
            if (aliveActivityCount == 0) { // 最后一个活跃界面结束
                isTimeout = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            // 当前活跃界面数量
            aliveActivityCount++;
            if (aliveActivityCount == 1) { // 第一个活跃界面
                if (isTimeout){
                    ReportHelper.channel = StringDecoder.decode("");
                    isTimeout = false;
                }
                StatReporter.sendEventF(activity, StringDecoder.decode(""), null, null);
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }
    }
}
