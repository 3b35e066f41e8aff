package com.bytedance.applog.tracker;

import android.content.DialogInterface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

/**
 * Stand-in for ByteDance AppLog's auto-track hooks (not served by any registry): it logs the interactions it is given.
 */
public final class Tracker {
    private static final String TAG = "Tracker";

    private Tracker() {
    }

    public static void onClick(View view) {
        Log.v(TAG, "click " + view);
    }

    public static void onClick(DialogInterface dialog, int which) {
        Log.v(TAG, "dialog click " + dialog + " " + which);
    }

    public static void onCheckedChanged(CompoundButton button, boolean checked) {
        Log.v(TAG, "checked " + button + " " + checked);
    }

    public static void dispatchTouchEvent(MotionEvent event) {
        Log.v(TAG, "touch " + event);
    }
}
