/*
 * Converts byte counts into short human-readable sizes and computes memory usage as a percentage.
 * Both text formatters divide by 1024 while the value exceeds 900, so the unit switches before the
 * number reaches four digits. They then pick a number format by magnitude. formatSizeWithUnit
 * takes unit names from string resources, while splitSizeParts uses fixed decoded strings.
 */
package com.mobile.cleaner.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class SizeUtils {

    public static String formatSize(long size) {
        String[] result = splitSizeParts(size);
        if (result.length == 2) {
            // Number and unit are joined with no separator.
            return result[0] + result[1];
        }
        return "";
    }

    public static String[] splitSize(long size) {
        return splitSizeParts(size);
    }

    /**
     * scale size
     */
    public static double scaleToUnit(long size) {
        if (size <= 0) {
            return 0;
        }
        final double base = 1024;
        // digitGroups is the floor of log base 1024. For example, 1,572,864 gives about 2.06,
        // which floors to 2, so the result is 1,572,864 / 1,048,576 = 1.5. Unlike the formatters,
        // this switches units exactly at 1024.
        int digitGroups = (int) (Math.log10(size) / Math.log10(base));
        return size / Math.pow(base, digitGroups);
    }

    public static String formatSizeWithUnit(Context context, long size) {
        String result;

        if (context == null) {
            return "";
        }

        float apk_size = size;
        int txtID = R.string.fo;

        // Example: 950,000 exceeds 900, giving 927.7 with l2. That is still above 900, so it
        // becomes 0.906 with ml, which then takes the below-1 format.
        if (apk_size > 900) {
            txtID = R.string.l2;
            apk_size /= 1024;
        }
        if (apk_size > 900) {
            txtID = R.string.ml;
            apk_size /= 1024;
        }
        if (apk_size > 900) {
            txtID = R.string.k6;
            apk_size /= 1024;
        }
        if (apk_size > 900) {
            txtID = R.string.w2;
            apk_size /= 1024;
        }
        if (apk_size > 900) {
            txtID = R.string.pp;
            apk_size /= 1024;
        }

        // The format is chosen by band of the scaled value: below 1, below 10, below 100, and the
        // rest.
        if (apk_size < 1) {
            result = String.format(StringDecoder.decode(""), apk_size);
        } else if (apk_size < 10) {
            result = String.format(StringDecoder.decode(""), apk_size);
        } else if (apk_size < 100) {
            result = String.format(StringDecoder.decode(""), apk_size);
        } else {
            result = String.format(StringDecoder.decode(""), apk_size);
        }
        // The g4 resource combines the formatted number with the resource unit name.
        return context.getResources().getString(R.string.g4, result, context.getString(txtID));
    }

    private static String[] splitSizeParts(long size) {

        float apkSize = size;
        String unitText = StringDecoder.decode("");

        // Each step is the same as in formatSizeWithUnit, so the two methods choose the same unit
        // for the same size.
        if (apkSize > 900) {
            unitText = StringDecoder.decode("");
            apkSize /= 1024;
        }
        if (apkSize > 900) {
            unitText = StringDecoder.decode("");
            apkSize /= 1024;
        }
        if (apkSize > 900) {
            unitText = StringDecoder.decode("");
            apkSize /= 1024;
        }
        if (apkSize > 900) {
            unitText = StringDecoder.decode("");
            apkSize /= 1024;
        }
        if (apkSize > 900) {
            unitText = StringDecoder.decode("");
            apkSize /= 1024;
        }

        String sizeValue;
        if (apkSize < 1) {
            sizeValue = String.format(StringDecoder.decode(""), apkSize);
        } else if (apkSize < 10) {
            sizeValue = String.format(StringDecoder.decode(""), apkSize);
        } else if (apkSize < 100) {
            sizeValue = String.format(StringDecoder.decode(""), apkSize);
        } else {
            sizeValue = String.format(StringDecoder.decode(""), apkSize);
        }

        return new String[]{sizeValue, unitText};
    }

    public static int getMemoryUsagePercent(ActivityManager.MemoryInfo memInfo) {
        long totalMem = memInfo.totalMem;
        long availMem = memInfo.availMem;
        long used = totalMem - availMem;
        // Example: total 8,000 and available 2,000 give 6,000 * 100 / 8,000 = 75. The int cast
        // truncates any fraction toward zero.
        float percent = used * 100.0f / totalMem;
        return (int) percent;
    }
}
