/*
 * Connects the activity's toolbar and floating button fields to views in its layout, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view.
 */
package com.mobile.cleaner.app.ui.appmanager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class AppManagerDetailActivity_ViewBinding implements Unbinder {
    private AppManagerDetailActivity target;

    @UiThread
    public AppManagerDetailActivity_ViewBinding(AppManagerDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppManagerDetailActivity_ViewBinding(AppManagerDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view with this id is missing or is not of the
        // expected type, instead of leaving the field null.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ko, StringDecoder.decode(""), Toolbar.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.ll, StringDecoder.decode(""), FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppManagerDetailActivity target = this.target;
        // A second unbind, after target has been cleared, throws rather than doing nothing.
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        this.target = null;

        target.mToolbar = null;
        target.fab = null;
    }
}
