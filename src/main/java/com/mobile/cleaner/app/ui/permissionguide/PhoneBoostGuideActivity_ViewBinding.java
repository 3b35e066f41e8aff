/*
 * ButterKnife binder that fills the activity's three view fields by id and clears them again. The
 * one-argument constructor searches the window's decor view, so the layout must already be set.
 * unbind may run once; it nulls the target reference, so a second call throws
 * IllegalStateException.
 */
package com.mobile.cleaner.app.ui.permissionguide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class PhoneBoostGuideActivity_ViewBinding implements Unbinder {
  private PhoneBoostGuideActivity target;

  @UiThread
  public PhoneBoostGuideActivity_ViewBinding(PhoneBoostGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneBoostGuideActivity_ViewBinding(PhoneBoostGuideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or of another type, so a mismatched layout
    // surfaces here at bind time.
    target.allowBtn = Utils.findRequiredViewAsType(source, R.id.hd, StringDecoder.decode(""), TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.a4a, StringDecoder.decode(""), Toolbar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.wp, StringDecoder.decode(""), ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBoostGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.allowBtn = null;
    target.mToolbar = null;
    target.rootLayout = null;
  }
}
