package com.mobile.cleaner.app.ui.widgets;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that lets its RecyclerView grow with its items up to a maximum height (in dp).
 */
public class MaxHeightLinearLayoutManager extends LinearLayoutManager {

    private final int maxHeightPx;

    public MaxHeightLinearLayoutManager(Context context, int maxHeightDp) {
        super(context);
        maxHeightPx = (int) (maxHeightDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        super.setMeasuredDimension(widthSize, Math.min(heightSize, maxHeightPx));
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int height = View.MeasureSpec.getSize(heightSpec);
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED || height > maxHeightPx) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeightPx, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
