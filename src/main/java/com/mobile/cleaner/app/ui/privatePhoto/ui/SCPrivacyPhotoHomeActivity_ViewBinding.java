/*
 * Connects SCPrivacyPhotoHomeActivity to its layout. The constructor finds each bound view in the
 * source view, stores it in the activity's fields and attaches debounced click listeners to the
 * two tab views that call the activity's onClick. unbind reverses this by clearing those fields
 * and listeners, and it can run only once per binding.
 */
package com.mobile.cleaner.app.ui.privatePhoto.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class SCPrivacyPhotoHomeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the binding as released.
     */
    private SCPrivacyPhotoHomeActivity target;

    /**
     * Kept only so that unbind can detach their click listeners.
     */
    private View photoTabView;
    private View videoTabView;

    @UiThread
    public SCPrivacyPhotoHomeActivity_ViewBinding(SCPrivacyPhotoHomeActivity target) {
        // For an activity the source is its window's decor view, which contains the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SCPrivacyPhotoHomeActivity_ViewBinding(SCPrivacyPhotoHomeActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup is required. A missing id, or a view of the wrong class, throws at bind
        // time instead of leaving a null field.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.z_, StringDecoder.decode(""), ViewPager.class);
        target.mPhotoTv = Utils.findRequiredViewAsType(source, R.id.ud, StringDecoder.decode(""), TextView.class);
        target.mPhotoLine = Utils.findRequiredView(source, R.id.ub, StringDecoder.decode(""));
        target.mVideoTv = Utils.findRequiredViewAsType(source, R.id.a7e, StringDecoder.decode(""), TextView.class);
        target.mVideoLine = Utils.findRequiredView(source, R.id.a7c, StringDecoder.decode(""));
        view = Utils.findRequiredView(source, R.id.uc, StringDecoder.decode(""));
        this.photoTabView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }

        });
        view = Utils.findRequiredView(source, R.id.a7d, StringDecoder.decode(""));
        this.videoTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }

        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SCPrivacyPhotoHomeActivity target = this.target;
        // A second call finds target null and throws IllegalStateException.
        if(target != null) {
            this.target = null;
            target.mViewPager = null;
            target.mPhotoTv = null;
            target.mPhotoLine = null;
            target.mVideoTv = null;
            target.mVideoLine = null;
            this.photoTabView.setOnClickListener(null);
            this.photoTabView = null;
            this.videoTabView.setOnClickListener(null);
            this.videoTabView = null;
        } else {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }
}
