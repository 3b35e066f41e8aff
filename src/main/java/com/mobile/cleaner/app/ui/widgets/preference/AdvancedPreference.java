/*
 * A plain preference with the same value-label and arrow widget as AdvancedListPreference. The
 * three shorter constructors chain down to the four-argument one, which is the only place the
 * widget layout is set, so every creation path gets it. Views are fetched on bind, and the setters
 * have no effect until then.
 */
package com.mobile.cleaner.app.ui.widgets.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.smart.mobile.cleaner.android.R;

public class AdvancedPreference extends Preference {

  protected TextView valueText;
  protected ImageView arrowView;

  public AdvancedPreference(Context context) {
    this(context, null);
  }

  public AdvancedPreference(Context context, AttributeSet attrs) {
    // Falls back to the standard preference style attribute when no style is given.
    this(context, attrs, androidx.legacy.preference.R.attr.preferenceStyle);
  }

  public AdvancedPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, defStyleAttr);
  }

  public AdvancedPreference(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    setWidgetLayoutResource(R.layout.jd);
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    valueText = holder.itemView.findViewById(R.id.a78);
    arrowView = holder.itemView.findViewById(R.id.fb);
  }

  /**
   * Only changes the label text; nothing is stored in preferences.
   */
  public void setValue(String value) {
    if (valueText != null) {
      valueText.setText(value);
    }
  }

  public void setVisibilityOfArrow(boolean visibility) {
    if (arrowView != null) {
      arrowView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
  }
}
