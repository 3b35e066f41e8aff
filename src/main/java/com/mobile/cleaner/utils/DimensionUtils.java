/*
 * Converts dp to pixels using screen density, and makes a random pass or fail draw against a
 * percentage.
 */
package com.mobile.cleaner.utils;

import android.content.Context;

import java.util.Random;

public class DimensionUtils {
    /**
     * 将dp转换成px
     */
    public static int dpToPx(Context context, float dp) {
        int px = 0;
        if (context != null && context.getResources() != null && context.getResources().getDisplayMetrics() != null) {
            // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives
            // 27.5 + 0.5, which is 28.
            px = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        } else {
            // Without display metrics a density of 3 is assumed, with no rounding offset.
            px = (int) (dp * 3);
        }
        return px;
    }

    /**
     * 根据概率判断是否应该触发
     */
    public static boolean isWithinChance(int ratio) {
        boolean isValid = false;

        if ((ratio > 0) && (ratio <= 100)) {
            Random random = new Random();
            // The draw is 0 to 99. A ratio of 30 passes for draws 0 to 30, and a ratio outside 1
            // to 100 always gives false.
            int erdValue = random.nextInt(100);
            if (erdValue <= ratio) {
                isValid = true;
            }
        }
        return isValid;
    }

}
