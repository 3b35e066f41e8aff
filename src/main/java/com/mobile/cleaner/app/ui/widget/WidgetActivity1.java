/*
 * Screen that offers the app's home-screen widgets and asks the launcher to pin the chosen one.
 * onCreate binds views and offsets the content by the status bar height. It also hides a group of
 * views, including the smart-clean pin button, unless RemoteConfig allows them on the device. A
 * tap on a pin button sends a pin request for SCSmartCleanWidget, StorageUseWidget or
 * BatteryUseWidget. Where pinning is unavailable, it instead logs an event and shows a dialog that
 * leads to WidgetActivity2. mAppWidgetManager is set in onCreate and must be set before any click
 * handler runs.
 */
package com.mobile.cleaner.app.ui.widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.mobile.cleaner.utils.remoteconf.RemoteConfig;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

public class WidgetActivity1 extends ToolBarActivity {

    @BindView(R.id.wp)
    ViewGroup rootLayout;
    @BindView(R.id.a4a)
    Toolbar toolbar;
    /**
     * Every view here is shown or hidden together in onCreate; R.id.bk is also the button that
     * pins SCSmartCleanWidget.
     */
    @BindViews({R.id.a8n, R.id.a8m, R.id.a8d, R.id.a8o, R.id.bk})
    View[] widgetWithCooler;
    private AppWidgetManager mAppWidgetManager;
    private Unbinder unbinder;

    /**
     * show a dialog that contains two buttons, one opens WidgetActivity2,
     * and the other closes the dialog.
     */
    private void showAddWidgetFailureDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.jk, null, false);
        // Back key events that are not repeats are consumed, so back does not close the dialog,
        // while a touch outside still cancels it.
        final DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> {
            // disable the back key
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        };
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        // The transparent window background lets the inflated layout's own background define the
        // dialog's look.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setOnKeyListener(keylistener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // resize the dialog
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is 80 percent of the screen width in pixels, applied after show; for example 1080
        // px gives 864 px.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        dialog.getWindow().setAttributes(params);
        view.findViewById(R.id.su).setOnClickListener(view1 -> {
            Tracker.onClick(view1);
            dialog.dismiss();
        });
        view.findViewById(R.id.a52).setOnClickListener(view1 -> {
            Tracker.onClick(view1);
            Intent intent = new Intent(this, WidgetActivity2.class);
            safedkStartActivity(this, intent);
            dialog.dismiss();
        });
    }

    @OnClick({R.id.bk, R.id.bl, R.id.bm})
    public void onClick(View view) {
        // in some versions of Android or some phones, it can not use AppWidgetManager to add widget to home screen
        if (Build.VERSION.SDK_INT < 26 || !mAppWidgetManager.isRequestPinAppWidgetSupported()) {
            StatisticsReporter.logEvent(WidgetActivity1.this, StringDecoder.a(""), StringDecoder.a(""));
            showAddWidgetFailureDialog();
            return;
        }

        switch (view.getId()) {
            case R.id.bk:
                StatisticsReporter.logEvent(WidgetActivity1.this, StringDecoder.a(""), StringDecoder.a(""));
                ComponentName componentName = new ComponentName(this, SCSmartCleanWidget.class);
                // The empty broadcast intent is wrapped as the success callback sent once the
                // widget is pinned; request codes 1001, 1002 and 1003 keep the three callbacks
                // distinct PendingIntents.
                Intent successCallback1 = new Intent();
                final int REQ_CODE_ADD_CHECK_CONTENT1 = 1001;
                PendingIntent successIntent1 = PendingIntent.getBroadcast(this, REQ_CODE_ADD_CHECK_CONTENT1,
                        successCallback1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                mAppWidgetManager.requestPinAppWidget(componentName, null, successIntent1);
                break;
            case R.id.bl:
                StatisticsReporter.logEvent(WidgetActivity1.this, StringDecoder.a(""), StringDecoder.a(""));
                componentName = new ComponentName(this, StorageUseWidget.class);
                Intent successCallback2 = new Intent();
                final int REQ_CODE_ADD_CHECK_CONTENT2 = 1002;
                PendingIntent successIntent2 = PendingIntent.getBroadcast(this, REQ_CODE_ADD_CHECK_CONTENT2,
                        successCallback2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                mAppWidgetManager.requestPinAppWidget(componentName, null, successIntent2);
                break;
            case R.id.bm:
                StatisticsReporter.logEvent(WidgetActivity1.this, StringDecoder.a(""), StringDecoder.a(""));
                componentName = new ComponentName(this, BatteryUseWidget.class);
                Intent successCallback3 = new Intent();
                final int REQ_CODE_ADD_CHECK_CONTENT3 = 1003;
                PendingIntent successIntent3 = PendingIntent.getBroadcast(this, REQ_CODE_ADD_CHECK_CONTENT3,
                        successCallback3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                mAppWidgetManager.requestPinAppWidget(componentName, null, successIntent3);
                break;
            default:
                break;
        }
    }

    @OnClick(2131362681)
    public void onClickMore(View view) {
        // Opens WidgetActivity2 directly, without the pin-support check that onClick makes.
        Intent intent = new Intent(this, WidgetActivity2.class);
        safedkStartActivity(this, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.az);
        unbinder = ButterKnife.bind(this);
        initActionBar(toolbar, getString(R.string.wy));

        // get status bar height
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        rootLayout.setPadding(0, statusBarHeight, 0, 0);
        mAppWidgetManager = AppWidgetManager.getInstance(this);

        // When RemoteConfig does not allow it on this device, these views are GONE and take no
        // space, so the smart-clean pin button cannot be tapped.
        boolean showCooler = RemoteConfig.isAllowedOnDevice();
        for (View v : widgetWithCooler) {
            v.setVisibility(showCooler ? View.VISIBLE : View.GONE);
        }

        StatisticsReporter.onSimpleEvent(this, StringDecoder.a(""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null if onCreate ended before binding, so the check avoids a
        // NullPointerException here.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Logs a fixed debug line before starting; a null intent returns after the log without
     * starting anything, and both the dialog button and onClickMore go through it.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
