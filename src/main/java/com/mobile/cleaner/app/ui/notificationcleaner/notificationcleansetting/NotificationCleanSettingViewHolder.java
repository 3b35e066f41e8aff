/*
 * Holds one settings row's icon, label and checkbox, which ButterKnife fills from the inflated
 * item view in the constructor, so they are ready before onBindViewHolder runs.
 */
package com.mobile.cleaner.app.ui.notificationcleaner.notificationcleansetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.mobile.cleaner.android.R;

class NotificationCleanSettingViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ea)
    public ImageView mAppIcon;
    @BindView(R.id.eh)
    public TextView mAppName;
    @BindView(R.id.a2r)
    public CheckBox mSwitchCompat;

    public NotificationCleanSettingViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
