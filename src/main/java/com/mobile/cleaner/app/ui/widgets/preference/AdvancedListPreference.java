/*
 * Extends the list preference with a row widget that holds a current-value label and an arrow
 * image. Every constructor installs that widget layout through init, each bind looks the two views
 * up again from the bound row, and the two setters change them. The setters silently do nothing
 * before the first bind, so subclasses call them inside onBindViewHolder after super.
 */
package com.mobile.cleaner.app.ui.widgets.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.smart.mobile.cleaner.android.R;

public class AdvancedListPreference extends ListPreference {

  /**
   * Set on each bind and null until then, which is what the setters' null checks guard against.
   */
  protected TextView currentValueText;
  protected ImageView arrowView;

  public AdvancedListPreference(Context context) {
    super(context);
    init();
  }

  public AdvancedListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public AdvancedListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public AdvancedListPreference(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    // Must be set before the first bind, or the row has no label or arrow to find.
    setWidgetLayoutResource(R.layout.jd);
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    currentValueText = holder.itemView.findViewById(R.id.a78);
    arrowView = holder.itemView.findViewById(R.id.fb);
  }

  public void setCurrentValue(String value) {
    if (currentValueText != null) {
      currentValueText.setText(value);
    }
  }

  public void setVisibilityOfArrow(boolean visibility) {
    if (arrowView != null) {
      arrowView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
  }
}
