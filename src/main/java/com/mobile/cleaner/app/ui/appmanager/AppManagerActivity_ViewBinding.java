/*
 * Binds AppManagerActivity's toolbar, progress bar, uninstall button and selection-count label to
 * views and clears them again. The one-argument constructor searches the activity window's decor
 * view, and each lookup fails on a missing view or a wrongly typed one. unbind works once: it
 * nulls target first, so a repeated call throws IllegalStateException.
 */
package com.mobile.cleaner.app.ui.appmanager;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class AppManagerActivity_ViewBinding implements Unbinder {
  private AppManagerActivity target;

  @UiThread
  public AppManagerActivity_ViewBinding(AppManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppManagerActivity_ViewBinding(AppManagerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.a4a, StringDecoder.decode(""), Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.us, StringDecoder.decode(""), ProgressBar.class);
    // The uninstall button is looked up as a plain View, with no type check.
    target.unInstallBtn = Utils.findRequiredView(source, R.id.a6w, StringDecoder.decode(""));
    target.unInstallSizeTv = Utils.findRequiredViewAsType(source, R.id.a6y, StringDecoder.decode(""), TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.mToolbar = null;
    target.progressBar = null;
    target.unInstallBtn = null;
    target.unInstallSizeTv = null;
  }
}
