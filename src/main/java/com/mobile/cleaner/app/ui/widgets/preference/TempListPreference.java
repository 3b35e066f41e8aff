/*
 * A list preference row that hides the arrow and shows the getUserId string from AppPreferences as
 * its current value, refreshed each time the row is bound.
 */
package com.mobile.cleaner.app.ui.widgets.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.mobile.cleaner.data.prefs.AppPreferences;

public class TempListPreference  extends AdvancedListPreference {

  public TempListPreference(Context context) {
    super(context);
  }

  public TempListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TempListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public TempListPreference(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    setVisibilityOfArrow(false);

    AppPreferences appPreferences = AppPreferences.getInstance();
    // Read on every bind rather than cached, so a rebind picks up a changed stored value.
    this.setCurrentValue(appPreferences.getUserId());
  }

}
