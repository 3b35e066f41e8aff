/*
 * A list preference row that hides the arrow and shows, as its value, the entry of the R.array.f
 * string array picked by a number stored in AppPreferences under getVersion.
 */
package com.mobile.cleaner.app.ui.widgets.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.mobile.cleaner.data.prefs.AppPreferences;
import com.smart.mobile.cleaner.android.R;

public class ShakeLevelListPreference extends AdvancedListPreference {

  public ShakeLevelListPreference(Context context) {
    super(context);
  }

  public ShakeLevelListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShakeLevelListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ShakeLevelListPreference(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    setVisibilityOfArrow(false);

    AppPreferences appPreferences = AppPreferences.getInstance();
    // The default index 1 is kept when the stored text is null or not an integer, because parseInt
    // throws and the catch swallows it; for example, "2" picks entry 2 and "x" picks entry 1.
    int shakeLevel = 1;
    try {
      shakeLevel = Integer.parseInt(appPreferences.getVersion());
    } catch (Exception e) {
    }
    setCurrentValue(holder.itemView.getResources().getStringArray(R.array.f)[shakeLevel]);
  }
}
