/*
 * Binds WSTActivity's view fields and its close-button click. The constructor looks up each view
 * by id under a root view and assigns it to the activity, and unbind clears every field and
 * detaches the listener. The one-argument constructor uses the window's decor view as that root,
 * so it must run after setContentView.
 */
package com.mobile.cleaner.app.ui.wifispeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class WSTActivity_ViewBinding implements Unbinder {
  private WSTActivity target;

  private View view7f0a027b;

  @UiThread
  public WSTActivity_ViewBinding(WSTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WSTActivity_ViewBinding(final WSTActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails here instead of leaving a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.a4a, StringDecoder.decode(""), Toolbar.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.b_, StringDecoder.decode(""), LinearLayout.class);
    target.ivWifiStatus = Utils.findRequiredViewAsType(source, R.id.pp, StringDecoder.decode(""), ImageView.class);
    target.laWifiStatus = Utils.findRequiredViewAsType(source, R.id.qe, StringDecoder.decode(""), LottieAnimationView.class);
    target.tvWifiStatus = Utils.findRequiredViewAsType(source, R.id.a5y, StringDecoder.decode(""), TextView.class);
    target.tvNetName = Utils.findRequiredViewAsType(source, R.id.a5i, StringDecoder.decode(""), TextView.class);
    target.tvNetType = Utils.findRequiredViewAsType(source, R.id.a5k, StringDecoder.decode(""), TextView.class);
    target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.a5j, StringDecoder.decode(""), TextView.class);
    view7f0a027b = Utils.findRequiredView(source, R.id.q4, StringDecoder.decode(""));
    // The debouncing listener filters rapid repeat taps before forwarding them to the activity's
    // onClick.
    view7f0a027b.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WSTActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.mToolbar = null;
    target.adContainer = null;
    target.ivWifiStatus = null;
    target.laWifiStatus = null;
    target.tvWifiStatus = null;
    target.tvNetName = null;
    target.tvNetType = null;
    target.tvNetSpeed = null;

    // Detaching the listener drops the view's reference back to the activity.
    view7f0a027b.setOnClickListener(null);
    view7f0a027b = null;
  }
}
