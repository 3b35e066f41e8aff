/*
 * Performs the view lookups ButterKnife needs for FeatureViewHolder. The constructor finds each
 * required view by id, checks its type, and assigns it to the holder's public field. unbind clears
 * the same fields so the holder no longer refers to the views.
 */
package com.mobile.cleaner.app.ui.cleanresult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.smart.mobile.cleaner.android.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;

public class FeatureViewHolder_ViewBinding implements Unbinder {
  private FeatureViewHolder target;

  @UiThread
  public FeatureViewHolder_ViewBinding(FeatureViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view is not of
    // the given class, so layout and field types must agree.
    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.icon, StringDecoder.decode(""), ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.smart.mobile.cleaner.android.R.id.a5t, StringDecoder.decode(""), TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, com.smart.mobile.cleaner.android.R.id.a58, StringDecoder.decode(""), TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, com.smart.mobile.cleaner.android.R.id.a54, StringDecoder.decode(""), TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.mAppIcon = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvAction = null;
  }
}
