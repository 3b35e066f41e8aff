/*
 * Row holder for the scan-progress list, showing an app icon, a title, a yes image and a progress
 * bar. The fields are filled by ButterKnife in the constructor, so they are usable as soon as the
 * holder exists.
 */
package com.mobile.cleaner.app.ui.junkclean.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.smart.mobile.cleaner.android.R;

public class JunkScanViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.icon)
    public ImageView mAppIcon;
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(com.smart.mobile.cleaner.android.R.id.a8x)
    public ImageView mYesImage;
    @BindView(com.smart.mobile.cleaner.android.R.id.us)
    public ProgressBar mProgressBar;

    public JunkScanViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
