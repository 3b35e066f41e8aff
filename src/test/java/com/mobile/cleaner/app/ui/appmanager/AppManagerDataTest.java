/*
 * Exercises the app manager's data layer against Robolectric's package-manager and storage-stats
 * shadows. Helpers install fake packages and register a code size for each. The loader test hands
 * a recording AppManagerView to a PackageLoader task and pumps the main looper until the task
 * reports it has finished loading. It then sorts the loaded entries. The other tests call the
 * comparators, the system filter and SelectionManager's listener callbacks directly on hand-built
 * entries.
 */
package com.mobile.cleaner.app.ui.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.mobile.cleaner.app.ui.appmanager.data.AppComparators;
import com.mobile.cleaner.app.ui.appmanager.data.AppEntry;
import com.mobile.cleaner.app.ui.appmanager.data.AppListLoader;
import com.mobile.cleaner.app.ui.appmanager.data.PackageLoader;
import com.mobile.cleaner.app.ui.appmanager.data.SelectionManager;
import com.mobile.cleaner.app.ui.appmanager.interfaces.AppActionListener;
import com.mobile.cleaner.app.ui.appmanager.interfaces.AppManagerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppManagerDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ApplicationInfo install(String pkg, int flags) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        // FLAG_INSTALLED is always added to whatever flags the caller passes, so callers give only
        // the flags under test.
        pi.applicationInfo.flags = flags | ApplicationInfo.FLAG_INSTALLED;
        pi.applicationInfo.enabled = true;
        pi.applicationInfo.sourceDir = "/nonexistent/" + pkg + ".apk";
        shadowOf(context.getPackageManager()).installPackage(pi);
        return pi.applicationInfo;
    }

    private AppEntry entry(String pkg, int flags) {
        return new AppEntry(context, install(pkg, flags), 0);
    }

    private void storageStats(String pkg, long appBytes) {
        // StorageStats has no public constructor, so reflection builds an all-zero instance and
        // sets only codeBytes.
        StorageStats stats = ReflectionHelpers.callConstructor(StorageStats.class);
        ReflectionHelpers.setField(stats, "codeBytes", appBytes);
        // Registered under the default volume and the current user; a lookup for another volume or
        // user finds nothing.
        shadowOf(context.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    @Test
    public void loaderSendsTheInstalledAppsToItsViewWithTheirSizes() {
        install("com.example.user", 0);
        install("com.example.large", 0);
        storageStats("com.example.user", 1000);
        storageStats("com.example.large", 5000);
        List<String> calls = new ArrayList<>();
        // A one-element array lets the anonymous view, which can only capture effectively final
        // locals, hand the list back.
        final ArrayList<AppEntry>[] shown = new ArrayList[1];
        AppManagerView view = new AppManagerView() {
            public void showProgress() { calls.add("progress"); }
            public void hideProgress() { calls.add("loaded"); }
            public void setSelectAll(boolean flag) { }
            public void showAppList(ArrayList<AppEntry> appList) { calls.add("list"); shown[0] = appList; }
            public void showEmpty() { calls.add("empty"); }
            public void dismissDialog() { }
            public void showMessage(String msg) { }
        };
        PackageLoader loader = PackageLoader.getInstance(context);
        AppListLoader task = loader.addTask(view);
        loader.resumeTask(task);
        // Waits up to 50 rounds of 20 ms, running the main looper each time so the task's results
        // are delivered; it stops once hideProgress has been called.
        for (int i = 0; i < 50 && !calls.contains("loaded"); i++) {
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one progress, one list and one loaded call, in that order; a call to showEmpty
        // would make the list differ.
        assertEquals(Arrays.asList("progress", "list", "loaded"), calls);
        boolean found = false;
        for (AppEntry e : shown[0]) found |= "com.example.user".equals(e.appInfo.packageName);
        assertTrue(found);
        // the app manager's size order: the larger app first
        List<AppEntry> sorted = task.filterAndSort(AppComparators.SYSTEM_FILTER, AppComparators.BY_SIZE);
        assertEquals("com.example.large", sorted.get(0).appInfo.packageName);
        assertEquals(5000, sorted.get(0).sizeBytes);
        assertEquals("com.example.user", sorted.get(1).appInfo.packageName);
    }

    @Test
    public void systemFilterKeepsUserAndUpdatedSystemApps() {
        ApplicationInfo info = new ApplicationInfo();
        info.flags = 0;
        // Flags 0 is a user app and is kept; FLAG_SYSTEM alone is dropped; adding
        // FLAG_UPDATED_SYSTEM_APP keeps it again.
        assertTrue(AppComparators.SYSTEM_FILTER.accept(info));
        info.flags = ApplicationInfo.FLAG_SYSTEM;
        assertFalse(AppComparators.SYSTEM_FILTER.accept(info));
        info.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        assertTrue(AppComparators.SYSTEM_FILTER.accept(info));
    }

    @Test
    public void comparatorsOrderLargestNewestHighestFirstAndTieBreakByLabel() {
        AppEntry a = entry("a.app", 0), b = entry("b.app", 0), c = entry("c.app", 0);
        a.sizeBytes = 10; b.sizeBytes = 30; c.sizeBytes = 10;
        a.installTime = 3; b.installTime = 1; c.installTime = 2;
        a.versionCode = 1; b.versionCode = 1; c.versionCode = 9;
        List<AppEntry> list = new ArrayList<>(Arrays.asList(c, a, b));
        Collections.sort(list, AppComparators.BY_SIZE);
        // b at 30 leads. a and c tie at 10 but come out a before c even though c came first in the
        // input, so the tie is decided by the comparator and not by the stable sort.
        assertEquals(Arrays.asList(b, a, c), list);
        Collections.sort(list, AppComparators.BY_INSTALL_TIME);
        // Install times a=3, c=2, b=1, so the newest install comes first.
        assertEquals(Arrays.asList(a, c, b), list);
        Collections.sort(list, AppComparators.BY_VERSION);
        // c's version 9 leads; a and b tie at 1 and fall back to a before b.
        assertEquals(Arrays.asList(c, a, b), list);
        c.appInfo.enabled = false;
        Collections.sort(list, AppComparators.BY_TYPE_THEN_NAME);
        // c, now disabled, sorts after the enabled a and b.
        assertEquals(Arrays.asList(a, b, c), list);
    }

    @Test
    public void selectionTellsItsListenersOfEachChange() {
        SelectionManager selection = SelectionManager.getInstance(context);
        List<String> calls = new ArrayList<>();
        AppActionListener listener = new AppActionListener() {
            // Each callback is recorded as the change the assertion expects it to signal:
            // onItemDelete for select, onItemOpen for deselect, onItemDetail for remove.
            public void onItemOpen(String p) { calls.add("deselected " + p); }
            public void onItemDelete(String p) { calls.add("selected " + p); }
            public void onItemDetail(String p) { calls.add("removed " + p); }
        };
        selection.addListener(listener);
        selection.select("x");
        selection.select("x");
        selection.select("y");
        selection.deselect("x");
        selection.remove("y");
        selection.remove("y");
        selection.removeListener(listener);
        // The repeated select of x and the second remove of y add nothing, so only real changes
        // are reported.
        assertEquals(Arrays.asList("selected x", "selected y", "deselected x", "removed y"), calls);
        assertTrue(selection.getSelected().isEmpty());
    }
}
