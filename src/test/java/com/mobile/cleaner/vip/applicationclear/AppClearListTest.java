/*
 * Checks ApplicationClearListModel.getApplicationClearDataList, a Kotlin suspend function called
 * from Java through runBlocking, on items built from real files in a temporary folder. The result
 * must be AppClearGroup entries in which the files run newest first by modification time and the
 * group size is their sum. No item may be selected, and the group must be expanded but unchecked.
 */
package com.mobile.cleaner.vip.applicationclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mobile.cleaner.vip.applicationclear.bean.AppClearGroup;
import com.mobile.cleaner.vip.applicationclear.bean.AppClearItem;
import com.mobile.cleaner.vip.applicationclear.bean.ApplicationClearListModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class AppClearListTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a file of the given size, sets its modification time, and wraps its path, name,
     * length and time in an item; setLastModified must succeed so that the times are exactly those
     * given.
     */
    private AppClearItem lay(String name, int bytes, long mtime) throws Exception {
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        assertTrue(f.setLastModified(mtime));
        return new AppClearItem("", f.getPath(), f.getName(), f.length(), f.lastModified(), "", true);
    }

    @Test
    public void theListComesNewestFirstWithItsSizeTotalledAndNothingSelected() throws Exception {
        List<AppClearItem> items = new ArrayList<>();
        // Added out of time order (old, new, mid), so only a sort can put them newest first.
        items.add(lay("old.jpg", 100, 1_000_000_000_000L));
        items.add(lay("new.jpg", 300, 1_600_000_000_000L));
        items.add(lay("mid.jpg", 200, 1_300_000_000_000L));

        // The lambda stands in for the Kotlin suspend block: it receives the scope and the
        // continuation and passes the continuation on; the first argument stays null.
        List<AppClearGroup> groups = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> ApplicationClearListModel.INSTANCE.getApplicationClearDataList(null, items, cont));

        // the date pattern is a hidden string (""), so every date formats alike and all files share one group
        assertEquals(1, groups.size());
        AppClearGroup group = groups.get(0);
        // 100 + 300 + 200 = 600 bytes.
        assertEquals(600, group.getTotalSize());
        assertEquals("new.jpg", group.getItems().get(0).getLabel());
        assertEquals("mid.jpg", group.getItems().get(1).getLabel());
        assertEquals("old.jpg", group.getItems().get(2).getLabel());
        for (AppClearItem item : group.getItems()) {
            assertFalse(item.isSelected());
        }
        assertTrue(group.isExpanded());
        assertFalse(group.isChecked());
    }
}
