/*
 * Shows scan results as an expandable, checkable list: group rows carry a title, item count, total
 * size and an all-checked box, and child rows show one JunkItem each. Checkbox clicks write
 * straight into the JunkItem selected flags, refresh the affected rows, then notify the callback
 * so the owner can recompute totals. A group's checked flag is set on expand and cleared on
 * collapse, and the group bind reads it to know whether child rows follow the header.
 */
package com.mobile.cleaner.app.ui.junkclean.junkscanresult;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.app.ui.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.mobile.cleaner.app.ui.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.mobile.cleaner.app.ui.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.mobile.cleaner.app.ui.expandablerecyclerview.models.ExpandableGroup;
import com.mobile.cleaner.app.ui.junkclean.holder.JunkScanResultChildViewHolder;
import com.mobile.cleaner.app.ui.junkclean.holder.JunkScanResultGroupViewHolder;
import com.mobile.cleaner.app.ui.junkclean.item.MultiCheckJunkScanResultItem;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.utils.SizeUtils;
import com.smart.mobile.cleaner.android.R;

import java.util.List;

import org.litepal.LitePalApplication;

/**
 * 垃圾扫描结果R．V．适配器
 */

public class JunkScanResultAdapter extends CheckableChildRecyclerViewAdapter<JunkScanResultGroupViewHolder,
        JunkScanResultChildViewHolder> {
    private static final String TAG = "JunkScanResultAdapter";

    /**
     * Both checkbox listeners call this without a null check, so setCallback must run before any
     * click.
     */
    private SelectItemChangedCallback mCallback;

    public JunkScanResultAdapter(List<MultiCheckJunkScanResultItem> groups) {
        super(groups);
        // Expanding sets the group's checked flag and collapsing clears it, so getChecked() in
        // onBindGroupViewHolder reflects whether the children are laid out below the header.
        setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
            @Override
            public void onGroupExpanded(ExpandableGroup group) {
                ((MultiCheckJunkScanResultItem) group).setChecked(true);
            }

            @Override
            public void onGroupCollapsed(ExpandableGroup group) {
                ((MultiCheckJunkScanResultItem) group).setChecked(false);
            }
        });
    }


    public void setCallback(SelectItemChangedCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public JunkScanResultGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ff, parent, false);
        return new JunkScanResultGroupViewHolder(v);
    }

    @Override
    public JunkScanResultChildViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fe, parent, false);
        return new JunkScanResultChildViewHolder(v);
    }

    @Override
    public void onBindCheckChildViewHolder(JunkScanResultChildViewHolder holder, final int flatPosition, final CheckedExpandableGroup group, final int childIndex) {
        // The items of a group are JunkItem instances, so the cast picks the one at childIndex
        // within this group.
        final JunkItem JunkItem = ((JunkItem) group.getItems().get(childIndex));

        JunkItem.loadIcon(holder.mJunkIcon);
        holder.mJunkName.setText(JunkItem.getName());
        holder.mJunkSize.setText(SizeUtils.formatSizeWithUnit(LitePalApplication.getContext(), JunkItem.getSize()));
        holder.mCheckBox.setChecked(JunkItem.isSelected());
        holder.mCheckBox.setOnClickListener(view -> {
            Tracker.onClick(view);
            Log.d(TAG, StringDecoder.decode("") + flatPosition + StringDecoder.decode("") + childIndex);
            // The checkbox has already toggled itself when the click arrives, so its new state
            // becomes the item's selection.
            JunkItem.setSelected(holder.mCheckBox.isChecked());
            // Refreshes the group header so its all-checked box follows the change; the header
            // sits one row above the first child, so with the header at flat position 3 and
            // childIndex 2 the child is at 6, and 6 - 2 - 1 gives 3.
            notifyItemChanged(flatPosition - childIndex - 1, new Object());
            mCallback.onSelectItemChanged();
        });
    }

    /**
     * Does nothing; child check state comes only from each JunkItem's selected flag in the bind
     * methods.
     */
    @Override
    public void updateChildrenCheckState(int groupFlatPosition, int group) {
    }


    @Override
    public void onBindGroupViewHolder(JunkScanResultGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        MultiCheckJunkScanResultItem multiCheckJunkScanResultItem = (MultiCheckJunkScanResultItem) group;
        holder.mJunkTypeName.setText(multiCheckJunkScanResultItem.getTitle());
        String numberScheme = holder.itemView.getContext().getResources().getString(R.string.k8);
        holder.mJunkItemCount.setText(String.format(numberScheme, multiCheckJunkScanResultItem.getItemCount()));
        holder.mTotalSize.setText(SizeUtils.formatSizeWithUnit(holder.itemView.getContext(), multiCheckJunkScanResultItem.getTotalSize()));
        holder.mCheckBox.setChecked(multiCheckJunkScanResultItem.isAllChecked());
        holder.mCheckBox.setOnClickListener(view -> {
            Tracker.onClick(view);
            // Applies the header box's new state to every item in the group, so one click selects
            // or clears the whole group.
            for (JunkItem junkItem :
                    multiCheckJunkScanResultItem.junkItems) {
                junkItem.setSelected(holder.mCheckBox.isChecked());
            }
            // Children exist as rows only while the group is expanded, which the checked flag
            // tracks; the refresh starts one row below the header and covers getItemCount rows.
            if (multiCheckJunkScanResultItem.getChecked()) {
                notifyItemRangeChanged(flatPosition + 1, multiCheckJunkScanResultItem.getItemCount(), new Object());
            }
            mCallback.onSelectItemChanged();
        });
    }

    /**
     * Implemented by the hosting screen to recompute the selected total after any checkbox change.
     */
    public interface SelectItemChangedCallback {
        void onSelectItemChanged();
    }

}
