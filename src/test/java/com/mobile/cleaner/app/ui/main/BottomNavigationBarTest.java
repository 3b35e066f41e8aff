/*
 * Checks the bottom navigation bar with three tabs. Clicking the third tab twice selects index 2
 * and marks that child view selected and the first one not. The listener is told about the
 * selection only once.
 */
package com.mobile.cleaner.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mobile.cleaner.app.ui.main.view.BottomNavigationBar;
import com.smart.mobile.cleaner.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationBarTest {

    @Test
    public void tappingATabSelectsItOnceAndTellsTheListener() {
        BottomNavigationBar bar = new BottomNavigationBar(RuntimeEnvironment.getApplication(), null);
        List<Integer> selected = new ArrayList<>();
        // Three parallel arrays give each tab a label and two icons, matched by index. Each tab
        // becomes one child view, in order.
        bar.setupItems(new int[]{R.string.mx, R.string.we, R.string.my},
                new int[]{R.drawable.jf, R.drawable.rj, R.drawable.q3},
                new int[]{R.drawable.jg, R.drawable.rk, R.drawable.q4});
        // The method reference collects every index the listener receives.
        bar.setOnItemSelectedListener(selected::add);

        View third = bar.getChildAt(2);
        third.performClick();
        // The second click lands on the tab that is already selected and must not notify again, so
        // the list holds a single 2.
        third.performClick();

        assertEquals(2, bar.getSelectedItemIndex());
        assertEquals(List.of(2), selected);
        assertTrue(third.isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
    }
}
