/*
 * Exercises the notification cleaner manager under Robolectric, with LitePal's DataSupport as the
 * store. Notifications that are added, loaded, updated and deleted must stay in step across the
 * manager's in-memory list, the NotificationInfo table and the registered listeners. The second
 * test puts launcher activities into the shadow package manager. It then checks that
 * syncInstalledApps stores an app that newly appears, even after another app has gone. Both tests
 * take the singleton from getInstance, so the manager and the database carry state from one step
 * to the next.
 */
package com.mobile.cleaner.data.notificationcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.mobile.cleaner.data.db.model.notificationcleaner.NotificationAppInfo;
import com.mobile.cleaner.data.db.model.notificationcleaner.NotificationInfo;
import com.mobile.cleaner.data.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerManagerTest {

    /**
     * Notification with the given id, package and post time; the third argument stays null, and
     * the title and text come from the id, e.g. id 7 gives "title 7" and "text 7".
     */
    private static NotificationInfo info(int id, String pkg, long time) {
        return new NotificationInfo(id, pkg, null, time, "title " + id, "text " + id);
    }

    /**
     * Maps a list to its target packages in order, so an order check becomes one list comparison.
     */
    private static List<String> packages(List<NotificationInfo> list) {
        List<String> packages = new ArrayList<>();
        for (NotificationInfo info : list) {
            packages.add(info.getTargetPackage());
        }
        return packages;
    }

    @Test
    public void notificationsAreStoredMergedNewestFirstUpdatedAndDeleted() throws Exception {
        NotificationCleanerManager manager = NotificationCleanerManager.getInstance(RuntimeEnvironment.getApplication());
        List<NotificationInfo> changed = new ArrayList<>();
        List<NotificationInfo> removed = new ArrayList<>();
        // Method references record every change and removal the manager reports.
        manager.addChangedListener(changed::add);
        manager.addRemovedListener(removed::add);

        // add: each posted notification is a row under its own id, not a rewrite of the rows already there
        NotificationInfo a = info(7, "com.a", 1000);
        // FLAG_IMMUTABLE is passed because newer Android versions require a mutability flag on a
        // PendingIntent.
        a.pendingIntent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(),
                PendingIntent.FLAG_IMMUTABLE);
        manager.add(a);
        // Adds run 7, 9, 8 but post times run 9 at 3000, 8 at 2000 and 7 at 1000, so the order
        // after loading must come from time and not from insertion.
        manager.add(info(9, "com.b", 3000));
        manager.add(info(8, "com.c", 2000));
        List<NotificationInfo> rows = DataSupport.findAll(NotificationInfo.class);
        assertEquals(3, rows.size());
        // One change callback per add.
        assertEquals(3, changed.size());

        // load: newest first, and the pending intent held in memory survives the reload
        final boolean[] loaded = {false};
        manager.addLoadListener(() -> loaded[0] = true);
        // Loading finishes asynchronously and signals through the load listener; the loop sleeps
        // and drains the main looper up to 100 times, about two seconds, until the flag is set.
        manager.loadNotifications();
        for (int i = 0; i < 100 && !loaded[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded[0]);
        List<NotificationInfo> list = manager.getNotifications();
        assertEquals(3, list.size());
        assertEquals(9, list.get(0).getId());
        assertEquals(8, list.get(1).getId());
        assertEquals(7, list.get(2).getId());
        // assertSame checks identity: the reloaded entry for id 7 carries the very PendingIntent
        // object set before storing.
        assertSame(a.pendingIntent, list.get(2).pendingIntent);

        // update: the row of that id takes the new text
        NotificationInfo newer = info(8, "com.c", 4000);
        newer.setContentText("new text");
        // The new time of 4000 is now the latest, so id 8 moves to the front of the list.
        manager.update(newer);
        assertEquals(8, manager.getNotifications().get(0).getId());
        // Reads the row back from the table by id, so the test checks that the text was persisted
        // and not only changed in memory.
        assertEquals("new text", DataSupport.where("id = ?", "8").find(NotificationInfo.class).get(0).getContentText());

        // delete: gone from the list and the table, listeners told
        manager.delete(info(9, "com.b", 3000));
        assertEquals(2, manager.getNotifications().size());
        assertEquals(2, DataSupport.findAll(NotificationInfo.class).size());
        assertEquals(9, removed.get(0).getId());

        // another app's notification under the same id is its own: updating it leaves the first app's alone
        manager.add(info(8, "com.d", 500));
        manager.update(info(8, "com.d", 600));
        // By time the order is com.c at 4000, com.a at 1000, then com.d at 600 after its update
        // from 500; com.c keeping its place shows the update touched only com.d's id 8.
        assertEquals(Arrays.asList("com.c", "com.a", "com.d"), packages(manager.getNotifications()));
    }

    /**
     * Installs the package in the shadow package manager and returns a launcher-style ResolveInfo
     * for it, whose activity name is the package plus ".Main".
     */
    private static ResolveInfo launcher(ShadowPackageManager pm, String pkg) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = pkg;
        pm.installPackage(packageInfo);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        return info;
    }

    @Test
    public void aSyncAfterOneAppCameAndAnotherWentStoresTheNewApp() {
        NotificationCleanerManager manager = NotificationCleanerManager.getInstance(RuntimeEnvironment.getApplication());
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The same Intent instance keys every add and remove below, so they all match the same
        // entry list.
        Intent main = new Intent("", null).addCategory("");
        pm.addResolveInfoForIntent(main, launcher(pm, "com.a"));
        pm.addResolveInfoForIntent(main, launcher(pm, "com.b"));
        AppPreferences.getInstance().setNotifyCleanEnabled(false); // the hidden keys share one slot, which holds a long
        // The first sync sees com.a and com.b and stores both.
        manager.syncInstalledApps();
        assertEquals(2, DataSupport.findAll(NotificationAppInfo.class).size());

        // Between syncs com.b stops resolving and com.c appears, so the second sync sees one app
        // gone and one new.
        pm.removeResolveInfosForIntent(main, "com.b");
        pm.addResolveInfoForIntent(main, launcher(pm, "com.c"));
        manager.syncInstalledApps();
        List<String> stored = new ArrayList<>();
        for (NotificationAppInfo app : DataSupport.findAll(NotificationAppInfo.class)) {
            stored.add(app.getPackageName());
        }
        // Only com.c's presence is asserted; the stored list serves as the failure message, so a
        // miss shows what was kept.
        assertTrue(stored.toString(), stored.contains("com.c"));
    }
}
