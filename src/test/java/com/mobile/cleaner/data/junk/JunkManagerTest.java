/*
 * Checks the junk manager with one item in each of three lists: a selected 100-byte cache, an
 * unselected 1000-byte APK and a selected 10-byte log. calculateTotalSize sets the stored selected
 * total, updateTotalSize adjusts it, and computeTotalSize sums every item found. cleanAll cleans
 * only the selected items, and reset empties both the lists and the total.
 */
package com.mobile.cleaner.data.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.mobile.cleaner.data.junk.base.JunkItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Totals over all found junk against the selected junk, and a clean that touches only selected items. */
@RunWith(RobolectricTestRunner.class)
public class JunkManagerTest {

    static class Junk extends JunkItem {
        /**
         * Set by clean, so the test can see which items were cleaned.
         */
        boolean cleaned;

        Junk(long size, boolean selected) {
            this.size = size;
            setSelected(selected);
        }

        @Override
        public void clean() {
            cleaned = true;
        }

        @Override
        public String getName() {
            return "junk";
        }

        @Override
        public void loadIcon(ImageView iv) {
        }
    }

    /**
     * The manager comes from getInstance and is reset in tearDown, so items added here do not
     * carry into other tests.
     */
    private final JunkManager manager = JunkManager.getInstance(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        manager.reset();
    }

    @Test
    public void selectedTotalAgainstEverythingFoundAndCleanOnlySelected() {
        Junk cache = new Junk(100, true);
        Junk apk = new Junk(1000, false);
        Junk log = new Junk(10, true);
        manager.getAppCacheItems().add(cache);
        manager.getApkItems().add(apk);
        manager.getTmpLogItems().add(log);

        // calculateTotalSize must run first, because getTotalSize reads the stored total: 100 + 10
        // = 110 from the two selected items.
        manager.calculateTotalSize();
        assertEquals(110, manager.getTotalSize());
        // computeTotalSize ignores selection: 100 + 1000 + 10 = 1110.
        assertEquals(1110, manager.computeTotalSize());

        // Passing true adds the APK's 1000 bytes to the stored total (110 + 1000 = 1110), and
        // passing false takes them off again.
        manager.updateTotalSize(apk, true);
        assertEquals(1110, manager.getTotalSize());
        manager.updateTotalSize(apk, false);
        assertEquals(110, manager.getTotalSize());

        // clean is called only on selected items, and apk is still unselected.
        manager.cleanAll();
        assertTrue(cache.cleaned);
        assertTrue(log.cleaned);
        assertFalse(apk.cleaned);

        manager.reset();
        assertEquals(0, manager.computeTotalSize());
        assertEquals(0, manager.getTotalSize());
    }
}
