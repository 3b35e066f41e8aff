/*
 * Holds the icon view and its square wrapper for one adapter item. ButterKnife fills both public
 * fields from the item view when the holder is built, and the adapter reads them at bind time.
 */
package com.mobile.cleaner.app.ui.featureguide.feature.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.mobile.cleaner.android.R;

public class ApplockGuideViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.icon)
    public ImageView mAppIcon;
    @BindView(R.id.m5)
    public FrameLayout flWrapper;

    public ApplockGuideViewHolder(View itemView) {
        super(itemView);
        // Runs in the constructor so both fields are set before onBindViewHolder reads them.
        ButterKnife.bind(this, itemView);
    }
}
