/*
 * Exercises the scan-result adapter with two groups: Cache, with two selected items, and APKs,
 * with one. A header is bound at position 0 and a child row for Cache's second item at flat
 * position 2. Clicking the child's box deselects that item, clears the group's all-checked state
 * and fires the callback once. Rebinding the header then shows it unticked, and clicking it
 * selects the whole group again with a second callback.
 */
package com.mobile.cleaner.app.ui.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;


import com.mobile.cleaner.app.ui.junkclean.MultiCheckJunkScanResultItemTest.Junk;
import com.mobile.cleaner.app.ui.junkclean.holder.JunkScanResultChildViewHolder;
import com.mobile.cleaner.app.ui.junkclean.holder.JunkScanResultGroupViewHolder;
import com.mobile.cleaner.app.ui.junkclean.item.MultiCheckJunkScanResultItem;
import com.mobile.cleaner.app.ui.junkclean.junkscanresult.JunkScanResultAdapter;
import com.mobile.cleaner.data.junk.base.JunkItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The result list: ticking a group ticks its items; unticking an item deselects it and tells the screen. */
@RunWith(RobolectricTestRunner.class)
public class JunkScanResultAdapterTest {
    /**
     * Counts the adapter's callback calls. JUnit makes a new instance for each test, so the count
     * starts at zero.
     */
    private int changes;

    @Test
    public void untickAnItemThenTickItsGroup() {
        Junk a = new Junk(100, true);
        Junk b = new Junk(200, true);
        MultiCheckJunkScanResultItem cache = new MultiCheckJunkScanResultItem("Cache", Arrays.<JunkItem>asList(a, b));
        MultiCheckJunkScanResultItem apks = new MultiCheckJunkScanResultItem("APKs", Collections.<JunkItem>singletonList(new Junk(5, true)));
        List<MultiCheckJunkScanResultItem> groups = Arrays.asList(cache, apks);
        JunkScanResultAdapter adapter = new JunkScanResultAdapter(groups);
        adapter.setCallback(() -> changes++);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Two rows, one per group; child rows are not counted here.
        assertEquals(2, adapter.getItemCount());

        // The view type for position 0 picks the group holder, and the cast depends on that.
        JunkScanResultGroupViewHolder group = (JunkScanResultGroupViewHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(group, 0);
        assertEquals("Cache", group.mJunkTypeName.getText().toString());
        assertTrue(group.mCheckBox.isChecked());

        JunkScanResultChildViewHolder second = (JunkScanResultChildViewHolder) adapter.onCreateCheckChildViewHolder(parent, 0);
        // Flat position 2 follows header 0 and first child 1. Child index 1 in cache is item b.
        adapter.onBindCheckChildViewHolder(second, 2, cache, 1);
        assertTrue(second.mCheckBox.isChecked());
        // performClick toggles the box and runs its listener, which writes the new state back to
        // b.
        second.mCheckBox.performClick();
        assertFalse(b.isSelected());
        assertTrue(a.isSelected());
        assertFalse(cache.isAllChecked());
        // Exactly one callback for the one click.
        assertEquals(1, changes);

        // the group's box ticks every item of the group again
        adapter.onBindViewHolder(group, 0);
        // Rebinding reads cache.isAllChecked(), which is now false because b is unselected.
        assertFalse(group.mCheckBox.isChecked());
        // Clicking the unticked header ticks it and selects both a and b.
        group.mCheckBox.performClick();
        assertTrue(cache.isAllChecked());
        assertEquals(2, changes);
    }
}
