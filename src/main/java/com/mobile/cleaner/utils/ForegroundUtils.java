/*
 * Decides whether the app is in the foreground by comparing its package name with the package of
 * the top activity in the most recent running task. Any failure, such as an empty task list, a
 * missing service or a null top activity, is swallowed and reported as not foreground.
 */
package com.mobile.cleaner.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.mobile.cleaner.StringDecoder;

import java.util.List;

/**
 * <pre>
 *     desc   : 判断应用是否处于前台
 * </pre>
 */
public class ForegroundUtils {
    /**
     * 应用前台判断
     */
    public static boolean isAppInForeground(Context context) {
        boolean foreground = false;
        try {
            String packageName = context.getPackageName();
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            // Only one task is requested, and its first entry is treated as the current one.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            // 获取当前正在运行的顶部 Activity 的包名
            String topActivityPackageName = taskInfo.get(0).topActivity.getPackageName();
            if (topActivityPackageName != null && topActivityPackageName.equals(packageName)) {
                foreground = true;
            }
        } catch (Exception e) {
        }
        return foreground;
    }
}
