/*
 * Connects MainActivity's two view fields to views under a given root, which defaults to the
 * window's decor view. The constructor fills viewPager and bottomNavigationBar by id and checks
 * their type, failing when either is missing. unbind clears both fields and the stored target, so
 * a second unbind throws IllegalStateException.
 */
package com.mobile.cleaner.app.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.app.ui.main.view.BottomNavigationBar;
import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.a7f, StringDecoder.decode(""), ViewPager.class);
    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.gk, StringDecoder.decode(""), BottomNavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.viewPager = null;
    target.bottomNavigationBar = null;
  }
}
