package com.mobile.cleaner.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Android 11+ 的“所有文件访问权限”：已授予时直接回调；否则打开系统设置（请求码 257），
 * 轮询到授予后回调并回到应用；从设置返回时调用 cancelPendingCheck() 结束轮询
 */
public class ManageStorageHelper {
    public static final int REQUEST_CODE = 257;
    private static final long CHECK_INTERVAL = 500;
    private static final long CHECK_TIMEOUT = 60_000;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable pendingCheck;

    public abstract static class ResultCallback {
        public void onResult(boolean granted) {
        }
    }

    public static boolean isGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
    }

    public static void requestManageStoragePermission(Activity activity, ResultCallback callback) {
        if (isGranted()) {
            if (callback != null) callback.onResult(true);
            return;
        }
        if (ActivityUtils.isDestroyedOrFinishing(activity)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            try {
                activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), REQUEST_CODE);
            } catch (Exception e2) {
                if (callback != null) callback.onResult(false);
                return;
            }
        }
        startCheck(activity, callback);
    }

    private static void startCheck(Activity activity, ResultCallback callback) {
        cancelPendingCheck();
        final long start = System.currentTimeMillis();
        pendingCheck = new Runnable() {
            @Override
            public void run() {
                if (isGranted()) {
                    pendingCheck = null;
                    Intent back = new Intent(activity, activity.getClass());
                    back.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(back);
                    if (callback != null) callback.onResult(true);
                } else if (System.currentTimeMillis() - start < CHECK_TIMEOUT) {
                    handler.postDelayed(this, CHECK_INTERVAL);
                } else {
                    pendingCheck = null;
                }
            }
        };
        handler.postDelayed(pendingCheck, CHECK_INTERVAL);
    }

    public static void cancelPendingCheck() {
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
            pendingCheck = null;
        }
    }
}
