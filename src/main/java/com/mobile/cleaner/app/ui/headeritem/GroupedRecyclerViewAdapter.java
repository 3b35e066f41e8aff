/*
 * Lays out groups one after another, each as an optional header row, its child rows and an
 * optional footer row. Each adapter position is mapped to a group, a row kind and a child index by
 * walking a cached list of group shapes. The shapes are built lazily from the subclass's counts
 * and dropped on a full data change, so changeDataSet rebuilds them. removeChildren and
 * insertChildren instead update one cached shape and send a range notification, so the subclass
 * must change its data before calling them.
 */
package com.mobile.cleaner.app.ui.headeritem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of groups, each shown as an optional header, its children and an optional footer.
 * The shape of the groups is cached so that a group's children can be removed or inserted with animation.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * These kinds also serve as the view types, so headers, footers and children each get their
     * own holder pool.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    // per group: {header 0/1, children, footer 0/1}
    private List<int[]> mStructures;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
        // Only onChanged is overridden, so range notifications keep the cache. That is why
        // removeChildren and insertChildren update it themselves.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mStructures = null;
            }
        });
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    private int[] shapeOf(int groupPosition) {
        // For example, a group with a header, 5 children and no footer gives {1, 5, 0}, which is 6
        // rows.
        return new int[]{hasHeader(groupPosition) ? 1 : 0, getChildrenCount(groupPosition), hasFooter(groupPosition) ? 1 : 0};
    }

    private List<int[]> structures() {
        if (mStructures == null) {
            mStructures = new ArrayList<>();
            int count = getGroupCount();
            for (int i = 0; i < count; i++) {
                mStructures.add(shapeOf(i));
            }
        }
        return mStructures;
    }

    private int groupStart(int groupPosition) {
        int start = 0;
        for (int i = 0; i < groupPosition; i++) {
            int[] s = structures().get(i);
            // A group starts after all earlier groups' rows. With shapes {1,2,1} and {1,3,0},
            // group 1 starts at 4.
            start += s[0] + s[1] + s[2];
        }
        return start;
    }

    /** {group, kind, child} of an adapter position. */
    private int[] locate(int position) {
        int start = 0;
        List<int[]> list = structures();
        for (int g = 0; g < list.size(); g++) {
            int[] s = list.get(g);
            int offset = position - start;
            // With shapes {1,2,1} and {1,3,0}, position 5 is past group 0's 4 rows and gives
            // offset 1 in group 1. That is past its header, so it is child 0 of group 1.
            if (offset < s[0] + s[1] + s[2]) {
                if (offset < s[0]) {
                    return new int[]{g, TYPE_HEADER, -1};
                }
                if (offset < s[0] + s[1]) {
                    return new int[]{g, TYPE_CHILD, offset - s[0]};
                }
                return new int[]{g, TYPE_FOOTER, -1};
            }
            start += s[0] + s[1] + s[2];
        }
        // Positions past the last row fall through to a child kind with group -1.
        return new int[]{-1, TYPE_CHILD, -1};
    }

    /** Whether the item at this position is a header, a footer or a child. */
    public int judgeType(int position) {
        return locate(position)[1];
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int[] s : structures()) {
            count += s[0] + s[1] + s[2];
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is the row kind, so the layout getters receive TYPE_HEADER, TYPE_FOOTER or
        // TYPE_CHILD rather than a subclass-defined type.
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        final int[] at = locate(position);
        if (at[1] == TYPE_HEADER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHeaderClickListener != null) {
                        // The group is recomputed from the position at click time, since rows may
                        // have moved after this holder was bound.
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, locate(pos)[0]);
                        }
                    }
                }
            });
            onBindHeaderViewHolder(holder, at[0]);
        } else if (at[1] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, at[0]);
        } else {
            onBindChildViewHolder(holder, at[0], at[2]);
        }
    }

    /** Rebinds everything after the groups changed. */
    public void changeDataSet() {
        notifyDataSetChanged();
    }

    /** Removes the shown children of a group (after it reports none), with animation. */
    public void removeChildren(int groupPosition) {
        int[] s = structures().get(groupPosition);
        // Children begin right after the group's header row, if it has one.
        int start = groupStart(groupPosition) + s[0];
        int removed = s[1];
        // The cache takes the count the subclass now reports, 0 once it has emptied the group, and
        // the previously cached count is the size of the range announced as removed.
        s[1] = getChildrenCount(groupPosition);
        if (removed > 0) {
            notifyItemRangeRemoved(start, removed);
        }
    }

    /** Inserts the children of a group (after it reports them), with animation. */
    public void insertChildren(int groupPosition) {
        int[] s = structures().get(groupPosition);
        int start = groupStart(groupPosition) + s[0];
        // The whole new count is both cached and announced as inserted, which matches the screen
        // only if the group showed no children before, as after removeChildren.
        s[1] = getChildrenCount(groupPosition);
        if (s[1] > 0) {
            notifyItemRangeInserted(start, s[1]);
        }
    }
}
