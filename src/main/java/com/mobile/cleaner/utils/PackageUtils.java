/*
 * Queries PackageManager about activity state, app labels and installed apps. getInstalledPackages
 * returns the system package list, and only when that list is null or empty does it build one from
 * activities matching an intent query. getLaunchablePackages always runs that same query. Both
 * list methods are static synchronized, so they share the class lock and never run at the same
 * time. Entries built from the query hold only packageName and applicationInfo.
 */
package com.mobile.cleaner.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.mobile.cleaner.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 跟应用包名相关的工具类
 * </pre>
 */
public class PackageUtils {
    /**
     * activity 是否销毁或退出
     */
    public static boolean isDestroyedOrFinishing(FragmentActivity activity) {
        // isDestroyed is checked only on API 17 and above. Below that, only null and isFinishing
        // count.
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    /**
     * 通过包名获取应用名称，找不到时返回 null
     */
    public static String getAppLabel(String mPackageName, PackageManager mPackageManager) {
        // Only NameNotFoundException is caught. A null manager or any other error propagates to
        // the caller.
        try {
            PackageInfo packageInfo = mPackageManager.getPackageInfo(mPackageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;

            return mPackageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取手机上所有App包信息；获取不到时改用 Intent 查询
     */
    public static synchronized List<PackageInfo> getInstalledPackages(Context context) {
        List<PackageInfo> installedPackages = new ArrayList<>();
        // Every exception lands in the empty catch. A failure therefore returns whatever was
        // gathered so far, possibly an empty list.
        try {
            // 获取应用列表
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

            // A null or empty system list triggers the intent-query fallback below.
            if (packageInfos != null && packageInfos.size() > 0) {
                installedPackages.addAll(packageInfos);
            } else {
                // 遍历查询到的 Activity 所属包名
                Intent intent = new Intent(StringDecoder.decode(""), null);
                intent.addCategory(StringDecoder.decode(""));

                List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo info : resolveInfos) {
                    // Skips the app's own package and one decoded package name. A package with
                    // several matching activities is added once per activity, so duplicates are
                    // possible.
                    if (!info.activityInfo.packageName.equals(context.getPackageName()) && !info.activityInfo.packageName.equals(StringDecoder.decode(""))) {
                        // If this throws for one package, the whole loop stops there and only
                        // earlier entries are kept.
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(info.activityInfo.packageName, 0);
                        PackageInfo pi = new PackageInfo();
                        pi.applicationInfo = applicationInfo;  // 包信息
                        pi.packageName = info.activityInfo.packageName; // 包名
                        installedPackages.add(pi);
                    }
                }
            }
        } catch (Exception e) {
        }
        return installedPackages;
    }

    /**
     * 通过 Intent 查询获取App信息集合
     */
    public static synchronized List<PackageInfo> getLaunchablePackages(Context context) {
        List<PackageInfo> installedPackages = new ArrayList<>();
        try {
            // 获取应用的集合
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

            // 遍历查询到的 Activity 所属包名
            Intent intent = new Intent(StringDecoder.decode(""), null);
            intent.addCategory(StringDecoder.decode(""));

            // Unlike getInstalledPackages, the result always comes from this query, never from the
            // system package list.
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo info : resolveInfos) {
                if (!info.activityInfo.packageName.equals(context.getPackageName()) && !info.activityInfo.packageName.equals(StringDecoder.decode(""))) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(info.activityInfo.packageName, 0);
                    PackageInfo pi = new PackageInfo();
                    pi.applicationInfo = applicationInfo;  // 包信息
                    pi.packageName = info.activityInfo.packageName; // 包名
                    installedPackages.add(pi);
                }
            }
        } catch (Exception e) {
        }
        return installedPackages;
    }

    /**
     * 判断是否安装该应用
     *
     * @param packagename 参数为所要判断的应用包名
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        // A package counts as installed when getPackageInfo succeeds. NameNotFoundException maps
        // to false.
        try {
            packageManager.getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
}
