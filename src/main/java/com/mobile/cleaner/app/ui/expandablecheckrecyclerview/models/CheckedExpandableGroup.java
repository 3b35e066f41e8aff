/*
 * Adds a checked flag for each child of an expandable group. The flags are sized once from the
 * item count at construction and all start unchecked; an index at or past that count throws.
 */
package com.mobile.cleaner.app.ui.expandablecheckrecyclerview.models;

import com.mobile.cleaner.app.ui.expandablerecyclerview.models.ExpandableGroup;

import java.util.Arrays;
import java.util.List;

/**
 * An expandable group that keeps a checked state for each child.
 */
public abstract class CheckedExpandableGroup extends ExpandableGroup {
    private final boolean[] checkedChildren;

    public CheckedExpandableGroup(String title, List items) {
        super(title, items);
        // A null item list gives a zero-length array, because getItemCount returns 0 for it.
        checkedChildren = new boolean[getItemCount()];
    }

    public int getChildrenCount() {
        return checkedChildren.length;
    }

    public void setChildChecked(int childIndex, boolean checked) {
        checkedChildren[childIndex] = checked;
    }

    public boolean isChildChecked(int childIndex) {
        return checkedChildren[childIndex];
    }

    public void uncheckAll() {
        Arrays.fill(checkedChildren, false);
    }
}
