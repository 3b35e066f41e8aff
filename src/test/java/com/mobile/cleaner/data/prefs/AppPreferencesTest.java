/*
 * Checks AppPreferences accessors against Robolectric shared preferences. A time that was just
 * recorded must not count as expired, a recorded clean time must read back through a second
 * getter, and several setters and getters must share one notification cleaner flag. The @Before
 * wipe of the PREFS_NAME file gives each test empty preferences, which the first assertion of each
 * test relies on.
 */
package com.mobile.cleaner.data.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private final AppPreferences prefs = AppPreferences.getInstance();

    @Before
    public void clear() {
        // commit rather than apply, so the wipe is written before the test body reads.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppPreferences.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

    @Test
    public void aRecordedActionIsNotExpired() {
        // With nothing recorded, isExpiredN reports true.
        assertTrue(prefs.isExpiredN());
        prefs.recordN();
        assertFalse(prefs.isExpiredN());
    }

    @Test
    public void theCleanTimeIsReadBackUnderItsOtherName() {
        long before = System.currentTimeMillis();
        prefs.recordD();
        // The stored time is at least the clock reading taken before recordD, so it was written
        // during this test.
        assertTrue(prefs.getLastTimeD() >= before);
    }

    @Test
    public void theNotificationCleanerSwitchIsOneFlagUnderAllItsNames() {
        // Read through the static instance field; the later checks through prefs expect that same
        // flag.
        assertFalse(AppPreferences.instance.isXFlag());
        prefs.setNotificationCleanerEnabled(true);
        assertTrue(prefs.isXFlag());
        assertTrue(prefs.isNotificationCleanEnabled());
        prefs.setNotificationCleanEnabled(false);
        assertFalse(prefs.isXFlag());
        // Granting notification access also makes isNotificationCleanEnabled true, right after the
        // flag was set to false.
        prefs.setNotificationAccessGranted(true);
        assertTrue(prefs.isNotificationCleanEnabled());
    }
}
