/*
 * Checks RemindSettings, whose per-scene switches go through AppPreferences: a scene reads as
 * enabled until it is set off, and turning off boost leaves junk on.
 */
package com.mobile.cleaner.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mobile.cleaner.data.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemindSettingsTest {

    @Test
    public void aReminderIsOnUntilTurnedOffAndEachSceneKeepsItsOwnSwitch() {
        // AppPreferences is given the application first, because RemindSettings reads and writes
        // through it.
        AppPreferences.getInstance().init(RuntimeEnvironment.getApplication());
        assertTrue(RemindSettings.INSTANCE.isSceneEnabled("boost"));

        RemindSettings.INSTANCE.setSceneEnabled("boost", false);

        assertFalse(RemindSettings.INSTANCE.isSceneEnabled("boost"));
        assertTrue(RemindSettings.INSTANCE.isSceneEnabled("junk"));
    }
}
