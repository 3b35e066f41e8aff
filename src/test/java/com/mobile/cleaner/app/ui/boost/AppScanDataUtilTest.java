/*
 * Covers AppScanDataUtil's cached scan results and ScanResultFragment's handling of a rebuilt
 * view. scan calls the suspending getScanAppResultData from Java by running it inside runBlocking.
 * The cache test plants a list in the util's result cache and a timestamp under the scene key in
 * AppPreferences, which decides whether that list is reused.
 */
package com.mobile.cleaner.app.ui.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.robolectric.RuntimeEnvironment;

import com.mobile.cleaner.app.ui.boost.scanresult.AppScanDataUtil;
import com.mobile.cleaner.app.ui.boost.scanresult.ScanResultFragment;
import com.mobile.cleaner.app.ui.boost.scanresult.ScanAppItem;

import com.mobile.cleaner.data.prefs.AppPreferences;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppScanDataUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private HashMap<String, List<ScanAppItem>> scan(String scene) throws InterruptedException {
        // runBlocking returns Object to Java, hence the cast; the lambda passes its continuation
        // straight to the suspend function.
        return (HashMap<String, List<ScanAppItem>>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> AppScanDataUtil.INSTANCE.getScanAppResultData(context, scene, cont));
    }

    @Test
    public void aSceneSampleIsKeptForFiveMinutesAndReselected() throws Exception {
        AppPreferences.getInstance().init(context);
        ScanAppItem item = new ScanAppItem(new ColorDrawable(), "app", false);
        List<ScanAppItem> cached = new ArrayList<>(Collections.singletonList(item));
        AppScanDataUtil.INSTANCE.getResultCache().put("boost", cached);
        // Four minutes old is inside the five-minute window, so the planted list itself comes back
        // and its item, created unselected, is now selected.
        AppPreferences.getInstance().putLongAsync("boost", System.currentTimeMillis() - 4 * 60 * 1000L);
        assertSame(cached, scan("boost").get("boost"));
        assertTrue(item.getSelected());

        // Six minutes old is past the window, so a freshly built list replaces the planted one.
        AppPreferences.getInstance().putLongAsync("boost", System.currentTimeMillis() - 6 * 60 * 1000L);
        assertNotSame(cached, scan("boost").get("boost"));
    }

    @Test
    public void theScanResultFillsInAgainWhenItsViewIsRebuilt() {
        FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        ScanResultFragment result = ScanResultFragment.Companion.newInstance("");
        fragments.beginTransaction().add(android.R.id.content, result).commitNow();
        // Detaching destroys the fragment's view and attaching builds a new one, the same path the
        // system takes when it rebuilds views.
        fragments.beginTransaction().detach(result).commitNow();
        fragments.beginTransaction().attach(result).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = result.requireView().findViewById(R.id.scan_result_title_1);
        // The title must be filled in again on the new view, not left at the layout's own text.
        assertEquals(context.getString(R.string.he), title.getText().toString());
    }
}
