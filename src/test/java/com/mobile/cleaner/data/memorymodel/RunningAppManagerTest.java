/*
 * Checks the running-app manager under Robolectric in three ways. Scan and boost must refuse to
 * run before init. A boost must walk the given list in order and report through the BoostListener.
 * RunningAppInfo must sort by memory, largest first. In the boost test a latch lets the test wait
 * up to ten seconds for onBoostFinished, and the synchronized list keeps the recorded calls intact
 * whichever thread delivers them.
 */
package com.mobile.cleaner.data.memorymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunningAppManagerTest {

    /**
     * Builds an entry with a fixed one-element int array and 10001, the package name in both name
     * slots, and the given memory and selection; the last two arguments stay null.
     */
    private static RunningAppInfo app(String pkg, int memory, boolean selected) {
        RunningAppInfo info = new RunningAppInfo(new int[]{1}, 10001, pkg, pkg, memory, null, null);
        info.selected = selected;
        return info;
    }

    @Test
    public void scanAndBoostNeedInit() {
        RunningAppManager manager = RunningAppManager.newInstance();
        int thrown = 0;
        // Each call should throw IllegalStateException before init; counting the catches instead
        // of failing at the first checks both calls in one test.
        try { manager.startScanning(); } catch (IllegalStateException e) { thrown++; }
        try { manager.startBoost(new ArrayList<>()); } catch (IllegalStateException e) { thrown++; }
        assertEquals(2, thrown);
    }

    @Test
    public void boostSkipsUnselectedAppsAndCountsDownAllMemory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RunningAppManager manager = RunningAppManager.newInstance();
        manager.init(context);
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        manager.setBoostListener(new BoostListener() {
            public void onBoostStart() { calls.add("start"); }
            public void onBoostProgress(int index, int total) { calls.add("progress " + index + "/" + total); }
            public void onBoostInProgress(int total, int remaining) { calls.add("memory " + total + "->" + remaining); }
            public void onBoostFinished() { calls.add("finished"); done.countDown(); }
        });
        // The total of 180 includes the unselected b.two. Selected a.one takes the remainder to 80
        // with progress 1/3, b.two raises no events, and c.three takes it to 50 with progress 3/3,
        // so b.two's 50 is what remains.
        manager.startBoost(Arrays.asList(app("a.one", 100, true), app("b.two", 50, false), app("c.three", 30, true)));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("start", "memory 180->80", "progress 1/3", "memory 180->50", "progress 3/3", "finished"),
                calls);
    }

    @Test
    public void appsSortByMemoryDescendingAndStartSelected() {
        List<RunningAppInfo> apps = new ArrayList<>(Arrays.asList(app("a", 5, true), app("b", 50, true), app("c", 20, true)));
        // Natural order of RunningAppInfo: the memories 50, 20 and 5 put b first and a last.
        Collections.sort(apps);
        assertEquals("b", apps.get(0).processName);
        assertEquals("a", apps.get(2).processName);
        // A freshly constructed entry, even one with an empty int array, starts out selected.
        assertTrue(new RunningAppInfo(new int[0], 1, "p", "p", 1, null, null).selected);
    }
}
