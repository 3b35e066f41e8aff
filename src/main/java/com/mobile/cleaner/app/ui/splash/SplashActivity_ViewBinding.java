/*
 * Binds SplashActivity's annotated view fields by finding each id under a root view, and nulls
 * those fields again on unbind.
 */
package com.mobile.cleaner.app.ui.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have
        // run, as it does before ButterKnife.bind in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has the wrong type; the third
        // argument is the description used in that error.
        target.appName = Utils.findRequiredViewAsType(source, R.id.eh, StringDecoder.a(""), TextView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.uz, StringDecoder.a(""), ProgressBar.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.wp, StringDecoder.a(""), ViewGroup.class);
        target.bgImage = Utils.findRequiredViewAsType(source, R.id.g7, StringDecoder.a(""), ImageView.class);
        target.adComingLottie = Utils.findRequiredViewAsType(source, R.id.bb, StringDecoder.a(""), LottieAnimationView.class);
        target.adComingLayout = Utils.findRequiredViewAsType(source, R.id.bp, StringDecoder.a(""), ViewGroup.class);
        target.bottomContent = Utils.findRequiredViewAsType(source, R.id.gl, StringDecoder.a(""), TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // Because target is cleared first, a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException(StringDecoder.a(""));
        this.target = null;

        // After this, SplashActivity code that touches these views gets a NullPointerException,
        // which onBackPressed catches.
        target.appName = null;
        target.progressbar = null;
        target.rootLayout = null;
        target.bgImage = null;
        target.adComingLottie = null;
        target.adComingLayout = null;
        target.bottomContent = null;

    }
}
