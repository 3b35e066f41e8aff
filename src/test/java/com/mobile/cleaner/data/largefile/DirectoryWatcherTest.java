/*
 * Feeds FileObserver event codes straight into DirectoryWatcher.onEvent and records which listener
 * method each code reaches, with its path. A DELETE for a path that still exists is reported as
 * created. DELETE or MOVE_SELF for a missing path is reported as deleted. MOVED_TO and MOVED_FROM
 * pass through, CLOSE_WRITE reports created, and MODIFY or a null path reports nothing.
 */
package com.mobile.cleaner.data.largefile;

import static org.junit.Assert.assertEquals;

import android.os.FileObserver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** How file-system events reach the large-file index. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryWatcherTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void eventsMapToIndexChanges() throws IOException {
        List<String> seen = new ArrayList<>();
        // The watcher is built on the temporary folder with every event bit set. The test calls
        // onEvent directly instead of starting a watch.
        DirectoryWatcher watcher = new DirectoryWatcher(tmp.getRoot().getPath(), FileObserver.ALL_EVENTS);
        watcher.setListener(new DirectoryWatcher.FileEventListener() {
            public void onMovedFrom(String path) { seen.add("from " + path); }
            public void onDeleted(String path) { seen.add("deleted " + path); }
            public void onCreated(String path) { seen.add("created " + path); }
            public void onMovedTo(String path) { seen.add("to " + path); }
        });
        // there.mp4 exists on disk; gone.mp4 is a path that was never created.
        String there = tmp.newFile("there.mp4").getPath();
        String gone = new File(tmp.getRoot(), "gone.mp4").getPath();

        watcher.onEvent(FileObserver.DELETE, there); // still on disk: counted as new
        watcher.onEvent(FileObserver.DELETE, gone);
        // MOVE_SELF on a missing path also reports a delete, which is the second "deleted" entry.
        watcher.onEvent(FileObserver.MOVE_SELF, gone);
        watcher.onEvent(FileObserver.MOVED_TO, there);
        watcher.onEvent(FileObserver.MOVED_FROM, gone);
        // MODIFY gives no callback; only the CLOSE_WRITE after it does.
        watcher.onEvent(FileObserver.MODIFY, there);
        watcher.onEvent(FileObserver.CLOSE_WRITE, there); // written and closed: its size is known now
        // A null path is dropped without a callback or an exception.
        watcher.onEvent(FileObserver.CREATE, null);

        // One entry per reported event, in the order the events were sent.
        List<String> expected = new ArrayList<>();
        expected.add("created " + there);
        expected.add("deleted " + gone);
        expected.add("deleted " + gone);
        expected.add("to " + there);
        expected.add("from " + gone);
        expected.add("created " + there);
        assertEquals(expected, seen);
    }
}
