/*
 * Checks the large-file scanner singleton and the group builder on files made under the external
 * storage root. The helper sets exact file lengths with RandomAccessFile instead of writing data.
 * One test runs a full scan, polls until the status reads 2, then checks the snapshot's per-type
 * file maps and stats and the five groups built from it. The other test reaches the scanner's
 * private watcher by reflection, indexes a folder that was moved in, and drops it again when it is
 * moved out.
 */
package com.mobile.cleaner.data.largefile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.FileObserver;

import com.mobile.cleaner.app.ui.largefile.viewmodel.LargeFileGroup;
import com.mobile.cleaner.app.ui.largefile.viewmodel.LargeFileGroupBuilder;
import com.mobile.cleaner.data.largefile.base.BaseLargeFile;
import com.smart.mobile.cleaner.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.List;

/** Files of 2 MiB and more are indexed by type; the groups list them per type, unselected. */
@RunWith(RobolectricTestRunner.class)
public class LargeFileScannerTest {
    /**
     * 1 MiB is 1,048,576 bytes, so 2 MiB is 2,097,152.
     */
    private static final long MIB = 1024 * 1024;

    private static File file(File dir, String name, long length) throws IOException {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        // setLength gives the file its exact size without writing any content.
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(length);
        }
        return f;
    }

    @Test
    public void scanIndexesLargeFilesByTypeAndGroupsThem() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File big = file(root, "movies/big.mp4", 2 * MIB);
        // One byte under 2 MiB, so this file must not be indexed.
        file(root, "movies/small.mp4", 2 * MIB - 1);
        // the hidden extension lists hold only "", which a one-letter name yields: the video bucket
        File bare = file(root, "v", 3 * MIB);

        LargeFileScanner.INSTANCE.getStatus().set(0); // a screen of an earlier test may have scanned already
        // The scan runs in the background. The loop polls for up to 200 × 50 ms = 10 s until the
        // status reaches 2, which the test treats as done.
        LargeFileScanner.INSTANCE.startScan();
        for (int i = 0; i < 200 && LargeFileScanner.INSTANCE.getStatus().get() != 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, LargeFileScanner.INSTANCE.getStatus().get());

        LargeFileScanner.Snapshot snapshot = LargeFileScanner.INSTANCE.snapshot();
        // Map 4 holds big.mp4 alone; small.mp4 was skipped for its size.
        assertEquals(1, snapshot.getFiles().get(4).size());
        assertTrue(snapshot.getFiles().get(4).containsKey(big.getAbsolutePath()));
        // Type 4 stats add up to big.mp4's 2 MiB across one file.
        assertEquals(2 * MIB, snapshot.getStats().get(4).getTotalBytes().get());
        assertEquals(1, snapshot.getStats().get(4).getFileCount().get());
        BaseLargeFile video = snapshot.getFiles().get(0).get(bare.getAbsolutePath());
        assertEquals(0, video.getLevel());
        assertEquals(3 * MIB, video.getSize());
        // Maps 1 to 3 stay empty because every file went to 0 or 4.
        for (int type = 1; type <= 3; type++) {
            assertTrue(snapshot.getFiles().get(type).isEmpty());
        }

        List<LargeFileGroup> groups = LargeFileGroupBuilder.INSTANCE.buildGroups(snapshot);
        // Five groups, one for each type 0 to 4 in order, including the empty ones.
        assertEquals(5, groups.size());
        assertEquals(R.string.lb, groups.get(0).getTitleRes());
        assertEquals(R.string.l9, groups.get(4).getTitleRes());
        assertEquals(1, groups.get(0).getFiles().size());
        assertEquals(1, groups.get(4).getFiles().size());
        assertFalse(groups.get(4).getFiles().get(0).isSelected());
        // A group entry wraps the indexed file and keeps its absolute path.
        assertEquals(big.getAbsolutePath(), groups.get(4).getFiles().get(0).getFile().getFilePath());
    }

    @Test
    public void aFolderMovedInHasItsFilesIndexedAndMovedOutForgotten() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "moved");
        File bare = file(folder, "v", 3 * MIB);
        // fileWatcher is a private static field. Reflection returns the watcher the scanner
        // listens to, so the events go straight to the index.
        Field field = LargeFileScanner.class.getDeclaredField("fileWatcher");
        field.setAccessible(true);
        DirectoryWatcher watcher = (DirectoryWatcher) field.get(null);

        // The moved-in folder is walked and indexed off the calling thread, so the loop polls for
        // up to about 2 s.
        watcher.onEvent(FileObserver.MOVED_TO, folder.getPath());
        for (int i = 0; i < 100 && !LargeFileScanner.INSTANCE.snapshot().getFiles().get(0).containsKey(bare.getAbsolutePath()); i++) {
            Thread.sleep(20);
        }
        assertTrue(LargeFileScanner.INSTANCE.snapshot().getFiles().get(0).containsKey(bare.getAbsolutePath()));

        watcher.onEvent(FileObserver.MOVED_FROM, folder.getPath());
        // Waits on an empty task queued after the move-out, which relies on the executor running
        // the move-out first.
        LargeFileScanner.INSTANCE.getEventExecutor().submit(() -> { }).get();
        assertFalse(LargeFileScanner.INSTANCE.snapshot().getFiles().get(0).containsKey(bare.getAbsolutePath()));
    }
}
