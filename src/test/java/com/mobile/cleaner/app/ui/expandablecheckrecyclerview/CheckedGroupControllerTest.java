/*
 * Builds group a with two children and group b with three, and a CheckedGroupController whose
 * change callback appends each (first, count) pair to notified. The tests open groups by setting
 * expandedGroups directly and check or uncheck children by group and child index. They then read
 * back flat row positions and notifications.
 */
package com.mobile.cleaner.app.ui.expandablecheckrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mobile.cleaner.app.ui.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;
import com.mobile.cleaner.app.ui.expandablerecyclerview.models.ExpandableGroupList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The check state of expandable groups: flat positions of checked children, notifications, uncheck all. */
@RunWith(RobolectricTestRunner.class)
public class CheckedGroupControllerTest {
    private ExpandableGroupList list;
    private final List<int[]> notified = new ArrayList<>();
    private CheckedGroupController controller;

    @Before
    public void setUp() {
        list = new ExpandableGroupList(Arrays.asList(
                new MultiCheckExpandableGroup("a", Arrays.asList("a0", "a1")),
                new MultiCheckExpandableGroup("b", Arrays.asList("b0", "b1", "b2"))));
        controller = new CheckedGroupController(list, (first, count) -> notified.add(new int[]{first, count}));
    }

    @Test
    public void checkedChildrenMapToTheirFlatRowsBelowTheirGroups() {
        // Both groups must be open for their children to have flat rows.
        list.expandedGroups[0] = true;
        list.expandedGroups[1] = true;
        controller.setChildChecked(true, 0, 1);
        controller.setChildChecked(true, 1, 0);
        controller.setChildChecked(true, 1, 2);
        // rows: a=0, a0=1, a1=2, b=3, b0=4, b1=5, b2=6
        assertEquals(Arrays.asList(2, 4, 6), controller.getCheckedChildPositions());

        // After uncheckAll no child is left checked.
        controller.uncheckAll();
        assertTrue(controller.getCheckedChildPositions().isEmpty());
    }

    @Test
    public void onlyAnExpandedGroupTellsItsRowsToRedraw() {
        // b is still collapsed, so checking its child notifies no rows.
        controller.setChildChecked(true, 1, 1);
        assertTrue(notified.isEmpty());

        list.expandedGroups[0] = true;
        list.expandedGroups[1] = true;
        controller.setChildChecked(false, 1, 1);
        assertEquals(1, notified.size());
        // The single notification carries 3 and 3; with both groups open, b's own row is 3 and it
        // holds three children.
        assertEquals(3, notified.get(0)[0]);
        assertEquals(3, notified.get(0)[1]);
        // Row 5 is b1, the child just unchecked.
        assertFalse(controller.getCheckedChildPositions().contains(5));
    }
}
