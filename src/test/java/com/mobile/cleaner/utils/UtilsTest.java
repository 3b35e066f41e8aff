/*
 * Groups small checks of utility classes under Robolectric. PermissionUtils is checked against
 * shadow-granted permissions and result codes, PackageUtils against the package manager, and
 * CryptoUtils on hex decoding. FileUtils is checked for size and recursive delete in a temporary
 * folder. InstallReferrerHelper's rules are driven by a stored referrer string, and a
 * RemoteConfigHelper fetch has to finish through main-looper tasks. The TemporaryFolder rule gives
 * each test a fresh directory, which JUnit deletes afterwards.
 */
package com.mobile.cleaner.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.remoteconf.RemoteConfigHelper;

import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void permissionsAreGrantedOnlyWhenAllAre() {
        Application app = RuntimeEnvironment.getApplication();
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};
        // With only one of the two permissions granted the check fails; it passes once both are.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertFalse(PermissionUtils.hasSelfPermissions(app, both));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertTrue(PermissionUtils.hasSelfPermissions(app, both));

        assertTrue(PermissionUtils.verifyPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED));
        assertFalse(PermissionUtils.verifyPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED));
        // An empty result list counts as not granted.
        assertFalse(PermissionUtils.verifyPermissions());
    }

    @Test
    public void onlyInstalledPackagesAreReportedInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's own package is installed under Robolectric, which gives a positive case
        // without any setup.
        assertTrue(PackageUtils.isPackageInstalled(app.getPackageName(), app.getPackageManager()));
        assertFalse(PackageUtils.isPackageInstalled("no.such.package", app.getPackageManager()));
    }

    @Test
    public void hexIsDecodedByteByByte() {
        // Each pair of hex digits forms one byte, in either letter case: 0a is 10, FF is 255 (-1
        // as a signed byte) and 10 is 16.
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff, 0x10}, CryptoUtils.hexToBytes("0aFF10"));
    }

    @Test
    public void junkFoldersAreMeasuredAndDeletedWithTheirContent() throws Exception {
        // Layout: cache/a/b/x with 300 bytes and cache/y with 200, so the size must sum through
        // nested folders to 300 + 200 = 500.
        File dir = tmp.newFolder("cache");
        File sub = new File(dir, "a/b");
        assertTrue(sub.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(sub, "x"))) {
            out.write(new byte[300]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "y"))) {
            out.write(new byte[200]);
        }
        assertEquals(500, FileUtils.getPathSize(dir.getPath()));
        // After the delete the folder is gone, and the size of the missing path is 0.
        assertTrue(FileUtils.deleteRecursively(dir));
        assertFalse(dir.exists());
        assertEquals(0, FileUtils.getPathSize(dir.getPath()));
    }

    @Test
    public void onlyAttributedInstallsPassTheInstallRules() {
        AppPreferences prefs = AppPreferences.getInstance();
        // With no referrer stored, nothing is blocked.
        assertFalse(InstallReferrerHelper.isBlockedByRules());
        prefs.putStringSync("install_referrer", "utm_source=google-play&utm_medium=organic");
        assertFalse(InstallReferrerHelper.isBlockedByRules());
        // An organic Play referrer passes the rules, but a cpc campaign referrer is blocked, and
        // canStartService still returns true for it.
        prefs.putStringSync("install_referrer", "utm_source=apps&utm_medium=cpc&utm_campaign=c1");
        assertTrue(InstallReferrerHelper.isBlockedByRules());
        assertTrue(InstallReferrerHelper.canStartService());
    }

    @Test
    public void remoteConfigFetchCompletesThroughTheTasks() throws Exception {
        RemoteConfigHelper.RemoteConfigFetcher.init(RuntimeEnvironment.getApplication());
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean result = new AtomicBoolean();
        // The callback receives whether the fetch succeeded; the latch signals that it ran at all.
        RemoteConfigHelper.RemoteConfigFetcher.fetch(success -> {
            result.set(success);
            done.countDown();
        });
        // The fetch finishes through tasks posted to the main looper, so each round drains the
        // looper and then waits 20 ms, for up to 50 rounds or about one second.
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(result.get());
        assertEquals("", RemoteConfigHelper.RemoteConfigFetcher.getValue("missing").asString());
    }
}
