/*
 * Binds WidgetActivity2's toolbar and root layout by resource id from a source view, and clears
 * them on unbind. The one-argument constructor uses the window's decor view, so the layout must
 * already be set.
 */
package com.mobile.cleaner.app.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class WidgetActivity2_ViewBinding implements Unbinder {
  private WidgetActivity2 target;

  @UiThread
  public WidgetActivity2_ViewBinding(WidgetActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WidgetActivity2_ViewBinding(WidgetActivity2 target, View source) {
    this.target = target;

    // Both lookups throw if an id is missing or the view is not of the requested type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.a4a, StringDecoder.decode(""), Toolbar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.wp, StringDecoder.decode(""), ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetActivity2 target = this.target;
    // Unbinding twice throws, because target is cleared the first time; the activity's fields are
    // nulled after that.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.toolbar = null;
    target.rootLayout = null;
  }
}
