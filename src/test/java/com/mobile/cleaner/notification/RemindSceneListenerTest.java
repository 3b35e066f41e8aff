/*
 * Checks the wiring between the scene reminders and the app. SceneHelper must name SplashActivity
 * as its listener class, and RemoteConfig.getCleanConfig must return the string set as the
 * Firebase Remote Config default under a_clean_config.
 */
package com.mobile.cleaner.notification;

import static org.junit.Assert.assertEquals;

import com.android.newscene.helper.RemoteConfig;
import com.android.newscene.helper.SceneHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mobile.cleaner.app.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The app hands the scene reminders its listener: reminders open the splash screen and read the app's remote config. */
@RunWith(RobolectricTestRunner.class)
public class RemindSceneListenerTest {

    @Test
    public void theAppsListenerNamesTheSplashScreenAndPassesRemoteConfigOn() {
        assertEquals(SplashActivity.class, SceneHelper.INSTANCE.getListenerClass());
        String config = "{\"e\":0,\"d\":1,\"d2\":2,\"i\":3}";
        // setDefaultsAsync is not awaited; the assertion that follows relies on the default being
        // readable at once under Robolectric.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("a_clean_config", config));
        try {
            assertEquals(config, RemoteConfig.getCleanConfig());
        } finally {
            // Clearing the defaults in finally keeps this config out of other tests, even when the
            // assertion fails.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
        }
    }
}
