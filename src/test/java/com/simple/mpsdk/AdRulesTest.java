/*
 * Tests the splash time cap kept in prefs, the remapping of a placement to an alias in
 * ConfigCache, and how AdEventListener forwards loader events. Events are forwarded to the host's
 * AdListener only while the host still matches the ad id. resetSingletons is shared with
 * AdGateTest and clears the static instance field of each class it is given.
 */
package com.simple.mpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mobile.cleaner.ad.AdTimingHelper;
import com.simple.mpsdk.adloader.AdEventListener;
import com.simple.mpsdk.framework.ConfigCache;
import com.simple.mpsdk.internallistener.AdAdapter;
import com.simple.mpsdk.internallistener.AdAdapterHost;
import com.simple.mpsdk.internallistener.AdAdapterListener;
import com.simple.mpsdk.listener.AdListener;
import com.simple.mpsdk.listener.SimpleAdListener;
import com.simple.mpsdk.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules that decide whether an ad is asked for, shown, and to which placement it goes. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theSplashAdIsCappedToOnePerInterval() {
        // No last-shown time is stored yet, so the first splash is allowed.
        assertTrue(AdTimingHelper.canShowAd());
        AdTimingHelper.recordAdShown();
        assertFalse(AdTimingHelper.canShowAd());
        // This stores a last-shown time one millisecond older than the minimum interval, so the
        // interval counts as elapsed and the cap lifts.
        PrefsUtils.putLong(context, "splash_ad_last_shown",
                System.currentTimeMillis() - AdTimingHelper.MIN_INTERVAL_MILLIS - 1);
        assertTrue(AdTimingHelper.canShowAd());
    }

    /** The layer's singletons keep the context they were made with: make them anew for this test's app. */
    static void resetSingletons(Class<?>... classes) throws Exception {
        for (Class<?> c : classes) {
            // Each class passed in must declare a field named exactly "instance". Otherwise
            // getDeclaredField throws NoSuchFieldException and the test fails.
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // The field is static, so the target object is null.
            f.set(null, null);
        }
    }

    @Test
    public void aPlacementIsRemappedOnlyToATargetThatHasAConfig() throws Exception {
        resetSingletons(com.simple.mpsdk.data.DataManager.class, ConfigCache.class);
        // Under the hidden keys every remote key is "", read from the prefs: the alias rule {value, timestamp, count}
        // all come from one value, "5".
        com.simple.mpsdk.data.DataManager.getInstance(context).init();
        PrefsUtils.putString(context, "", "{\"splash\":{\"\":\"5\"}}");
        // The alias points "splash" at "5", but "5" has no config stored yet, so the placement
        // keeps its own name.
        assertEquals("splash", ConfigCache.getInstance(context).resolve("splash", true));

        PrefsUtils.putString(context, "5", "{\"a\":1}");
        // Once a config exists under "5", the same call remaps "splash" to it.
        assertEquals("5", ConfigCache.getInstance(context).resolve("splash", true));
        // A placement given false as the second argument comes back unchanged.
        assertEquals("other", ConfigCache.getInstance(context).resolve("other", false));
    }

    /**
     * Host double whose isAdIdMatch compares only the ad id with currentAdId and ignores the
     * placement. getListener returns null.
     */
    private static class Host implements AdAdapterHost {
        /**
         * Left mutable so the test can move the placement on to another ad.
         */
        String currentAdId;
        final AdListener listener;

        Host(String currentAdId, AdListener listener) {
            this.currentAdId = currentAdId;
            this.listener = listener;
        }

        @Override
        public AdAdapterListener getListener(AdAdapter adapter) {
            return null;
        }

        @Override
        public boolean isAdIdMatch(String placementId, String adId) {
            return currentAdId.equals(adId);
        }

        @Override
        public AdListener getAdListener() {
            return listener;
        }
    }

    @Test
    public void loaderEventsReachThePlacementListenerUnderEachNameWhileTheAdIsCurrent() {
        final List<String> calls = new ArrayList<>();
        AdListener listener = new SimpleAdListener() {
            @Override
            public void onLoaded(String adName, String key) {
                calls.add("loaded " + adName + " " + key);
            }

            @Override
            public void onError(String adName, String message) {
                calls.add("error " + message);
            }

            @Override
            public void onAdClosed(String adName, String key) {
                calls.add("closed");
            }
        };
        Host host = new Host("unit-1", listener);
        // From the expected output, onLoaded gets "max" as the ad name and "home" as the key.
        // "unit-1" is the id checked against the host.
        AdEventListener events = new AdEventListener("max", "home", "unit-1", host);

        events.onAdLoaded(null);
        // The numeric failure code reaches onError as the message "17".
        events.onAdFailed(17);
        // A dismissal reaches the listener as onAdClosed.
        events.onAdDismiss();
        assertEquals(List.of("loaded max home", "error 17", "closed"), calls);

        // the placement has moved on to another ad: events of the old one are dropped
        host.currentAdId = "unit-2";
        events.onAdLoadFailed(4);
        // The failure from the old ad is dropped, so the list still holds only the three earlier
        // calls.
        assertEquals(3, calls.size());
    }
}
