/*
 * Connects CleanResultActivity's view fields to views in its layout and wires the close button
 * when ButterKnife.bind(this) runs in the activity. The constructor looks up each required view by
 * id, casts it and stores it on the target. unbind later clears the same fields and the click
 * listener, and it may run only once.
 */
package com.mobile.cleaner.app.ui.cleanresult;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class CleanResultActivity_ViewBinding implements Unbinder {
  private CleanResultActivity target;

  private View closeBtnView;

  @UiThread
  public CleanResultActivity_ViewBinding(CleanResultActivity target) {
    // This form searches the whole window from the decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanResultActivity_ViewBinding(final CleanResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when a view is missing or has another type, instead of leaving
    // the field null.
    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.wo, StringDecoder.decode(""), LinearLayout.class);
    target.mInfoContainer = Utils.findRequiredViewAsType(source, R.id.gd, StringDecoder.decode(""), RelativeLayout.class);
    target.mIcYes = Utils.findRequiredViewAsType(source, R.id.nv, StringDecoder.decode(""), LottieAnimationView.class);
    target.mScanResult = Utils.findRequiredViewAsType(source, R.id.zl, StringDecoder.decode(""), TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.a4a, StringDecoder.decode(""), Toolbar.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.bq, StringDecoder.decode(""), ViewGroup.class);
    target.flWrapper = Utils.findRequiredViewAsType(source, R.id.m5, StringDecoder.decode(""), FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, androidx.legacy.preference.R.id.recycler_view, StringDecoder.decode(""), RecyclerView.class);
    // The close button is looked up once as a plain View, so the same reference is cast into
    // close_btn, gets the listener and is kept in closeBtnView for unbind.
    view = Utils.findRequiredView(source, R.id.j6, StringDecoder.decode(""));
    target.close_btn = Utils.castView(view, R.id.j6, StringDecoder.decode(""), ImageView.class);
    closeBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still pending,
    // so rapid repeat taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.adsAlertLayout = Utils.findRequiredViewAsType(source, R.id.bs, StringDecoder.decode(""), RelativeLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.wp, StringDecoder.decode(""), ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanResultActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.mRootContainer = null;
    target.mInfoContainer = null;
    target.mIcYes = null;
    target.mScanResult = null;
    target.mToolbar = null;
    target.mAdContainer = null;
    target.flWrapper = null;
    target.mRecyclerView = null;
    target.close_btn = null;
    target.adsAlertLayout = null;
    target.rootLayout = null;

    // Removing the listener stops the button from holding this binding and, through it, the
    // activity.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
