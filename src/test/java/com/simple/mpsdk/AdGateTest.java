/*
 * Tests when ad requests are blocked, how long a loaded ad stays usable, and what an unconfigured
 * placement does on load. AdMobLoader.isBlocked is driven by the checker and callback held by
 * ConfigPrefs. setUp resets the ConfigPrefs, DataManager and ConfigCache singletons so each test
 * builds them on its own app context. AdManager's current-ad id is not reset there, so the last
 * test clears it itself.
 */
package com.simple.mpsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.simple.mpsdk.adloader.AdMobLoader;
import com.simple.mpsdk.config.ConfigEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Whether an ad is asked for and shown: the app's gate and the loaded ad's life. */
@RunWith(RobolectricTestRunner.class)
public class AdGateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Nulls each class's static instance field, so the next get call builds a fresh object for
        // this test's application.
        AdRulesTest.resetSingletons(ConfigPrefs.class, com.simple.mpsdk.data.DataManager.class,
                com.simple.mpsdk.framework.ConfigCache.class);
    }

    @Test
    public void adsAreAskedForOnlyWhileTheCheckerAllowsAndNothingIsPaid() {
        ConfigPrefs prefs = ConfigPrefs.get(context);
        AdMobLoader loader = new AdMobLoader();
        loader.initSdk(context, new ConfigEntry());
        // With no checker or callback set yet, the loader is not blocked.
        assertFalse(loader.isBlocked());

        // A checker that answers false for every placement blocks on its own.
        prefs.setChecker((placement, unit, scene) -> false);
        assertTrue(loader.isBlocked());

        prefs.setChecker((placement, unit, scene) -> true);
        // Even with the checker allowing, a callback that answers true still blocks; loading is
        // open only with checker true and callback false.
        prefs.setCallback((placement, unit, scene) -> true);
        assertTrue(loader.isBlocked());
        prefs.setCallback((placement, unit, scene) -> false);
        assertFalse(loader.isBlocked());
    }

    @Test
    public void aLoadedAdStaysValidUntilShownOrExpired() throws Exception {
        AdMobLoader loader = new AdMobLoader();
        ConfigEntry entry = new ConfigEntry();
        // The test sleeps 60 ms past this, so isExpired reads the value as milliseconds: loaded at
        // t, checked at t+60, and 60 > 50 gives expired.
        entry.setExpireTime(50);
        loader.initSdk(context, entry);
        Object ad = new Object();
        // An ad that was never marked loaded counts as expired.
        assertTrue(loader.isExpired(ad));
        loader.markLoaded(ad);
        assertFalse(loader.isExpired(ad));
        // Marking the ad shown expires it at once, well inside the 50 ms window.
        loader.markShown(ad);
        assertTrue(loader.isExpired(ad));
        // Marking it loaded again makes it valid again, which lets the sleep below test the time
        // limit alone.
        loader.markLoaded(ad);
        Thread.sleep(60);
        assertTrue(loader.isExpired(ad));
    }

    @Test
    public void aPlacementWithNoConfigFailsItsLoadAndHasNoAdToShow() {
        final java.util.List<String> calls = new java.util.ArrayList<>();
        ConfigPrefs prefs = ConfigPrefs.get(context);
        prefs.load("home", new com.simple.mpsdk.listener.AdListenerAdapter() {
            @Override
            public void onAdFailed(String adName, String errorMsg) {
                calls.add("failed " + adName);
                super.onAdFailed(adName, errorMsg);
            }

            @Override
            public void onError(String adName, String errorMsg) {
                calls.add("error " + adName);
            }
        });
        // Both callbacks arrive for "home", and onAdFailed comes before onError.
        org.junit.Assert.assertEquals(java.util.List.of("failed home", "error home"), calls);
        assertFalse(prefs.isAdReady("home"));
        // With no ad ready, fetch gives an empty string rather than null.
        org.junit.Assert.assertEquals("", prefs.fetch("home", null, java.util.List.of("{\"a\":1}")));
    }

    @Test
    public void theAppLoadsAPlacementUnlessItIsTheOneBeingShown() {
        final java.util.List<String> calls = new java.util.ArrayList<>();
        com.simple.mpsdk.listener.AdListener listener = new com.simple.mpsdk.listener.AdListener() {
            @Override
            public void onAdFailed(String adName, String errorMsg) {
                calls.add("failed " + adName);
                super.onAdFailed(adName, errorMsg);
            }

            @Override
            public void onError(String adName, String errorMsg) {
                calls.add("error " + adName);
            }
        };
        // With no placement being shown, the load goes ahead and fails because "home" has no
        // config.
        com.mobile.cleaner.ad.AdManager.instance.setCurrentAdId("");
        com.mobile.cleaner.ad.AdManager.instance.loadAdInternal(context, "home", listener, false, true);
        org.junit.Assert.assertEquals(java.util.List.of("failed home", "error home"), calls);

        calls.clear();
        // Now "home" is the ad being shown, so the load is not attempted: only onError arrives,
        // with no onAdFailed.
        com.mobile.cleaner.ad.AdManager.INSTANCE.setCurrentAdId("home");
        com.mobile.cleaner.ad.AdManager.INSTANCE.loadAdInternal(context, "home", listener, false, true);
        org.junit.Assert.assertEquals(java.util.List.of("error home"), calls);
        // AdManager is not rebuilt between tests, so the current id is cleared here to keep it
        // from leaking into other tests.
        com.mobile.cleaner.ad.AdManager.instance.setCurrentAdId("");
    }
}
