/*
 * Checks how a result group derives its state from its items. isAllChecked follows each item's
 * current selection, and the total size and item count include unselected items. A null entry is
 * tolerated.
 */
package com.mobile.cleaner.app.ui.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.mobile.cleaner.app.ui.junkclean.item.MultiCheckJunkScanResultItem;
import com.mobile.cleaner.data.junk.base.JunkItem;

import org.junit.Test;

import java.util.Arrays;

/** A result group is all-checked only when every item is selected; its size counts every item. */
public class MultiCheckJunkScanResultItemTest {

    /**
     * A minimal JunkItem with a set size and selection, whose clean, name and icon do nothing. It
     * is public and static so the adapter test can reuse it.
     */
    public static class Junk extends JunkItem {
        public Junk(long size, boolean selected) {
            this.size = size;
            setSelected(selected);
        }

        @Override
        public void clean() {
        }

        @Override
        public String getName() {
            return "junk";
        }

        @Override
        public void loadIcon(ImageView iv) {
        }
    }

    @Test
    public void groupCheckStateAndTotalSize() {
        Junk a = new Junk(100, true);
        Junk b = new Junk(250, false);
        // The trailing null checks that the group copes with a gap in its list.
        MultiCheckJunkScanResultItem group = new MultiCheckJunkScanResultItem("cache", Arrays.asList(a, b, null));

        assertFalse(group.isAllChecked());
        // 100 + 250 = 350: the unselected b counts, and the null adds nothing.
        assertEquals(350, group.getTotalSize());
        // The null still counts as an item, which gives 3.
        assertEquals(3, group.getItemCount());

        // Selecting b after the group was built makes it all-checked, so the group reads selection
        // from its items each time it is asked.
        b.setSelected(true);
        assertTrue(group.isAllChecked());
    }
}
