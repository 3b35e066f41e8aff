package com.mobile.cleaner.utils;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {

    public static int dpToPx(Context context, float dp) {
        return DimensionUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DimensionUtils.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DimensionUtils.dpToPx(context, dp);
    }

    /**
     * 设备品牌
     */
    public static String getDeviceInfo(Context context) {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    /**
     * 厂商定制系统的设备
     */
    public static boolean isSupportedDevice(Context context) {
        return ManufacturerUtils.isVendorDevice();
    }
}
