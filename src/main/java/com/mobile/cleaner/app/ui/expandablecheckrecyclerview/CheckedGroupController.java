/*
 * Reads and changes the checked state of children in an ExpandableGroupList, whose groups are cast
 * to CheckedExpandableGroup, and tells a CheckedChangeListener which flat rows to redraw. Each
 * setter writes the new state into the group first and notifies only if a listener is present.
 * getCheckedChildPositions turns the checked children of every group into flat list positions.
 */
package com.mobile.cleaner.app.ui.expandablecheckrecyclerview;

import android.widget.ExpandableListView;

import com.mobile.cleaner.app.ui.expandablecheckrecyclerview.listeners.CheckedChangeListener;
import com.mobile.cleaner.app.ui.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.mobile.cleaner.app.ui.expandablerecyclerview.models.ExpandableGroupList;
import com.mobile.cleaner.app.ui.expandablerecyclerview.models.ExpandableListPosition;

import java.util.ArrayList;
import java.util.List;

public class CheckedGroupController {
    private ExpandableGroupList adapter;
    private CheckedChangeListener listener;

    public CheckedGroupController(ExpandableGroupList adapter, CheckedChangeListener l) {
        this.adapter = adapter;
        listener = l;
        getCheckedChildPositions();
    }

    /**
     * Notifies only when the group is expanded, passing the group's flat position and its child
     * count, since collapsed children have no rows to refresh.
     */
    public void setChildChecked(boolean checked, int groupPos, int childPos) {
        CheckedExpandableGroup group = (CheckedExpandableGroup) adapter.groups.get(groupPos);
        group.setChildChecked(childPos, checked);
        if (listener != null && adapter.expandedGroups[groupPos]) {
            //update children
            int flatGroupPos = adapter.getFlatGroupPosition(groupPos);
            listener.updateChildrenCheckState(
                    flatGroupPos,
                    group.getChildrenCount());
        }
    }

    /**
     * Clears every group without notifying the listener; each group must be a
     * CheckedExpandableGroup or the cast fails.
     */
    public void uncheckAll() {
        for (int i = 0; i < adapter.groups.size(); i++) {
            ((CheckedExpandableGroup) adapter.groups.get(i)).uncheckAll();
        }
    }

    /**
     * Groups that are not CheckedExpandableGroup are skipped; each checked child is packed into an
     * ExpandableListView position and converted to a flat index, listed in group order and then
     * child order.
     */
    public List<Integer> getCheckedChildPositions() {
        List<Integer> flatChildPositions = new ArrayList<>();
        for (int i = 0; i < adapter.groups.size(); i++) {
            if (adapter.groups.get(i) instanceof CheckedExpandableGroup) {
                CheckedExpandableGroup group = (CheckedExpandableGroup) adapter.groups.get(i);
                for (int j = 0; j < group.getChildrenCount(); j++) {
                    if (group.isChildChecked(j)) {
                        flatChildPositions.add(
                                adapter.getFlatPosition(
                                        ExpandableListView.getPackedPositionForChild(i, j)));
                    }
                }
            }
        }
        return flatChildPositions;
    }

    public boolean isChildChecked(ExpandableListPosition childPos) {
        return ((CheckedExpandableGroup) adapter.groups.get(childPos.groupPos))
                .isChildChecked(childPos.childPos);
    }

    /**
     * Unlike the index-based setter, this one notifies regardless of expansion, using the child's
     * flat position and the children count the adapter reports for that position.
     */
    public void setChildChecked(boolean checked, ExpandableListPosition childPos) {
        CheckedExpandableGroup group = (CheckedExpandableGroup) adapter.groups.get(childPos.groupPos);
        group.setChildChecked(childPos.childPos, checked);
        if (listener != null) {
            listener.updateChildrenCheckState(
                    adapter.getFlatChildPosition(childPos),
                    adapter.getChildrenCount(childPos));
        }
    }


}
