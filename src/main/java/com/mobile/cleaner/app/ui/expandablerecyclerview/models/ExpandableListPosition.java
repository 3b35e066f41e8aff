package com.mobile.cleaner.app.ui.expandablerecyclerview.models;

/**
 * A row of an expandable list as group index and child index (childPos is -1 for a group row).
 */
public class ExpandableListPosition {
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public int groupPos;
    public int childPos;
    public int type;

    public ExpandableListPosition(int type, int groupPos, int childPos) {
        this.type = type;
        this.groupPos = groupPos;
        this.childPos = childPos;
    }
}
