/*
 * Fills the four view fields of NotificationGuideActivity from views found by id under a source
 * view, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as the source, so it must run after the layout is set. findRequiredViewAsType throws if an id is
 * missing or its view has another type.
 */
package com.mobile.cleaner.app.ui.permissionguide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class NotificationGuideActivity_ViewBinding implements Unbinder {
    private NotificationGuideActivity target;

    @UiThread
    public NotificationGuideActivity_ViewBinding(NotificationGuideActivity target) {
        // The decor view holds the content set by setContentView, so binding before that fails the
        // required lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationGuideActivity_ViewBinding(NotificationGuideActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.a4a, StringDecoder.decode(""), Toolbar.class);
        //notification permss
        target.allowBtn = Utils.findRequiredViewAsType(source, R.id.hd, StringDecoder.decode(""), TextView.class);
        target.animationView = Utils.findRequiredViewAsType(source, R.id.tc, StringDecoder.decode(""), LottieAnimationView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.a5n, StringDecoder.decode(""), TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is nulled on the first call, so a second unbind throws.
        NotificationGuideActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        this.target = null;

        // Clearing the fields drops the activity's references to the bound views.
        target.toolbar = null;
        target.allowBtn = null;
        target.animationView = null;
        target.tvResult = null;
    }
}
