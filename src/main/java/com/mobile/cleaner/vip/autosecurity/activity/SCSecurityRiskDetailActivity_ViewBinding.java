/*
 * Looks up the activity's four views under a root view and assigns them into its package-visible
 * fields, then clears them on unbind. The one-argument constructor uses the window's decor view as
 * the root, so it must run after setContentView. Each findRequiredViewAsType call throws if the id
 * is absent or the view has another type. The decoded string passed to it is the description used
 * in that exception.
 */
package com.mobile.cleaner.vip.autosecurity.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class SCSecurityRiskDetailActivity_ViewBinding implements Unbinder {
  private SCSecurityRiskDetailActivity target;

  @UiThread
  public SCSecurityRiskDetailActivity_ViewBinding(SCSecurityRiskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SCSecurityRiskDetailActivity_ViewBinding(SCSecurityRiskDetailActivity target,
      View source) {
    this.target = target;

    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.wo, StringDecoder.decode(""), LinearLayout.class);
    target.mScanResult = Utils.findRequiredViewAsType(source, R.id.zn, StringDecoder.decode(""), TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.a4a, StringDecoder.decode(""), Toolbar.class);
    // This id comes from the androidx.legacy.preference R class, matching the activity's @BindView
    // for the RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, androidx.legacy.preference.R.id.recycler_view, StringDecoder.decode(""), RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SCSecurityRiskDetailActivity target = this.target;
    // Calling unbind a second time throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.mRootContainer = null;
    target.mScanResult = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
