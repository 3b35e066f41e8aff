/*
 * Holds the VIP row; FeatureGuideAdapter sets its click handler on itemView.
 */
package com.mobile.cleaner.app.ui.cleanresult;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FeatureVipViewHolder extends RecyclerView.ViewHolder {
    public FeatureVipViewHolder(View root) {
        super(root);
    }
}
