/*
 * Fills the four public view fields of JunkScanResultChildViewHolder from a row view: icon, name,
 * size text and checkbox. Each lookup must find a view of the expected type, or binding fails.
 * unbind clears every field and forgets the holder. A second call throws because the stored holder
 * is gone.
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

public class JunkScanResultChildViewHolder_ViewBinding implements Unbinder {
  private JunkScanResultChildViewHolder target;

  @UiThread
  public JunkScanResultChildViewHolder_ViewBinding(JunkScanResultChildViewHolder target,
      View source) {
    this.target = target;

    // Each field is set through findRequiredViewAsType, which fails when the ID is absent or the
    // view is of a different class.
    target.mJunkIcon = Utils.findRequiredViewAsType(source, R.id.q6, StringDecoder.decode(""), ImageView.class);
    target.mJunkName = Utils.findRequiredViewAsType(source, R.id.q7, StringDecoder.decode(""), TextView.class);
    target.mJunkSize = Utils.findRequiredViewAsType(source, R.id.qa, StringDecoder.decode(""), TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.ib, StringDecoder.decode(""), AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkScanResultChildViewHolder target = this.target;
    // Guards against double unbinding. target is set to null just below, so the next call lands
    // here.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.mJunkIcon = null;
    target.mJunkName = null;
    target.mJunkSize = null;
    target.mCheckBox = null;
  }
}
