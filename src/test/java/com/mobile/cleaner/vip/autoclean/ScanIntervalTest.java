/*
 * Checks VipScanUtil's mapping between a seek bar percentage and the levels held in
 * CleanSettingFragment's two maps, one for scan intervals and one for minimum sizes. Every level
 * must survive the trip to a percentage and back unchanged, and the two ends of the bar must give
 * the shortest and longest settings.
 */
package com.mobile.cleaner.vip.autoclean;

import static org.junit.Assert.assertEquals;

import com.mobile.cleaner.vip.autoclean.fragment.CleanSettingFragment;
import com.mobile.cleaner.vip.autoclean.util.VipScanUtil;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class ScanIntervalTest {

    /**
     * Each map value goes from level to percent and back to a level, which must be the same; the
     * message names the level that failed.
     */
    private static void roundTrip(HashMap<Integer, Integer> levels) {
        for (Map.Entry<Integer, Integer> e : levels.entrySet()) {
            int percent = VipScanUtil.levelToPercent(levels, e.getValue());
            assertEquals("level " + e.getValue(), (int) e.getValue(), VipScanUtil.percentToLevel(levels, percent));
        }
    }

    @Test
    public void eachIntervalAndEachMinimumSizeSurvivesTheSeekBarAndBack() {
        roundTrip(CleanSettingFragment.Companion.getCleanScanIntervalHashMap());
        roundTrip(CleanSettingFragment.Companion.getCleanLeastHashMap());
    }

    @Test
    public void theEndsOfTheBarAreTheShortestAndLongestInterval() {
        // At 0 percent the interval map gives 24 and at 100 percent it gives 168; the minimum-size
        // map gives 250 at 100 percent.
        HashMap<Integer, Integer> hours = CleanSettingFragment.Companion.getCleanScanIntervalHashMap();
        assertEquals(24, VipScanUtil.percentToLevel(hours, 0));
        assertEquals(168, VipScanUtil.percentToLevel(hours, 100));
        assertEquals(250, VipScanUtil.percentToLevel(CleanSettingFragment.Companion.getCleanLeastHashMap(), 100));
    }
}
