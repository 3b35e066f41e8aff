/*
 * Fills JunkCleanActivity's toolbar and wrapper fields by view ID. The one-argument constructor
 * searches the window's decor view, and the two-argument form searches a given root. unbind clears
 * both fields and forgets the activity, so it can be called only once.
 */
package com.mobile.cleaner.app.ui.junkclean;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class JunkCleanActivity_ViewBinding implements Unbinder {
  private JunkCleanActivity target;

  @UiThread
  public JunkCleanActivity_ViewBinding(JunkCleanActivity target) {
    // The window decor view is the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JunkCleanActivity_ViewBinding(JunkCleanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails instead of returning null when the ID is missing or the view
    // has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.a4a, StringDecoder.decode(""), Toolbar.class);
    target.rlWrapper = Utils.findRequiredViewAsType(source, R.id.wi, StringDecoder.decode(""), RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkCleanActivity target = this.target;
    // target is cleared just after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.mToolbar = null;
    target.rlWrapper = null;
  }
}
