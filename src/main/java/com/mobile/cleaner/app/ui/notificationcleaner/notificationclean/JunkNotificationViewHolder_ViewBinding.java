/*
 * Binds and releases the four views of a JunkNotificationViewHolder. The constructor looks each
 * view up by id in the row and stores it in the holder, and unbind clears those fields again.
 */
package com.mobile.cleaner.app.ui.notificationcleaner.notificationclean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;

public class JunkNotificationViewHolder_ViewBinding implements Unbinder {
    private JunkNotificationViewHolder target;

    @UiThread
    public JunkNotificationViewHolder_ViewBinding(JunkNotificationViewHolder target, View source) {
        this.target = target;

        // Each lookup is required and type-checked. A row layout that lacks one of these ids, or
        // holds a different view type there, fails here instead of later in the adapter.
        target.mNotificationIcon = Utils.findRequiredViewAsType(source, com.smart.mobile.cleaner.android.R.id.td, StringDecoder.decode(""), ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, com.smart.mobile.cleaner.android.R.id.tk, StringDecoder.decode(""), TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, com.smart.mobile.cleaner.android.R.id.t_, StringDecoder.decode(""), TextView.class);
        target.mNotificationTime = Utils.findRequiredViewAsType(source, com.smart.mobile.cleaner.android.R.id.tj, StringDecoder.decode(""), TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JunkNotificationViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        // Clearing target before the fields means a second unbind call reaches the exception above
        // instead of running again.
        this.target = null;

        target.mNotificationIcon = null;
        target.mTitleView = null;
        target.mContentView = null;
        target.mNotificationTime = null;
    }
}
