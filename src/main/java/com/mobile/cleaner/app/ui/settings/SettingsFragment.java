/*
 * Shows the preference screen from R.xml.h, stored in a SharedPreferences file with a decoded
 * name, and reacts to taps and value changes. Taps on two decoded keys open AboutActivity or
 * NotificationRemindActivity; other taps get the default handling. The change listener is
 * registered in onResume and removed in onPause, so only changes made while resumed are seen. A
 * change to KEY_ENABLE_NOTIFICATION posts NotificationSettingChangedEvent on EventBus, another key
 * records a statistics event and stores the current time, and a third posts
 * CleanerSettingChangedEvent. Dividers are forced transparent with zero height.
 */
package com.mobile.cleaner.app.ui.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.notification.NotificationRemindActivity;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

public class SettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String TAG = StringDecoder.decode("");

    private static final String KEY_SMART_LOCK = StringDecoder.decode("");
    private static final String KEY_ENABLE_CREATE_SHORTCUT = StringDecoder.decode("");
    private static final String KEY_ENABLE_NOTIFICATION =StringDecoder.decode("");

    private static final String KEY_NOTIFICATION_CLEANER = StringDecoder.decode("");

    private static int RESULT_ACTION_USAGE_ACCESS_SETTINGS = 101;
    private static int RESULT_ACTION_OVERLAY_ACCESS_SETTINGS = 102;

    /**
     * Set in onCreatePreferences from the AppPreferences singleton.
     */
    private AppPreferences settingHelper;

    private boolean doEventChange = false;
    private boolean doUsageChange = false;
    private Toast mToast;

    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                {
                    getActivity();
                    break;
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports a decoded event name each time the fragment is created.
        StatisticsReporter.onEvent(getActivity(), StringDecoder.decode(""));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The file name must be set before addPreferencesFromResource so the inflated preferences
        // read and write that file instead of the default one.
        getPreferenceManager().setSharedPreferencesName(StringDecoder.decode(""));
        addPreferencesFromResource(R.xml.h);

        settingHelper = AppPreferences.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v != null) {
            // Paints the preference list white.
            v.setBackgroundColor(Color.WHITE);
            return v;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; without it the fragment would keep receiving
        // changes while paused.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        String key = preference.getKey();
        // Preferences without a key skip both checks and go to the default handling.
        if (key !=null){
            if (key.equals(StringDecoder.decode(""))){
                Intent it = new Intent(getActivity(), AboutActivity.class);
                safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, it);
                // Returning true marks the tap as handled, so the superclass does not process it.
                return true;
            }
            if (key.equals(StringDecoder.decode(""))) {
                 Intent it = new Intent(getActivity(), NotificationRemindActivity.class);
                 safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, it);
                return true;
            }
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPreferences.getInstance();
        // Listens on the same named file set in onCreatePreferences.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // The first two checks are an if/else-if, but the third is separate, so it is tested for
        // every key, including one matched above.
        if (key.equals(KEY_ENABLE_NOTIFICATION)) {
            EventBus.getDefault().post(new NotificationSettingChangedEvent());
        }else if(key.equalsIgnoreCase(StringDecoder.decode(""))){
            StatisticsReporter.onSimpleEvent(getContext(), StringDecoder.decode(""));
            // Stores the current time in milliseconds since the epoch under a decoded key, written
            // asynchronously.
            AppPreferences.getInstance().putLongAsync(StringDecoder.decode(""),new Date().getTime());
        }
        if(key.equals(StringDecoder.decode("")) ){
            EventBus.getDefault().post(new CleanerSettingChangedEvent());
        }
    }

    @Override
    public void setDivider(@Nullable Drawable divider) {
        super.setDivider(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setDividerHeight(int height) {
        // Any requested height becomes 0.
        super.setDividerHeight(0);
    }

    /**
     * Logs the call, then starts the activity from the fragment unless the intent is null.
     */
    public static void safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return ;
        } else {
            fragment.startActivity(intent);
        }
    }
}
