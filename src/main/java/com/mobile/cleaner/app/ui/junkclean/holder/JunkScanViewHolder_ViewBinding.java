/*
 * Fills JunkScanViewHolder's icon, title, yes image and progress bar from a row view. Each lookup
 * requires a view of the expected class, or binding fails. unbind nulls all four fields and
 * forgets the holder. A second call throws because the stored holder has already been cleared.
 */
package com.mobile.cleaner.app.ui.junkclean.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.smart.mobile.cleaner.android.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;

public class JunkScanViewHolder_ViewBinding implements Unbinder {
  private JunkScanViewHolder target;

  @UiThread
  public JunkScanViewHolder_ViewBinding(JunkScanViewHolder target, View source) {
    this.target = target;

    // The icon and title use the IDs R.id.icon and R.id.title. The other two views are looked up
    // through the fully qualified R class.
    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.icon, StringDecoder.decode(""), ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, StringDecoder.decode(""), TextView.class);
    target.mYesImage = Utils.findRequiredViewAsType(source, com.smart.mobile.cleaner.android.R.id.a8x, StringDecoder.decode(""), ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.smart.mobile.cleaner.android.R.id.us, StringDecoder.decode(""), ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkScanViewHolder target = this.target;
    // Blocks a repeated unbind, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mAppIcon = null;
    target.mTitle = null;
    target.mYesImage = null;
    target.mProgressBar = null;
  }
}
