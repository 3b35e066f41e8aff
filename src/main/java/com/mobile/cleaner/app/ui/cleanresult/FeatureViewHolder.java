/*
 * Holds the icon, title, content and action views of one feature row. ButterKnife fills these
 * public fields from the inflated view in the constructor, so FeatureGuideAdapter can write to
 * them directly.
 */
package com.mobile.cleaner.app.ui.cleanresult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.smart.mobile.cleaner.android.R;

public class FeatureViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.icon)
    public ImageView mAppIcon;

    @BindView(com.smart.mobile.cleaner.android.R.id.a5t)
    public TextView tvTitle;

    @BindView(com.smart.mobile.cleaner.android.R.id.a58)
    public TextView tvContent;

    @BindView(com.smart.mobile.cleaner.android.R.id.a54)
    public TextView tvAction;


    public FeatureViewHolder(View root) {
        super(root);
        ButterKnife.bind(this, root);
    }
}
