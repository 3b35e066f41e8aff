package com.mobile.cleaner.utils;

import com.mobile.cleaner.CleanerApp;
import com.mobile.cleaner.app.ui.saver.AppPowerUsage;

import java.util.List;

public class PowerUtils {
    // 满电续航约 10 小时：每 1% 电量约 6 分钟
    private static final int MINUTES_PER_PERCENT = 6;

    /**
     * 停止所选应用后可延长的分钟数：所选应用的耗电占比乘以剩余电量的续航
     */
    public static int calculateSavedMins(List<AppPowerUsage> selected) {
        if (selected == null || selected.isEmpty()) {
            return 0;
        }
        double share = 0;
        for (AppPowerUsage usage : selected) {
            share += usage.getPercent();
        }
        share = Math.min(share, 100) / 100;
        int level = CleanerApp.getBatteryLevel();
        if (level <= 0) {
            level = 100;
        }
        return Math.max(1, (int) Math.round(share * level * MINUTES_PER_PERCENT));
    }
}
