/*
 * Connects AppDetailFragment's annotated view fields to the views of an inflated layout and clears
 * them again. The constructor looks up each id in the source view with a type check, failing when
 * a view is missing or of the wrong type. unbind drops every reference and works only once, since
 * a second call finds target null and throws IllegalStateException.
 */
package com.mobile.cleaner.app.ui.appmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class AppDetailFragment_ViewBinding implements Unbinder {
  private AppDetailFragment target;

  @UiThread
  public AppDetailFragment_ViewBinding(AppDetailFragment target, View source) {
    this.target = target;

    target.iconImage = Utils.findRequiredViewAsType(source, R.id.ea, StringDecoder.decode(""), ImageView.class);
    target.appNameView = Utils.findRequiredViewAsType(source, R.id.eh, StringDecoder.decode(""), TextView.class);
    target.versionView = Utils.findRequiredViewAsType(source, R.id.eq, StringDecoder.decode(""), TextView.class);
    target.sizeView = Utils.findRequiredViewAsType(source, R.id.eo, StringDecoder.decode(""), TextView.class);
    target.packageView = Utils.findRequiredViewAsType(source, R.id.el, StringDecoder.decode(""), TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.e_, StringDecoder.decode(""), TextView.class);
    target.versionContainer = Utils.findRequiredViewAsType(source, R.id.a79, StringDecoder.decode(""), LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    // Clearing target before the fields is what makes any later unbind call fail.
    this.target = null;

    target.iconImage = null;
    target.appNameView = null;
    target.versionView = null;
    target.sizeView = null;
    target.packageView = null;
    target.dateView = null;
    target.versionContainer = null;
  }
}
