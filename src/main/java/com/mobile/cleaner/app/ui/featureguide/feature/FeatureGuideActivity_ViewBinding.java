/*
 * Binds the activity's annotated view fields to the views under a root and wires the clean button,
 * following the Unbinder contract. The one-argument constructor uses the window's decor view as
 * the root. The two-argument constructor finds each view by id, failing if one is missing or of
 * another type, and adds a debouncing listener that forwards to onCleanClick. unbind clears those
 * fields and the listener and works only once.
 */
package com.mobile.cleaner.app.ui.featureguide.feature;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class FeatureGuideActivity_ViewBinding implements Unbinder {
    private FeatureGuideActivity target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View cleanButton;

    @UiThread
    public FeatureGuideActivity_ViewBinding(FeatureGuideActivity target) {
        // Views are found here only if the layout has already been set on the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeatureGuideActivity_ViewBinding(final FeatureGuideActivity target, View source) {
        this.target = target;

        View view;
        target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.wo, StringDecoder.decode(""), LinearLayout.class);
        target.mInfoContainer = Utils.findRequiredViewAsType(source, R.id.gd, StringDecoder.decode(""), RelativeLayout.class);
        target.mIcYes = Utils.findRequiredViewAsType(source, R.id.nv, StringDecoder.decode(""), LottieAnimationView.class);
        target.mScanResult = Utils.findRequiredViewAsType(source, R.id.zl, StringDecoder.decode(""), TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.a4a, StringDecoder.decode(""), Toolbar.class);
        target.linContent = Utils.findRequiredViewAsType(source, R.id.qu, StringDecoder.decode(""), LinearLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.wh, StringDecoder.decode(""), RelativeLayout.class);
        target.ic_content = Utils.findRequiredViewAsType(source, R.id.nt, StringDecoder.decode(""), ImageView.class);
        target.ic_logo = Utils.findRequiredViewAsType(source, R.id.nu, StringDecoder.decode(""), ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.a5t, StringDecoder.decode(""), TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.a5r, StringDecoder.decode(""), TextView.class);
        view = Utils.findRequiredView(source, R.id.a5s, StringDecoder.decode(""));
        cleanButton = view;
        // DebouncingOnClickListener drops repeat taps that arrive before the next frame, so a
        // quick double tap calls onCleanClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCleanClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeatureGuideActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        this.target = null;

        target.mRootContainer = null;
        target.mInfoContainer = null;
        target.mIcYes = null;
        target.mScanResult = null;
        target.mToolbar = null;
        target.linContent = null;
        target.rlContent = null;
        target.ic_content = null;
        target.ic_logo = null;
        target.tvTitle = null;
        target.tvSubTitle = null;

        // Removing the listener drops the button's reference to the activity through the listener.
        cleanButton.setOnClickListener(null);
        cleanButton = null;
    }
}
