/*
 * Binds PermissionGuideDialog's inflated layout. The constructor fills the image and two message
 * fields by id, then attaches debounced click listeners that route the cancel and enable buttons
 * to the dialog; unbind clears the fields and listeners. There is only the two-argument
 * constructor, because the views come from the layout passed in, not from a window.
 */
package com.mobile.cleaner.app.ui.permissionguide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class PermissionGuideDialog_ViewBinding implements Unbinder {
  private PermissionGuideDialog target;
  /**
   * Button views are kept so unbind can remove their click listeners.
   */
  private View cancelView;
  private View enableView;

  @UiThread
  public PermissionGuideDialog_ViewBinding(PermissionGuideDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the inflated layout, so that layout must
    // contain all five ids.
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.q3, StringDecoder.decode(""), ImageView.class);
    target.tv_msg1 = Utils.findRequiredViewAsType(source, R.id.a6c, StringDecoder.decode(""), TextView.class);
    target.tv_msg2 = Utils.findRequiredViewAsType(source, R.id.a6d, StringDecoder.decode(""), TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, StringDecoder.decode(""));
    cancelView = view;
    // The debouncing listener ignores a second click until the first has been handled, so one
    // quick double tap dismisses once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hd, StringDecoder.decode(""));
    enableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnableClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionGuideDialog target = this.target;
    // A repeat unbind throws here, because the first cleared target; onDestroyView unbinds once
    // per bind.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.iv_top = null;
    target.tv_msg1 = null;
    target.tv_msg2 = null;

    // Clearing the listeners drops the anonymous classes' references to the dialog fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    enableView.setOnClickListener(null);
    enableView = null;
  }
}
