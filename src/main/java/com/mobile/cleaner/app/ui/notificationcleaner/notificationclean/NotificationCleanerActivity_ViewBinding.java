/*
 * Binds the activity's recycler view, clean button and toolbar, wires the button to
 * onCleanBtnClick, and undoes all of this in unbind. The one-argument constructor searches from
 * the window's decor view, so it needs the content already set, and passes that view to the
 * two-argument constructor, which does the lookups.
 */
package com.mobile.cleaner.app.ui.notificationcleaner.notificationclean;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.legacy.preference.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;

public class NotificationCleanerActivity_ViewBinding implements Unbinder {
    private NotificationCleanerActivity target;

    /**
     * Holds the clean button so unbind can remove its click listener.
     */
    private View view7f0a0157;

    @UiThread
    public NotificationCleanerActivity_ViewBinding(NotificationCleanerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationCleanerActivity_ViewBinding(final NotificationCleanerActivity activity, View source) {
        this.target = activity;

        activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, StringDecoder.decode(""), RecyclerView.class);
        // The button is found as a plain View so the listener can be attached to it, then cast to
        // TextView for the field. A missing id or a wrong view type throws here.
        View view = Utils.findRequiredView(source, com.smart.mobile.cleaner.android.R.id.ik, StringDecoder.decode(""));
        activity.mCleanBtn = Utils.castView(view, com.smart.mobile.cleaner.android.R.id.ik, StringDecoder.decode(""), TextView.class);
        view7f0a0157 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap calls onCleanBtnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View source) {
                activity.onCleanBtnClick(source);
            }
        });
        activity.mToolbar = Utils.findRequiredViewAsType(source, com.smart.mobile.cleaner.android.R.id.a4a, StringDecoder.decode(""), Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationCleanerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        // Clearing target first means a second unbind throws above instead of touching the
        // released button again.
        this.target = null;

        target.mRecyclerView = null;
        target.mCleanBtn = null;
        target.mToolbar = null;

        view7f0a0157.setOnClickListener(null);
        view7f0a0157 = null;
    }
}
