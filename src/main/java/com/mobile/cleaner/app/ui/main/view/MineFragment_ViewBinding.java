/*
 * ButterKnife binding for MineFragment. The constructor fills the two TextView fields and gives
 * four views a click listener that forwards to MineFragment.onClick, and unbind undoes all of it.
 * The click views are kept only so unbind can remove their listeners.
 */
package com.mobile.cleaner.app.ui.main.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View lmView;

  private View vdView;

  private View tzView;

  private View b1View;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw, with the given description, when the id
    // is missing from source.
    target.totalSpace = Utils.findRequiredViewAsType(source, R.id.ru, StringDecoder.decode(""), TextView.class);
    target.saveSpaceContent = Utils.findRequiredViewAsType(source, R.id.zd, StringDecoder.decode(""), TextView.class);
    view = Utils.findRequiredView(source, R.id.lm, StringDecoder.decode(""));
    lmView = view;
    // DebouncingOnClickListener drops rapid repeat clicks across bound views before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vd, StringDecoder.decode(""));
    vdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tz, StringDecoder.decode(""));
    tzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b1, StringDecoder.decode(""));
    b1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target null and throws, so the binding can be unbound only once.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.totalSpace = null;
    target.saveSpaceContent = null;

    // Removing the listeners releases the anonymous classes that hold target.
    lmView.setOnClickListener(null);
    lmView = null;
    vdView.setOnClickListener(null);
    vdView = null;
    tzView.setOnClickListener(null);
    tzView = null;
    b1View.setOnClickListener(null);
    b1View = null;
  }
}
