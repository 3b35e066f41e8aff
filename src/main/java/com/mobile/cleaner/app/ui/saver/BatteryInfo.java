package com.mobile.cleaner.app.ui.saver;

import android.content.Context;
import android.os.BatteryStatsManager;
import android.os.BatteryUsageStats;
import android.os.Build;
import android.os.Process;
import android.os.UidBatteryConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps' battery use since the last full charge, read from the system's battery statistics, each with its share
 * of the total drain in percent. The statistics need the BATTERY_STATS permission; without it the list is empty.
 */
public class BatteryInfo {

    public enum DrainType {
        APP, KERNEL, MEDIASERVER
    }

    private final Context context;

    public BatteryInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public List<AppPowerUsage> loadAppUsages() {
        List<AppPowerUsage> usages = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return usages;
        }
        BatteryStatsManager manager = context.getSystemService(BatteryStatsManager.class);
        BatteryUsageStats stats;
        try {
            stats = manager == null ? null : manager.getBatteryUsageStats();
        } catch (SecurityException e) {
            stats = null;
        }
        if (stats == null) {
            return usages;
        }
        double total = stats.getConsumedPower();
        for (UidBatteryConsumer consumer : stats.getUidBatteryConsumers()) {
            String packageName = consumer.getPackageWithHighestDrain();
            if (consumer.getUid() < Process.FIRST_APPLICATION_UID || packageName == null) {
                continue;
            }
            AppPowerUsage usage = new AppPowerUsage(context, packageName, consumer.getConsumedPower());
            usage.setPercent(total > 0 ? consumer.getConsumedPower() * 100 / total : 0);
            usages.add(usage);
        }
        return usages;
    }
}
