/*
 * A settings screen that loads its preferences from an XML resource into a named SharedPreferences
 * file and shows the wifi-scan switch only when a remote feature flag is on. On each resume it
 * copies a flag from AppPreferences into that switch and registers itself as a change listener.
 * onPause unregisters it, so the listener is attached only while the screen is in the foreground.
 * The change callback itself does nothing, and the screen draws on a white background with no
 * dividers.
 */
package com.mobile.cleaner.app.ui.wifispeed;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.remoteconf.RemoteConfig;
import com.smart.mobile.cleaner.android.R;

public class WifiSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Used by both onCreatePreferences and onResume. It must match a key in the XML resource, or
     * findPreference returns null and the calls made on its result throw.
     */
    private static final String KEY_ENABLE_WIFI_SCAN = StringDecoder.decode("");
    public static final String TAG = StringDecoder.decode("");

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Set before the resource is added, so the inflated preferences read and write this named
        // file rather than the default one.
        getPreferenceManager().setSharedPreferencesName(StringDecoder.decode(""));
        addPreferencesFromResource(R.xml.j);
        getPreferenceManager().findPreference(KEY_ENABLE_WIFI_SCAN).setVisible(RemoteConfig.isFeatureEnabled());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
            rootView.setBackgroundColor(-1);
            return rootView;
        }
        // Reached only when the first call returned null. The result of a second super call is
        // returned as it is.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no change callbacks arrive while the
        // fragment is paused.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPreferences appPreferences = AppPreferences.getInstance();
        // The switch is overwritten from AppPreferences on every resume. When getInstance returns
        // null, the switch keeps the value stored in the preference file.
        if (appPreferences != null) {
            ((SwitchPreferenceCompat) getPreferenceManager().findPreference(KEY_ENABLE_WIFI_SCAN)).setChecked(appPreferences.isFlagU());
        }
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void setDivider(Drawable divider) {
        // The argument is ignored. A fully transparent drawable is always passed up, which hides
        // the dividers.
        super.setDivider(new ColorDrawable(0));
    }

    @Override
    public void setDividerHeight(int height) {
        // The requested height is ignored and 0 is always used.
        super.setDividerHeight(0);
    }
}
