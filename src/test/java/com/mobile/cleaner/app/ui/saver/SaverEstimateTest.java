/*
 * Covers the battery saver: the adapter's saved-minutes estimate and selection, sorting of app
 * usages, battery info, the level receiver, a result event after the screen stopped, grid spacing
 * and a drawing edge case. The usage helper builds entries for a package not installed in the test
 * environment, with a chosen consumption and percent. The adapter tests rely on every entry
 * starting out selected.
 */
package com.mobile.cleaner.app.ui.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.cleaner.app.ui.widgets.ScanningAnimatorView;
import com.smart.mobile.cleaner.android.R;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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

    /**
     * Consumption is fixed at construction and percent is set afterwards; the estimate and the
     * sort read these two values.
     */
    private AppPowerUsage usage(double consumption, double percent) {
        AppPowerUsage u = new AppPowerUsage(context, "missing.pkg", consumption);
        u.setPercent(percent);
        return u;
    }

    @Test
    public void estimateIsSelectedPercentTimesThreePointSixAtLeastOne() {
        AppPowerUsage a = usage(1, 10.5), b = usage(2, 5);
        DAAdapter adapter = new DAAdapter(Arrays.asList(a, b));
        // 10.5 + 5 = 15.5 percent selected, times 3.6 is 55.8, truncated to 55 minutes.
        assertEquals(55, adapter.getEstimateSavedMins());
        assertEquals(Arrays.asList(a, b), adapter.getSelectedSipper());
        // 0.1 × 3.6 = 0.36 would truncate to 0, so the one-minute floor applies.
        assertEquals(1, new DAAdapter(Collections.singletonList(usage(1, 0.1))).getEstimateSavedMins());
    }

    @Test
    public void usagesSortByConsumptionDescending() {
        AppPowerUsage low = usage(1, 0), high = usage(9, 0);
        List<AppPowerUsage> list = Arrays.asList(low, high);
        Collections.sort(list);
        // Usages sort by consumption, highest first, so 9 comes before 1.
        assertEquals(high, list.get(0));
    }

    @Test
    public void batteryInfoWithoutStatisticsPermissionFindsNoApps() {
        // Without the usage-statistics permission the load returns an empty list.
        assertEquals(0, new BatteryInfo(context).loadAppUsages().size());
    }

    @Test
    public void askingForBatteryLevelsAgainKeepsOneReceiver() {
        // Counts the receivers already registered, so the check is relative to that number.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        BatteryManager.INSTANCE.register(context, percent -> {});
        // The second register, with a new callback, must reuse the existing receiver: the count
        // grows by one, not two.
        BatteryManager.INSTANCE.register(context, percent -> {});
        assertEquals(before + 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void optimizeDoneShowsTheResultEvenAfterTheScreenWentToTheBackground() {
        ActivityController<BatterySaverActivity> saver = Robolectric.buildActivity(BatterySaverActivity.class).setup();
        // After saveInstanceState a plain fragment commit throws IllegalStateException. The event
        // must still lead to the result fragment.
        saver.pause().saveInstanceState(new Bundle()).stop();
        EventBus.getDefault().post(new OptimizeDoneEvent());
        // Runs the main-looper work the event posted, so the fragment change is done before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saver.get().getSupportFragmentManager().findFragmentById(R.id.jf) instanceof SaverFragment);
    }

    @Test
    public void onlyTheLastRowOfTheAppGridKeepsRoomForTheButton() {
        BatterySaverActivity saver = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        RecyclerView grid = saver.findViewById(R.id.recycler_view);
        // The test treats the grid as four columns: children 0 to 3 form the first row and 4 to 7
        // the last.
        AppPowerUsage[] apps = new AppPowerUsage[8];
        for (int i = 0; i < apps.length; i++) {
            apps[i] = usage(1, 1);
        }
        grid.setAdapter(new DAAdapter(Arrays.asList(apps)));
        // An exact 1080 × 4000 measure and layout lays out all eight children, so getChildAt finds
        // each one.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        RecyclerView.LayoutManager rows = grid.getLayoutManager();
        int firstRow = rows.getBottomDecorationHeight(grid.getChildAt(3));
        for (int i = 4; i < 8; i++) {
            // Every last-row child must have more bottom decoration than the first-row baseline.
            assertTrue("app " + i, rows.getBottomDecorationHeight(grid.getChildAt(i)) > firstRow);
        }
    }

    @Test
    public void aScanningViewWithoutItsPicturesDrawsWithoutThem() {
        // The view is built with null attributes, and the test passes as long as draw does not
        // throw.
        new ScanningAnimatorView(context, null).draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }
}
