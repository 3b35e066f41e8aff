/*
 * Assigns FeatureAdViewHolder's ad container from the row view when ButterKnife binds the holder,
 * and unbind clears it again. findRequiredViewAsType throws if the id is missing or the view is
 * not a LinearLayout. A second unbind throws because target is already null.
 */
package com.mobile.cleaner.app.ui.cleanresult;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class FeatureAdViewHolder_ViewBinding implements Unbinder {
  private FeatureAdViewHolder target;

  @UiThread
  public FeatureAdViewHolder_ViewBinding(FeatureAdViewHolder target, View source) {
    this.target = target;

    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.qv, StringDecoder.decode(""), LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.mAdContainer = null;
  }
}
