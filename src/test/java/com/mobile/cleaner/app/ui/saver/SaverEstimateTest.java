package com.mobile.cleaner.app.ui.saver;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaverEstimateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private AppPowerUsage usage(double consumption, double percent) {
        AppPowerUsage u = new AppPowerUsage(context, "missing.pkg", consumption);
        u.setPercent(percent);
        return u;
    }

    @Test
    public void estimateIsSelectedPercentTimesThreePointSixAtLeastOne() {
        AppPowerUsage a = usage(1, 10.5), b = usage(2, 5);
        DAAdapter adapter = new DAAdapter(Arrays.asList(a, b));
        assertEquals(55, adapter.getEstimateSavedMins());
        assertEquals(Arrays.asList(a, b), adapter.getSelectedSipper());
        assertEquals(1, new DAAdapter(Collections.singletonList(usage(1, 0.1))).getEstimateSavedMins());
    }

    @Test
    public void usagesSortByConsumptionDescending() {
        AppPowerUsage low = usage(1, 0), high = usage(9, 0);
        List<AppPowerUsage> list = Arrays.asList(low, high);
        Collections.sort(list);
        assertEquals(high, list.get(0));
    }

    @Test
    public void batteryInfoWithoutStatisticsPermissionFindsNoApps() {
        assertEquals(0, new BatteryInfo(context).loadAppUsages().size());
    }
}
