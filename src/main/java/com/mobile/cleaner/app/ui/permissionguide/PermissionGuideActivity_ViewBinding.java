/*
 * Binds the page-mode views of PermissionGuideActivity. The constructor looks up six views by id
 * into the activity's fields and attaches debounced click listeners that route the enable and
 * cancel buttons to the activity; unbind clears all of it. Calls go construct, then unbind once,
 * since a second unbind throws IllegalStateException because target is already null.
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

public class PermissionGuideActivity_ViewBinding implements Unbinder {
  private PermissionGuideActivity target;
  /**
   * Button views are kept so unbind can remove their click listeners.
   */
  private View enableView;
  private View cancelView;

  @UiThread
  public PermissionGuideActivity_ViewBinding(PermissionGuideActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set; any missing id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionGuideActivity_ViewBinding(PermissionGuideActivity target, View source) {
    this.target = target;

    View view;
    target.tv_topMsg1 = Utils.findRequiredViewAsType(source, R.id.a6r, StringDecoder.decode(""), TextView.class);
    target.tv_topMsg2 = Utils.findRequiredViewAsType(source, R.id.a6s, StringDecoder.decode(""), TextView.class);
    target.tv_bottomMsg1 = Utils.findRequiredViewAsType(source, R.id.a62, StringDecoder.decode(""), TextView.class);
    target.tv_bottomMsg2 = Utils.findRequiredViewAsType(source, R.id.a63, StringDecoder.decode(""), TextView.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.q3, StringDecoder.decode(""), ImageView.class);
    target.iv_center = Utils.findRequiredViewAsType(source, R.id.pu, StringDecoder.decode(""), ImageView.class);
    view = Utils.findRequiredView(source, R.id.hd, StringDecoder.decode(""));
    enableView = view;
    // The debouncing listener ignores a second click until the first has been handled, so a quick
    // double tap runs onEnableClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnableClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, StringDecoder.decode(""));
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionGuideActivity target = this.target;
    // Guards against unbinding twice: the first call clears target, so a repeat throws here.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.tv_topMsg1 = null;
    target.tv_topMsg2 = null;
    target.tv_bottomMsg1 = null;
    target.tv_bottomMsg2 = null;
    target.iv_top = null;
    target.iv_center = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    enableView.setOnClickListener(null);
    enableView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
