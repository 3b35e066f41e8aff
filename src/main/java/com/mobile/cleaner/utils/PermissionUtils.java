/*
 * Checks special access states and runtime permissions for the app. Notification listener access
 * is read from NotificationManagerCompat below API 22 and from a secure settings string otherwise.
 * App-ops access is checked through AppOpsManager on Lollipop and later. hasNotificationAccess,
 * isPermissionGranted, hasUsageStatsPermission and isIntentResolvable only delegate to these
 * checks. The two varargs methods check granted permissions and permission request results.
 */
package com.mobile.cleaner.utils;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.utils.log.AppLogger;

import java.util.Set;

/**
 * <pre>
 *     desc   : 通知栏权限（不同版本实现方式不同）
 * </pre>
 */
public class PermissionUtils {
    private static final String TAG = StringDecoder.decode("");

    /**
     * The Settings.Secure key read by isNotificationListenerEnabled. It is assigned once, in the
     * static block.
     */
    public static final String notificationListenersKey;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        notificationListenersKey = StringDecoder.decode("");
    }

    /**
     * 是否有可被外部启动的 Activity 能处理该 intent
     */
    public static boolean hasExportedActivity(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // Only activities matching MATCH_DEFAULT_ONLY are considered, and a single exported one is
        // enough for true.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            ActivityInfo info = resolveInfo.activityInfo;
            if (info != null && info.exported) {
                return true;
            }
        }
        return false;
    }

    /**
     * Api 22 之前使用 Android support 包提供的检查方法，
     * 22 之后读取系统设置中的监听列表进行检查
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        if (Build.VERSION.SDK_INT < 22) {
            Set<String> enabledPackages = NotificationManagerCompat.getEnabledListenerPackages(context);
            if (enabledPackages.contains(context.getPackageName())) {
                return true;
            } else {
                return false;
            }
        } else {
            String packageName = context.getPackageName();
            final String flat = Settings.Secure.getString(context.getContentResolver(), notificationListenersKey);
            // A null or empty setting means no listener is enabled, so the result is false.
            if (!TextUtils.isEmpty(flat)) {
                // The setting joins component names with a separator. Each name is parsed back and
                // matched on package alone, so any listener service of this app counts. Names that
                // fail to parse give null and are skipped.
                final String[] names = flat.split(StringDecoder.decode(""));
                for (int i = 0; i < names.length; i++) {
                    final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                    if (cn != null) {
                        if (TextUtils.equals(packageName, cn.getPackageName())) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * 5.0+ 检查应用操作权限是否为允许，低版本直接返回 true
     */
    public static boolean isAppOpsAllowed(Context context) {
        // Starts as true, so below Lollipop the method reports allowed without checking.
        boolean isOpsAllowed = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
            // -1 matches no AppOpsManager mode. If checkOpNoThrow throws, the final comparison
            // still yields false.
            int mode = -1;
            try {
                int uid = 0;
                String packageName = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uid = android.os.Process.myUid();
                    packageName = context.getPackageName();
                } else {
                    final ApplicationInfo app = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), 0);
                    uid = app.uid;
                    packageName = app.packageName;
                }
                mode = appOpsManager.checkOpNoThrow(StringDecoder.decode(""),
                        uid, packageName);
            } catch (Exception e) {
                AppLogger.debug(TAG, e.toString());
                isOpsAllowed = false;
            }
            // Overwrites whatever the catch set. The result is true only for MODE_ALLOWED, so
            // ignored, errored or default modes all count as not allowed.
            isOpsAllowed = (mode == AppOpsManager.MODE_ALLOWED);
        }
        return isOpsAllowed;
    }

    public static boolean hasNotificationAccess(Context context) {
        return isNotificationListenerEnabled(context);
    }

    public static boolean isPermissionGranted(Context context) {
        return isNotificationListenerEnabled(context);
    }

    public static boolean hasUsageStatsPermission(Context context) {
        return isAppOpsAllowed(context);
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        return hasExportedActivity(context, intent);
    }

    /**
     * With no permissions passed, the loop is skipped and true is returned. The first permission
     * not granted ends the loop with false.
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean verifyPermissions(int... grantResults) {
        // Unlike hasSelfPermissions, a null or empty result array counts as not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
