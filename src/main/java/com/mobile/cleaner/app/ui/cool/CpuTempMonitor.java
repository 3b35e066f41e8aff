/*
 * Reports a temperature by reading the temp file of each thermal_zone entry under a root directory
 * and keeping the largest plausible value. If no zone gives a positive value, it falls back to the
 * battery temperature. The shared instance reads /sys/class/thermal, and the package-private
 * constructor accepts any other root.
 */
package com.mobile.cleaner.app.ui.cool;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.mobile.cleaner.CleanerApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Reads the device temperature in degrees Celsius: the hottest thermal zone the kernel reports,
 * else the battery temperature.
 */
public class CpuTempMonitor {
    private static final CpuTempMonitor instance = new CpuTempMonitor();
    private final File thermalRoot;

    CpuTempMonitor(File thermalRoot) {
        this.thermalRoot = thermalRoot;
    }

    private CpuTempMonitor() {
        this(new File("/sys/class/thermal"));
    }

    public static CpuTempMonitor getInstance() {
        return instance;
    }

    public float getTemp() {
        float max = 0f;
        // listFiles returns null for a missing or unreadable root, which leaves max at 0 and leads
        // to the battery fallback.
        File[] zones = thermalRoot.listFiles((dir, name) -> name.startsWith("thermal_zone"));
        if (zones != null) {
            for (File zone : zones) {
                try (BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "temp")))) {
                    float value = Float.parseFloat(reader.readLine().trim());
                    // the kernel reports millidegrees on most devices, degrees on some
                    if (value > 1000f) {
                        // For example, a reading of 45000 becomes 45.0, while a reading of 45 is
                        // kept as it is.
                        value /= 1000f;
                    }
                    // Values of 150 or more after scaling are dropped, and an unreadable, empty or
                    // non-numeric file is skipped by the catch below.
                    if (value > max && value < 150f) {
                        max = value;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return max > 0f ? max : getBatteryTemp();
    }

    private float getBatteryTemp() {
        Context context = CleanerApp.getContext();
        if (context == null) {
            return 0f;
        }
        // Registering a null receiver returns the last sticky battery intent. EXTRA_TEMPERATURE is
        // in tenths of a degree, so 312 gives 31.2.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0f : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }
}
