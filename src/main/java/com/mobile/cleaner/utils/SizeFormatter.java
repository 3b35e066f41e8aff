package com.mobile.cleaner.utils;

/**
 * 大小格式化，同 {@link SizeUtils}
 */
public class SizeFormatter {

    public static String format(long size) {
        return SizeUtils.formatSize(size);
    }

    public static String formatSize(long size) {
        return SizeUtils.formatSize(size);
    }

    /**
     * @return {数值, 单位}
     */
    public static String[] formatParts(long size) {
        return SizeUtils.splitSize(size);
    }
}
