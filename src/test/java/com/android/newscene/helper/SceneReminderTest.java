/*
 * Runs the reminder helpers under Robolectric against the real application and the shadow
 * NotificationManager. setUp nulls the stored preferences and context of the two singleton
 * preference helpers and clears SceneHelper's static listener, then initialises both helpers with
 * this application, so each test starts from its own preferences. Each test drives a manager or
 * receiver and checks which notification ids are posted and which counters and timestamps change.
 */
package com.android.newscene.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The reminders' rules with no host listener: the built-in configs of RemoteConfig apply. */
@RunWith(RobolectricTestRunner.class)
public class SceneReminderTest {

    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        nm = app.getSystemService(NotificationManager.class);
        // the helpers are process-wide singletons: give them this test's preferences
        for (Object helper : new Object[]{PreferenceHelper.getInstance(), PrefsHelper.getInstance()}) {
            // Each field name is tried on each helper; a helper that lacks one simply skips it.
            for (String name : new String[]{"prefs", "context"}) {
                try {
                    Field f = helper.getClass().getDeclaredField(name);
                    f.setAccessible(true);
                    f.set(helper, null);
                } catch (NoSuchFieldException ignored) {
                }
            }
        }
        // the app's listener (set by CleanerApp) is taken away for these rules
        Field listener = SceneHelper.class.getDeclaredField("listener");
        listener.setAccessible(true);
        // The field is static, so the instance argument is null.
        listener.set(null, null);
        PrefsHelper.getInstance().init(app);
        PreferenceHelper.getInstance().init(app);
        PreferenceHelper.getInstance().initState();
    }

    private boolean posted(int id) {
        // The shadow returns null for an id with no active notification.
        return shadowOf(nm).getNotification(id) != null;
    }

    @Test
    public void launchNotifyPostsUnderTheTypesIdCountsOnlyRotatingTypesAndHonoursTheSceneSwitch() {
        RemindNotificationHelper helper = RemindNotificationHelper.getInstance();

        helper.launchNotify(app, "boost", new Intent());
        // A boost reminder is expected under id 102 and raises today's count to 1.
        assertTrue(posted(102));
        assertEquals(1, PreferenceHelper.getInstance().getDailyCount());

        helper.launchNotify(app, "charge", new Intent());
        // A charge reminder takes id 100 and removes the boost one, and the count stays 1 because
        // charge is not a rotating type.
        assertTrue(posted(100));
        assertFalse(posted(102)); // one reminder at a time
        assertEquals(1, PreferenceHelper.getInstance().getDailyCount());

        PreferenceHelper.getInstance().putBoolean("saver", false);
        helper.launchNotify(app, "saver", new Intent());
        // With the saver switch off nothing new is posted: the charge reminder is still the one
        // shown and the count is unchanged.
        assertTrue(posted(100));
        assertEquals(1, PreferenceHelper.getInstance().getDailyCount());
    }

    @Test
    public void remindTypeRotatesOverTheEnabledScenesByTodaysCount() {
        assertEquals("boost", ABManager.INSTANCE.getRemindType()); // no config yet

        // A close-system-dialogs broadcast with reason "lock" goes to the receiver before the
        // rotation is checked.
        new ABManager.ABReceiver().onReceive(app, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "lock"));
        // without a host, "cooler" is left out: boost, saver, repeated
        PreferenceHelper.getInstance().setDailyCount(1);
        // At count 1 the second enabled scene is expected; with saver switched off only boost is
        // left, so boost comes back.
        assertEquals("saver", ABManager.INSTANCE.getRemindType());
        PreferenceHelper.getInstance().putBoolean("saver", false);
        assertEquals("boost", ABManager.INSTANCE.getRemindType());
    }

    @Test
    public void cleanScanRunsOnceThenWaitsWhileTheCleanIsPending() {
        // this app in the foreground: no scan
        ACManager.INSTANCE.checkAndScan(app);
        // A last scan time of 0 shows no scan ran.
        assertEquals(0, PreferenceHelper.getInstance().getLastScanTime());

        // An empty process list means this app is no longer seen in front.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(new ArrayList<>());
        ACManager.INSTANCE.checkAndScan(app);
        long firstScan = PreferenceHelper.getInstance().getLastScanTime();
        assertTrue(firstScan > 0);
        assertTrue(PreferenceHelper.getInstance().hasPendingClean());
        // One scan stamps the time, leaves a clean pending and posts id 102.
        assertTrue(posted(102));
        long threshold = ACManager.INSTANCE.getRandomThreshold();
        // The threshold must be exactly one of these two values.
        assertTrue(threshold == 1468006 || threshold == 2516582);

        // Cancelling first means a false posted(102) below proves the second call posted nothing;
        // the unchanged scan time shows no new scan while the clean is pending.
        nm.cancelAll();
        ACManager.INSTANCE.checkAndScan(app);
        assertEquals(firstScan, PreferenceHelper.getInstance().getLastScanTime());
        assertFalse(posted(102));
    }

    @Test
    public void installAndUninstallRemindersSkipUpdatesFailedLookupsAndOwnRemovalAndRespectDontShowToday() {
        AppUninstallManager.AppUninstallReceiver receiver = new AppUninstallManager.AppUninstallReceiver();

        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        // An install that replaces an existing app posts no install reminder at 103.
        assertNull(shadowOf(nm).getNotification(103));
        // an install whose app can't be looked up: no reminder with the previous app's name
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.gone")));
        assertNull(shadowOf(nm).getNotification(103));
        // an update sends PACKAGE_REMOVED too
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.other"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        // With EXTRA_REPLACING the removal is part of an update and gets no uninstall reminder.
        assertNull(shadowOf(nm).getNotification(101));

        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + app.getPackageName())));
        // Removing this app's own package gives no reminder either.
        assertNull(shadowOf(nm).getNotification(101));

        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.other")));
        // A plain removal of another package is the one case expected to post id 101.
        assertNotNull(shadowOf(nm).getNotification(101));

        // the screen's "don't show today" box
        nm.cancelAll();
        PreferenceHelper.getInstance().putBoolean("UNINSTALL_TODAY_SHOW", false);
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.more")));
        // With the today flag false, a later removal posts nothing.
        assertNull(shadowOf(nm).getNotification(101));
    }
}
