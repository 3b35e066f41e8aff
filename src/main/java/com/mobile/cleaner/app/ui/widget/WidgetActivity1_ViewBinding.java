/*
 * Binds WidgetActivity1's toolbar, root layout, four clickable views and an array of five views by
 * resource id from a source view. Clicks go to the activity's handlers, and unbind clears every
 * reference and listener.
 */
package com.mobile.cleaner.app.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class WidgetActivity1_ViewBinding implements Unbinder {
  private WidgetActivity1 target;

  private View moreView;

  private View bkView;

  private View blView;

  private View bmView;

  @UiThread
  public WidgetActivity1_ViewBinding(WidgetActivity1 target) {
    // Uses the window's decor view as the source, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WidgetActivity1_ViewBinding(final WidgetActivity1 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source; the string names the field
    // in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.a4a, StringDecoder.decode(""), Toolbar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.wp, StringDecoder.decode(""), ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.s8, StringDecoder.decode(""));
    moreView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore(p0);
      }
    });
    // Three views share onClick, so the activity must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.bk, StringDecoder.decode(""));
    bkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bl, StringDecoder.decode(""));
    blView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bm, StringDecoder.decode(""));
    bmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The array skips null entries; the bk view is both a click target and a member of this array.
    target.widgetWithCooler = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.a8n, StringDecoder.decode("")), 
        Utils.findRequiredView(source, R.id.a8m, StringDecoder.decode("")), 
        Utils.findRequiredView(source, R.id.a8d, StringDecoder.decode("")), 
        Utils.findRequiredView(source, R.id.a8o, StringDecoder.decode("")), 
        Utils.findRequiredView(source, R.id.bk, StringDecoder.decode("")));
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetActivity1 target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.toolbar = null;
    target.rootLayout = null;
    target.widgetWithCooler = null;

    // Listeners are removed so the bound views no longer hold callbacks that reference the
    // activity.
    moreView.setOnClickListener(null);
    moreView = null;
    bkView.setOnClickListener(null);
    bkView = null;
    blView.setOnClickListener(null);
    blView = null;
    bmView.setOnClickListener(null);
    bmView = null;
  }
}
