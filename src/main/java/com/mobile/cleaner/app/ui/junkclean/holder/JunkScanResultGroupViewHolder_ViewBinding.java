/*
 * Fills the five public view fields of JunkScanResultGroupViewHolder from a header view: arrow,
 * type name, item count, total size and checkbox. Every lookup goes through
 * findRequiredViewAsType, so a missing or wrongly typed view fails binding. unbind clears all five
 * fields and forgets the holder, and it throws if called again after that.
 */
package com.mobile.cleaner.app.ui.junkclean.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class JunkScanResultGroupViewHolder_ViewBinding implements Unbinder {
  private JunkScanResultGroupViewHolder target;

  @UiThread
  public JunkScanResultGroupViewHolder_ViewBinding(JunkScanResultGroupViewHolder target,
      View source) {
    this.target = target;

    // The arrow bound here is the view that expand and collapse rotate.
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.fb, StringDecoder.decode(""), ImageView.class);
    target.mJunkTypeName = Utils.findRequiredViewAsType(source, R.id.qc, StringDecoder.decode(""), TextView.class);
    target.mJunkItemCount = Utils.findRequiredViewAsType(source, R.id.q5, StringDecoder.decode(""), TextView.class);
    target.mTotalSize = Utils.findRequiredViewAsType(source, R.id.a4s, StringDecoder.decode(""), TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.ib, StringDecoder.decode(""), AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkScanResultGroupViewHolder target = this.target;
    // target is set to null on the next line, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    // Nulling each field lets the header's views be released even while the holder object lives
    // on.
    target.mArrow = null;
    target.mJunkTypeName = null;
    target.mJunkItemCount = null;
    target.mTotalSize = null;
    target.mCheckBox = null;
  }
}
