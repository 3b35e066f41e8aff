/*
 * Drives a RecyclerView from an ExpandableGroupList. Each adapter position is mapped back to a
 * group row or a child row, and that row type decides which subclass factory creates the holder
 * and which bind method fills it. The item count is the number of rows currently visible. Each
 * group holder gets a click handler that flips the group's expanded flag in the shared list,
 * reports the inserted or removed child rows, and tells the optional expand/collapse listener.
 * Subclasses supply the create and bind methods, and also updateChildrenCheckState.
 */
package com.mobile.cleaner.app.ui.expandablecheckrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.cleaner.app.ui.expandablecheckrecyclerview.listeners.CheckedChangeListener;
import com.mobile.cleaner.app.ui.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.mobile.cleaner.app.ui.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.mobile.cleaner.app.ui.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.mobile.cleaner.app.ui.expandablerecyclerview.models.ExpandableGroup;
import com.mobile.cleaner.app.ui.expandablerecyclerview.models.ExpandableGroupList;
import com.mobile.cleaner.app.ui.expandablerecyclerview.models.ExpandableListPosition;
import com.mobile.cleaner.app.ui.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * A RecyclerView adapter of expandable groups whose children are checkable rows: a tap on a group
 * row shows or hides its children.
 */
public abstract class CheckableChildRecyclerViewAdapter<GVH extends GroupViewHolder, CCVH extends CheckableChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CheckedChangeListener {

    /**
     * Holds the groups and their expanded flags, which every lookup here reads. A flag changed in
     * it must be followed by the matching notify call, or the view and the count disagree.
     */
    protected final ExpandableGroupList expandableList;
    private GroupExpandCollapseListener expandCollapseListener;

    public CheckableChildRecyclerViewAdapter(List<? extends CheckedExpandableGroup> groups) {
        this.expandableList = new ExpandableGroupList(groups);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CCVH onCreateCheckChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCheckChildViewHolder(CCVH holder, int flatPosition, CheckedExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        this.expandCollapseListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return expandableList.getUnflattenedPosition(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ExpandableListPosition.GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            // The flat position is read at click time, so it reflects rows inserted or removed
            // since this holder was bound.
            holder.setOnGroupClickListener(flatPos -> {
                // The holder reports NO_POSITION while it is removed or its position is pending,
                // and mapping that value would fail.
                if (flatPos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (toggleGroup(flatPos)) {
                    holder.expand();
                } else {
                    holder.collapse();
                }
            });
            return holder;
        }
        return onCreateCheckChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpandableListPosition listPos = expandableList.getUnflattenedPosition(position);
        // The group is looked up for both row types; for a child row, childPos is its index inside
        // that group.
        ExpandableGroup group = expandableList.groups.get(listPos.groupPos);
        if (listPos.type == ExpandableListPosition.GROUP) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            // The cast holds because the constructor accepts only CheckedExpandableGroup lists.
            onBindCheckChildViewHolder((CCVH) holder, position, (CheckedExpandableGroup) group, listPos.childPos);
        }
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    /** Opens or closes the group at the flat position; answers whether it is now open. */
    private boolean toggleGroup(int flatPos) {
        int groupIndex = expandableList.getUnflattenedPosition(flatPos).groupPos;
        ExpandableGroup group = expandableList.groups.get(groupIndex);
        // The flag is flipped before notifying, so when RecyclerView asks again for the count and
        // rows it already sees the new state.
        boolean expand = !expandableList.expandedGroups[groupIndex];
        expandableList.expandedGroups[groupIndex] = expand;
        if (expand) {
            // Children sit right after their group row. For example, a group at flat position 4
            // with 3 children adds or removes rows 5 to 7.
            notifyItemRangeInserted(flatPos + 1, group.getItemCount());
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupExpanded(group);
            }
        } else {
            notifyItemRangeRemoved(flatPos + 1, group.getItemCount());
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupCollapsed(group);
            }
        }
        return expand;
    }
}
