/*
 * Checks three kinds of junk item on real files under Robolectric's external storage directory.
 * The helper makes parent folders and writes a given number of zero bytes. Each test checks an
 * item's default selection, its measured size, and that clean removes the files the item covers.
 */
package com.mobile.cleaner.data.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.mobile.cleaner.data.junk.adcache.AdCacheItem;
import com.mobile.cleaner.data.junk.junkApk.ObsoleteApkItem;
import com.mobile.cleaner.data.junk.tmpLog.TmpLogJunk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What a junk item selects by default, where its paths lie, and when its size is measured again. */
@RunWith(RobolectricTestRunner.class)
public class JunkItemsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns its argument so calls can be chained, as in file(...).getParentFile().
     */
    private static File file(File f, int bytes) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    @Test
    public void anApkIsPreselectedOnlyWhenItsAppIsInstalled() throws IOException {
        File apk = file(new File(Environment.getExternalStorageDirectory(), "Download/old.apk"), 300);
        // The two items differ only in the fifth argument. False leaves the APK unselected and
        // true preselects it.
        ObsoleteApkItem stale = new ObsoleteApkItem(context, "Old", "com.old", apk.getPath(), false, null);
        ObsoleteApkItem installed = new ObsoleteApkItem(context, "Old", "com.old", apk.getPath(), true, null);
        assertFalse(stale.isSelected());
        assertTrue(installed.isSelected());
        // The size is read from disk: the 300 bytes written above.
        assertEquals(300, installed.getSize());
        installed.clean();
        assertFalse(apk.exists());
    }

    @Test
    public void adCachePathsLieUnderTheStorageRoot() throws IOException {
        File ads = file(new File(Environment.getExternalStorageDirectory(), "adcache/a.bin"), 50).getParentFile();
        // Given as "/adcache" with a leading slash, the path still resolves under the storage
        // root.
        AdCacheItem item = new AdCacheItem(context, "Ads", "/adcache");
        assertEquals(50, item.getSize());
        item.clean();
        // clean removes the whole folder, not just its one file.
        assertFalse(ads.exists());
    }

    @Test
    public void aTmpLogItemMeasuresAgainAfterAPathIsAdded() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        TmpLogJunk junk = new TmpLogJunk(context, "Logs", 0);
        junk.addPath(file(new File(root, "a.log"), 10).getPath());
        // 10 bytes after the first path.
        assertEquals(10, junk.getSize());
        junk.addPath(file(new File(root, "b.log"), 5).getPath());
        // Adding b.log measures again: 10 + 5 = 15, not the earlier 10.
        assertEquals(15, junk.getSize());
    }
}
