package com.mobile.cleaner.app.ui.boost;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import org.robolectric.RuntimeEnvironment;

import com.mobile.cleaner.app.ui.boost.scanresult.AppScanDataUtil;
import com.mobile.cleaner.app.ui.boost.scanresult.ScanAppItem;

import com.mobile.cleaner.data.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppScanDataUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private HashMap<String, List<ScanAppItem>> scan(String scene) throws InterruptedException {
        return (HashMap<String, List<ScanAppItem>>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> AppScanDataUtil.INSTANCE.getScanAppResultData(context, scene, cont));
    }

    @Test
    public void aSceneSampleIsKeptForFiveMinutesAndReselected() throws Exception {
        AppPreferences.getInstance().init(context);
        ScanAppItem item = new ScanAppItem(new ColorDrawable(), "app", false);
        List<ScanAppItem> cached = new ArrayList<>(Collections.singletonList(item));
        AppScanDataUtil.INSTANCE.getResultCache().put("boost", cached);
        AppPreferences.getInstance().putLongAsync("boost", System.currentTimeMillis() - 4 * 60 * 1000L);
        assertSame(cached, scan("boost").get("boost"));
        assertTrue(item.getSelected());

        AppPreferences.getInstance().putLongAsync("boost", System.currentTimeMillis() - 6 * 60 * 1000L);
        assertNotSame(cached, scan("boost").get("boost"));
    }
}
