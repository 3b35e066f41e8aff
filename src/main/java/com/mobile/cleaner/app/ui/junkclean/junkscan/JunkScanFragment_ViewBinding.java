/*
 * Finds the five views of JunkScanFragment by resource id in the constructor and clears them again
 * in unbind. findRequiredViewAsType fails when a view is missing or has the wrong type, so the
 * layout must contain all five ids. unbind may run only once, because the target is cleared first
 * and a second call throws IllegalStateException.
 */
package com.mobile.cleaner.app.ui.junkclean.junkscan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class JunkScanFragment_ViewBinding implements Unbinder {
  private JunkScanFragment target;

  @UiThread
  public JunkScanFragment_ViewBinding(JunkScanFragment target, View source) {
    this.target = target;

    target.mJunkSizeTextView = Utils.findRequiredViewAsType(source, R.id.qa, StringDecoder.decode(""), TextView.class);
    target.mJunkSizeUnitTextView = Utils.findRequiredViewAsType(source, R.id.qb, StringDecoder.decode(""), TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, androidx.legacy.preference.R.id.recycler_view, StringDecoder.decode(""), RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.uz, StringDecoder.decode(""), ProgressBar.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.bc, StringDecoder.decode(""), ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and nulled before the fields are cleared, which is how a repeated
    // unbind is detected.
    JunkScanFragment target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.mJunkSizeTextView = null;
    target.mJunkSizeUnitTextView = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mAdContainer = null;
  }
}
