package com.mobile.cleaner.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * 首次进入主页时请求在桌面添加一次快捷方式
 */
public class ShortcutHelper {
    private static final String KEY_REQUESTED = "shortcut_requested";
    private static final String SHORTCUT_ID = "launcher_shortcut";

    public static void requestShortcut(Activity activity) {
        if (ActivityUtils.isDestroyedOrFinishing(activity)
                || PreferencesManager.getInstance().getBoolean(KEY_REQUESTED, false)
                || !ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            return;
        }
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch == null) {
            return;
        }
        launch.setAction(Intent.ACTION_MAIN);
        CharSequence label = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(activity, SHORTCUT_ID)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(activity, activity.getApplicationInfo().icon))
                .setIntent(launch)
                .build();
        if (ShortcutManagerCompat.requestPinShortcut(activity, info, null)) {
            PreferencesManager.getInstance().putBoolean(KEY_REQUESTED, true);
        }
    }
}
