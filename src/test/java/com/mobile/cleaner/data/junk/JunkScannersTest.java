/*
 * Runs the temp-log and thumbnail scanners, and the scan presenter, against files written under
 * Robolectric's external storage directory. setUp replaces RxJava's io and main-thread schedulers
 * with trampoline, so scanner work runs on the calling thread and every callback has landed when
 * startScan returns. tearDown restores the schedulers. The shared listener appends each found item
 * and each completed type for the tests to compare.
 */
package com.mobile.cleaner.data.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.mobile.cleaner.app.ui.junkclean.junkscan.JunkScanPresenterImpl;
import com.mobile.cleaner.app.ui.junkclean.junkscan.JunkScanView;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.data.junk.base.JunkScanListener;
import com.mobile.cleaner.data.junk.base.JunkType;
import com.mobile.cleaner.data.junk.thumb.GalleryThumbScanner;
import com.mobile.cleaner.data.junk.tmpLog.TmpLogScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The storage scanners on files laid out in the test's storage root (hidden names come back ""). */
@RunWith(RobolectricTestRunner.class)
public class JunkScannersTest {
    private final List<JunkItem> found = new ArrayList<>();
    private final List<JunkType> completed = new ArrayList<>();
    private final JunkScanListener listener = new JunkScanListener() {
        @Override
        public void onJunkFound(JunkItem junk) {
            found.add(junk);
        }

        @Override
        public void onScanComplete(JunkType type) {
            completed.add(type);
        }
    };
    private Context context;
    private File root;

    @Before
    public void setUp() {
        // Trampoline runs each task straight away on the current thread, which makes the scans
        // synchronous.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        context = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        // Creates the storage root so a scan starts from an existing folder even before any files
        // are written.
        root.mkdirs();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Writes a zero-filled file of the given size at a path relative to the storage root, creating
     * its parents first.
     */
    private File file(String path, int bytes) throws IOException {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    @Test
    public void aJunkScanStoppedAndStartedAgainScansAgain() throws Exception {
        // Removes the trampoline hooks so the presenter runs on real schedulers, which is why the
        // test polls below.
        RxJavaPlugins.reset();
        final List<JunkType> scanned = Collections.synchronizedList(new ArrayList<>());
        JunkScanPresenterImpl presenter = new JunkScanPresenterImpl(context);
        presenter.attachView(new JunkScanView() {
            @Override
            public void updateJunkSize(long junkTotalSize) {
            }

            @Override
            public void onScanComplete(JunkType type) {
                scanned.add(type);
            }

            @Override
            public void onAllScanComplete(long totalSize) {
            }
        });
        // The scan is stopped and then started; after that it must still reach temp-log
        // completion.
        presenter.stop();
        presenter.onStart();
        // Waits up to about 2 s (100 × 20 ms) and ends early once TMP_LOG appears. The list is
        // synchronized because the view may be called from another thread.
        for (int i = 0; i < 100 && !scanned.contains(JunkType.TMP_LOG); i++) {
            Thread.sleep(20);
        }
        assertTrue(scanned.contains(JunkType.TMP_LOG));
    }

    @Test
    public void tmpLogScanReachesFourLevelsDownAndCleansWhatItFound() throws IOException {
        File top = file("a.log", 10);
        // b.log sits four folders down and is still within reach.
        File deep = file("1/2/3/4/b.log", 20);
        // c.log sits five folders down, past the depth the scan goes to.
        File tooDeep = file("1/2/3/4/5/c.log", 40);
        List<JunkItem> items = new ArrayList<>();

        new TmpLogScanner(context, items).startScan(Collections.singletonList(listener));

        // One item covers all the logs found, not one item per file.
        assertEquals(1, found.size());
        assertEquals(JunkType.TMP_LOG, found.get(0).getType());
        // 10 + 20 = 30; the 40 bytes of c.log are left out.
        assertEquals(30, found.get(0).getSize());
        // The list passed in holds the same items the listener saw, in the same order.
        assertEquals(found, items);
        assertEquals(Collections.singletonList(JunkType.TMP_LOG), completed);

        // Cleaning the item deletes each file it counted and nothing beyond them.
        found.get(0).clean();
        assertFalse(top.exists());
        assertFalse(deep.exists());
        assertTrue(tooDeep.exists());
    }

    @Test
    public void thumbnailScanReportsANonEmptyFolderOnlyAndAlwaysCompletes() throws IOException {
        List<JunkItem> items = new ArrayList<>();
        // With no file present, nothing is found, but completion is still reported.
        new GalleryThumbScanner(context, items).startScan(Collections.singletonList(listener));
        assertTrue(found.isEmpty());
        assertEquals(Collections.singletonList(JunkType.GALLERY_THUMB), completed);

        // A 64-byte file under the storage root makes the scanned folder non-empty.
        file("x/thumb.jpg", 64);
        // found was still empty after the first scan, so the new item lands at index 0.
        new GalleryThumbScanner(context, items).startScan(Collections.singletonList(listener));
        assertEquals(1, found.size());
        assertEquals(JunkType.GALLERY_THUMB, found.get(0).getType());
        assertEquals(64, found.get(0).getSize());
        // Thumbnail junk is selected by default.
        assertTrue(found.get(0).isSelected());
    }
}
