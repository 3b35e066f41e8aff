/*
 * Fills the view holder's three view fields by looking up each id in the source view and checking
 * its type, then clears them on unbind. The constructor must run on the UI thread. After unbind
 * the holder no longer references its views.
 */
package com.mobile.cleaner.app.ui.notificationcleaner.notificationcleansetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class NotificationCleanSettingViewHolder_ViewBinding implements Unbinder {
  private NotificationCleanSettingViewHolder target;

  @UiThread
  public NotificationCleanSettingViewHolder_ViewBinding(
      NotificationCleanSettingViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, instead
    // of leaving the field null.
    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.ea, StringDecoder.decode(""), ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.eh, StringDecoder.decode(""), TextView.class);
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.a2r, StringDecoder.decode(""), CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCleanSettingViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.mAppIcon = null;
    target.mAppName = null;
    target.mSwitchCompat = null;
  }
}
