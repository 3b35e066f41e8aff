/*
 * Shows a switch that turns clipboard recording on or off, stores each change in AppPreferences
 * and sets the text beside the switch to match. The switch starts from the stored setting, and the
 * listener is attached only after that, so the initial setChecked writes nothing back to the
 * preferences.
 */
package com.mobile.cleaner.app.ui.clipboardmanager;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.smart.mobile.cleaner.android.R;

public class ClipboardSettingActivity extends ToolBarActivity {

    @BindView(R.id.j3)
    SwitchCompat clipboard_switch;
    @BindView(R.id.a4a)
    Toolbar toolbar;
    @BindView(R.id.a66)
    TextView tv_clipboardEnableText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        setContentView(R.layout.aa);
        ButterKnife.bind(this);
        initActionBar(toolbar, getString(R.string.gn));
        updateClipboardRecordSetting(AppPreferences.getInstance().isEnabled());
        clipboard_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Tracker.onCheckedChanged(buttonView, isChecked);
            AppPreferences.getInstance().setEnabled(isChecked);
            // The setChecked call inside passes the value the switch already has, and
            // CompoundButton notifies listeners only on a real change, so this does not loop.
            updateClipboardRecordSetting(isChecked);
        });
    }

    private void updateClipboardRecordSetting(boolean isEnabled) {
        if (isEnabled) {
            tv_clipboardEnableText.setText(R.string.gm);
            clipboard_switch.setChecked(true);
        } else {
            tv_clipboardEnableText.setText(R.string.gl);
            clipboard_switch.setChecked(false);
        }
    }
}
