package com.mobile.cleaner.utils;

import android.os.Build;

import java.util.Locale;

public class ManufacturerUtils {
    // 通知权限默认关闭的厂商系统
    private static final String[] VENDORS = {"xiaomi", "redmi", "huawei", "honor", "oppo", "vivo", "realme", "meizu"};

    public static boolean isVendorDevice() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String vendor : VENDORS) {
            if (manufacturer.contains(vendor)) {
                return true;
            }
        }
        return false;
    }
}
