/*
 * Holds the views of one notification row. The constructor has ButterKnife fill the four annotated
 * fields from the inflated row, so NotifCleanAdapter can set the icon, title, content and time of
 * each row.
 */
package com.mobile.cleaner.app.ui.notificationcleaner.notificationclean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.mobile.cleaner.android.R;

class JunkNotificationViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.td)
    public ImageView mNotificationIcon;
    @BindView(R.id.tk)
    public TextView mTitleView;
    @BindView(R.id.t_)
    public TextView mContentView;
    @BindView(R.id.tj)
    public TextView mNotificationTime;

    /**
     * The whole row view, which the adapter uses as the click target for the card.
     */
    public View rootView;

    public JunkNotificationViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        ButterKnife.bind(this, itemView);
    }

}
