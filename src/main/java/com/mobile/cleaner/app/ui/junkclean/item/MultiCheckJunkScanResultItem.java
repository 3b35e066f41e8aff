/*
 * An expandable group of junk items that can say whether all its items are selected and how many
 * bytes they add up to. Its own checked flag is stored on its own and is not derived from the
 * items.
 */
package com.mobile.cleaner.app.ui.junkclean.item;

import com.mobile.cleaner.app.ui.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;
import com.mobile.cleaner.data.junk.base.JunkItem;

import java.util.List;

public class MultiCheckJunkScanResultItem extends MultiCheckExpandableGroup {
    public final List<JunkItem> junkItems;
    public boolean checked = false;

    public MultiCheckJunkScanResultItem(String title, List<JunkItem> items) {
        super(title, items);
        this.junkItems = items;
    }

    public boolean isAllChecked() {
        for (JunkItem item : junkItems) {
            // Null entries are skipped, so an empty or all-null list counts as fully checked.
            if (item != null && !item.isSelected()) {
                return false;
            }
        }

        return true;
    }

    public long getTotalSize() {
        long size = 0L;

        // Sizes are summed as longs and null entries add nothing, e.g. items of 100 and 250 bytes
        // give 350.
        for (JunkItem item : junkItems) {
            if (item != null) {
                size += item.getSize();
            }
        }

        return size;
    }


    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
