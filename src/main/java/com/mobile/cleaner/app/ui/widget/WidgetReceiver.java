package com.mobile.cleaner.app.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.smart.mobile.cleaner.android.R;

/**
 * Told by the launcher when a widget that {@link StorageWidgetUtils} asked to pin was added: confirms it to the user.
 */
public class WidgetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, R.string.widget_added, Toast.LENGTH_SHORT).show();
    }
}
