/*
 * ButterKnife binding for ApplockGuideViewHolder. ButterKnife.bind finds this class by the
 * holder's name, and its constructor copies the two views out of the item view into the holder's
 * fields. unbind later clears those fields and the back-reference.
 */
package com.mobile.cleaner.app.ui.featureguide.feature.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.smart.mobile.cleaner.android.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;

public class ApplockGuideViewHolder_ViewBinding implements Unbinder {
    private ApplockGuideViewHolder target;

    @UiThread
    public ApplockGuideViewHolder_ViewBinding(ApplockGuideViewHolder target, View source) {
        this.target = target;

        // These are required lookups: if an id is missing or the view has a different type,
        // ButterKnife throws instead of leaving the field null. The string argument only feeds
        // that error message.
        target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.icon, StringDecoder.decode(""), ImageView.class);
        target.flWrapper = Utils.findRequiredViewAsType(source, com.smart.mobile.cleaner.android.R.id.m5,
                StringDecoder.decode(""), FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplockGuideViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        this.target = null;

        target.mAppIcon = null;
        target.flWrapper = null;
    }
}
