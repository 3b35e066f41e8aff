/*
 * Binds StartLaunchActivity's fields to views in a layout tree and routes clicks on four of them
 * to the activity's onClick. The constructor looks up each view by id, checks its type and stores
 * it on the target. For the clickable views it also keeps the view here, so unbind can later
 * detach the listener. unbind clears every field it set and then drops those listeners. It can run
 * once per binding: it nulls target first, so a second call finds it null and throws.
 */
package com.mobile.cleaner.app.ui.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class StartLaunchActivity_ViewBinding implements Unbinder {
  private StartLaunchActivity target;

  /**
   * The four views below are the ones given click listeners; they are held so unbind can clear
   * those listeners after the target's fields are nulled.
   */
  private View openBtnView;

  private View adNoticeView;

  private View scanResultOpenBtnView;

  private View skipView;

  @UiThread
  public StartLaunchActivity_ViewBinding(StartLaunchActivity target) {
    // Uses the window's decor view as the search root, so this constructor only finds the views
    // once the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartLaunchActivity_ViewBinding(final StartLaunchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view has
    // the wrong class, so a layout change here stops binding rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.ts, StringDecoder.a(""));
    target.openBtn = Utils.castView(view, R.id.ts, StringDecoder.a(""), ViewGroup.class);
    openBtnView = view;
    // Each clickable view gets its own debouncing listener, which lets only the first of several
    // rapid taps through to target.onClick; the activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loadingProgressbar = Utils.findRequiredViewAsType(source, R.id.rb, StringDecoder.a(""), ProgressBar.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, StringDecoder.a(""), TextView.class);
    target.privacyLayout = Utils.findRequiredViewAsType(source, R.id.up, StringDecoder.a(""), LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bg, StringDecoder.a(""));
    target.adNotice = Utils.castView(view, R.id.bg, StringDecoder.a(""), TextView.class);
    adNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zp, StringDecoder.a(""));
    target.scanResultOpenBtn = Utils.castView(view, R.id.zp, StringDecoder.a(""), TextView.class);
    scanResultOpenBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.ib, StringDecoder.a(""), AppCompatCheckBox.class);
    target.continueTip = Utils.findRequiredViewAsType(source, R.id.ji, StringDecoder.a(""), TextView.class);
    view = Utils.findRequiredView(source, R.id.a12, StringDecoder.a(""));
    target.skip = Utils.castView(view, R.id.a12, StringDecoder.a(""), TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.junkSize = Utils.findRequiredViewAsType(source, R.id.qa, StringDecoder.a(""), TextView.class);
    target.junkScanningView = Utils.findRequiredViewAsType(source, R.id.q_, StringDecoder.a(""), LottieAnimationView.class);
    target.privacyConfirmLayout = Utils.findRequiredViewAsType(source, R.id.un, StringDecoder.a(""), ViewGroup.class);
    target.actStartScanningLayout = Utils.findRequiredViewAsType(source, R.id.af, StringDecoder.a(""), ViewGroup.class);
    target.actStartScanResultLayout = Utils.findRequiredViewAsType(source, R.id.ag, StringDecoder.a(""), ViewGroup.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.uz, StringDecoder.a(""), ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartLaunchActivity target = this.target;
    // A second unbind, or one after the target was cleared, ends here.
    if (target == null) throw new IllegalStateException(StringDecoder.a(""));
    this.target = null;

    target.openBtn = null;
    target.loadingProgressbar = null;
    target.start = null;
    target.privacyLayout = null;
    target.adNotice = null;
    target.scanResultOpenBtn = null;
    target.checkBox = null;
    target.continueTip = null;
    target.skip = null;
    target.junkSize = null;
    target.junkScanningView = null;
    target.privacyConfirmLayout = null;
    target.actStartScanningLayout = null;
    target.actStartScanResultLayout = null;
    target.progressbar = null;

    // These are the same view objects as the fields just nulled, reached through the copies kept
    // in this class.
    openBtnView.setOnClickListener(null);
    openBtnView = null;
    adNoticeView.setOnClickListener(null);
    adNoticeView = null;
    scanResultOpenBtnView.setOnClickListener(null);
    scanResultOpenBtnView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
