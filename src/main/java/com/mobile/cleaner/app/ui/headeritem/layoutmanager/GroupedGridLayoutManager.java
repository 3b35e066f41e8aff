package com.mobile.cleaner.app.ui.headeritem.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mobile.cleaner.app.ui.headeritem.GroupedRecyclerViewAdapter;

/** A grid whose group headers and footers take the whole row; children take one cell each. */
public class GroupedGridLayoutManager extends GridLayoutManager {

    public GroupedGridLayoutManager(Context context, final int spanCount, final GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter != null && adapter.judgeType(position) != GroupedRecyclerViewAdapter.TYPE_CHILD) {
                    return spanCount;
                }
                return 1;
            }
        });
    }
}
