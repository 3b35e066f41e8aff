/*
 * Assigns the holder's ad container from the item view by id and clears it in unbind. A second
 * unbind throws IllegalStateException, since the target reference is nulled on the first call.
 */
package com.mobile.cleaner.vip.autosecurity.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class SecurityAdViewHolder_ViewBinding implements Unbinder {
  private SecurityAdViewHolder target;

  @UiThread
  public SecurityAdViewHolder_ViewBinding(SecurityAdViewHolder target, View source) {
    this.target = target;

    // Throws if the item view has no view with this id, or if that view is not a LinearLayout.
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.qv, StringDecoder.decode(""), LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.mAdContainer = null;
  }
}
