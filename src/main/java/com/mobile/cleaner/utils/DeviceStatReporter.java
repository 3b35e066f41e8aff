package com.mobile.cleaner.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 每天上报一次设备概况：型号、系统版本、内存与存储
 */
public class DeviceStatReporter {
    private static final String KEY_LAST_REPORT = "device_stat_last_report";
    private static final String EVENT = "device_stats";
    private static final long INTERVAL = 24 * 60 * 60 * 1000L;

    public static void reportDeviceStats(Context context) {
        long last = AppPreferences.getInstance().getLongValue(KEY_LAST_REPORT);
        long now = System.currentTimeMillis();
        if (context == null || now - last < INTERVAL) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);
        params.put("sdk", Build.VERSION.SDK_INT);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            params.put("ram_total_mb", info.totalMem >> 20);
            params.put("ram_used_percent", SizeUtils.getMemoryUsagePercent(info));
        }
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        params.put("storage_total_mb", stat.getTotalBytes() >> 20);
        params.put("storage_free_mb", stat.getAvailableBytes() >> 20);
        StatisticsReporter.logAndTrackEvent(context, EVENT, null, params);
        AppPreferences.getInstance().putLongAsync(KEY_LAST_REPORT, now);
    }
}
