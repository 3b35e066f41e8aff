/*
 * Handles a tap on a notification: it hands the launching intent and the application context to
 * PushHelper.handleNotificationClick, then finishes right away, so the activity never stays on
 * screen. Touch events go to Tracker before normal dispatch.
 */
package com.mobile.cleaner.push.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.push.PushHelper;

/**
 * <pre>
 *     desc   : 通知点击界面
 * </pre>
 */
public class OSCleanActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushHelper.handleNotificationClick(getApplicationContext(), getIntent());
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
