/*
 * Keeps the groups beside an array of expanded flags, all false at first, and converts positions
 * by walking the groups in order. Each group adds its visible rows: one for a closed group, and
 * one plus its children for an open one. Every conversion is therefore linear in the number of
 * groups. The flag array is sized at construction, so it matches the list only while the group
 * count stays the same.
 */
package com.mobile.cleaner.app.ui.expandablerecyclerview.models;

import android.widget.ExpandableListView;

import java.util.List;

/**
 * The groups of an expandable list and which of them are expanded; maps between flat (adapter)
 * positions and group/child positions.
 */
public class ExpandableGroupList {
    public List<? extends ExpandableGroup> groups;
    public boolean[] expandedGroups;

    public ExpandableGroupList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroups = new boolean[groups.size()];
    }

    private int visibleRowsOf(int group) {
        return expandedGroups[group] ? groups.get(group).getItemCount() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += visibleRowsOf(i);
        }
        return count;
    }

    public ExpandableListPosition getUnflattenedPosition(int flatPos) {
        int rest = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            int rows = visibleRowsOf(i);
            // With group A open with 2 children and group B closed, the rows are A, A0, A1, B.
            // Flat 2 falls inside A and gives child 1, while flat 3 leaves rest at 0 on reaching B
            // and gives its group row.
            if (rest == 0) {
                return new ExpandableListPosition(ExpandableListPosition.GROUP, i, -1);
            } else if (rest < rows) {
                return new ExpandableListPosition(ExpandableListPosition.CHILD, i, rest - 1);
            }
            rest -= rows;
        }
        // Reached when flatPos is at least getVisibleItemCount.
        throw new IndexOutOfBoundsException("flat position " + flatPos);
    }

    public int getFlatGroupPosition(int groupIndex) {
        int flat = 0;
        for (int i = 0; i < groupIndex; i++) {
            flat += visibleRowsOf(i);
        }
        return flat;
    }

    public int getFlatPosition(long packedPosition) {
        int group = ExpandableListView.getPackedPositionGroup(packedPosition);
        if (ExpandableListView.getPackedPositionType(packedPosition) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            // The added 1 skips the group's own row that precedes its children.
            return getFlatGroupPosition(group) + ExpandableListView.getPackedPositionChild(packedPosition) + 1;
        }
        return getFlatGroupPosition(group);
    }

    public int getFlatChildPosition(ExpandableListPosition position) {
        return getFlatGroupPosition(position.groupPos) + position.childPos + 1;
    }

    public int getChildrenCount(ExpandableListPosition position) {
        return groups.get(position.groupPos).getItemCount();
    }
}
