/*
 * Binds the toolbar and detail text of ClipboardDetailActivity and wires the delete view to
 * onDeleteClick, starting either from the window's decor view or from a given root view. unbind
 * clears both fields and detaches the click listener, and may run only once.
 */
package com.mobile.cleaner.app.ui.clipboardmanager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class ClipboardDetailActivity_ViewBinding implements Unbinder {
    private ClipboardDetailActivity target;

    private View deleteView;

    @UiThread
    public ClipboardDetailActivity_ViewBinding(ClipboardDetailActivity target) {
        // The decor view is the root of the whole window, so every view id in the activity's
        // content can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClipboardDetailActivity_ViewBinding(final ClipboardDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.a4a, StringDecoder.decode(""), Toolbar.class);
        target.tv_detail = Utils.findRequiredViewAsType(source, R.id.a69, StringDecoder.decode(""), TextView.class);
        View view = Utils.findRequiredView(source, R.id.hb, StringDecoder.decode(""));
        deleteView = view;
        // DebouncingOnClickListener ignores a click that arrives while a previous one is still
        // being handled, so a double tap calls onDeleteClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClipboardDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        this.target = null;

        target.toolbar = null;
        target.tv_detail = null;

        // Removing the listener drops the view's reference back to the activity.
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
