/*
 * Home-screen widget with three gauges for memory use, CPU temperature and battery, plus the
 * current date and time, each tappable to open SplashActivity with extras. RemoteViews cannot host
 * a custom view, so each gauge is drawn offscreen: a layout holding a SmartCleanWidgetView is
 * inflated, given a percentage, captured to a bitmap, and the bitmap goes into an image view.
 * onUpdate runs updateSmartCleanWidget for each widget id. Each call rebuilds the whole
 * RemoteViews, so nothing is kept between updates.
 */
package com.mobile.cleaner.app.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.mobile.cleaner.CleanerApp;
import com.mobile.cleaner.app.ui.cool.CpuTempMonitor;
import com.mobile.cleaner.app.ui.splash.SplashActivity;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.memorymodel.RunningAppManager;
import com.mobile.cleaner.utils.SizeUtils;
import com.smart.mobile.cleaner.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SCSmartCleanWidget extends AppWidgetProvider {

    private static void setClickIntents(RemoteViews views, Context context) {
        // one intent is reused; each PendingIntent keeps the extras present when it is created
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(StringDecoder.a(""), StringDecoder.a(""));
        intent.putExtra(StringDecoder.a(""), StringDecoder.a(""));
        // Request codes 16, 17, 18, 21 and 22 differ from each other and from the codes in the
        // battery and storage widgets. All these intents target the same activity, so the code is
        // what stops FLAG_UPDATE_CURRENT from overwriting one set of extras with another.
        PendingIntent pendingIntent1 = PendingIntent.getActivity(context, 16, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.pz, pendingIntent1);

        intent.putExtra(StringDecoder.a(""), StringDecoder.a(""));
        intent.putExtra(StringDecoder.a(""), StringDecoder.a(""));
        PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 17, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.px, pendingIntent2);

        intent.putExtra(StringDecoder.a(""), StringDecoder.a(""));
        intent.putExtra(StringDecoder.a(""), StringDecoder.a(""));
        PendingIntent pendingIntent3 = PendingIntent.getActivity(context, 18, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.pr, pendingIntent3);

        // The last two PendingIntents reuse the intent after its third pair of extras, so the date
        // and time views open the app with the same extras as the battery gauge.
        PendingIntent pendingIntent4 = PendingIntent.getActivity(context, 21, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.a6q, pendingIntent4);

        PendingIntent pendingIntent5 = PendingIntent.getActivity(context, 22, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.a68, pendingIntent5);
    }

    public static void updateSmartCleanWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.j5);

        setClickIntents(views, context);

        // The date and time come from a single Calendar snapshot, so both texts refer to the same
        // instant.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatHour = new SimpleDateFormat(StringDecoder.a(""), Locale.ENGLISH);
        SimpleDateFormat formatDate = new SimpleDateFormat(StringDecoder.a(""));
        formatDate.format(calendar.getTime());
        views.setTextViewText(R.id.a6q, formatDate.format(calendar.getTime()));
        views.setTextViewText(R.id.a68, formatHour.format(calendar.getTime()));

        // Inflated with no parent, the view is not attached to any window and exists only to be
        // rendered by captureViewBitmap.
        View memoryView = LayoutInflater.from(context).inflate(R.layout.jm, null, false);
        // The value is the usage percentage from getMemoryUsagePercent and feeds both the gauge
        // and the text beside it.
        int memoryRemain = SizeUtils.getMemoryUsagePercent(RunningAppManager.sInstance.getMemoryInfo());
        SmartCleanWidgetView memoryWidget = memoryView.findViewById(R.id.ua);
        memoryWidget.setPercentage(memoryRemain, SmartCleanWidgetView.WidgetType.BOOST);
        views.setTextViewText(R.id.a61, memoryRemain + StringDecoder.a(""));
        Bitmap bitmap = StorageWidgetUtils.captureViewBitmap(memoryView);
        // A null bitmap leaves the image view without a new bitmap, but the text beside it is
        // still updated.
        if (bitmap != null) {
            views.setImageViewBitmap(R.id.pz, bitmap);
        }

        View coolerView = LayoutInflater.from(context).inflate(R.layout.jm, null, false);
        SmartCleanWidgetView coolerWidget = coolerView.findViewById(R.id.ua);
        // The cast truncates toward zero: a reading of 41.7 draws the gauge at 41, while the text
        // below formats the float reading itself.
        coolerWidget.setPercentage((int) CpuTempMonitor.getInstance().getTemp(), SmartCleanWidgetView.WidgetType.COOLER);
        views.setTextViewText(R.id.a67, String.format(StringDecoder.a(""), Float.valueOf(CpuTempMonitor.getInstance().getTemp())) + StringDecoder.a(""));
        Bitmap bitmap2 = StorageWidgetUtils.captureViewBitmap(coolerView);
        if (bitmap2 != null) {
            views.setImageViewBitmap(R.id.px, bitmap2);
        }

        View batteryView = LayoutInflater.from(context).inflate(R.layout.jm, null, false);
        int batteryLevel = CleanerApp.getBatteryLevel();
        SmartCleanWidgetView batteryWidget = batteryView.findViewById(R.id.ua);
        batteryWidget.setPercentage(batteryLevel, SmartCleanWidgetView.WidgetType.BATTERY);
        views.setTextViewText(R.id.a5z, batteryLevel + StringDecoder.a(""));
        Bitmap bitmap3 = StorageWidgetUtils.captureViewBitmap(batteryView);
        if (bitmap3 != null) {
            views.setImageViewBitmap(R.id.pr, bitmap3);
        }

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onDisabled(Context context) {
        StorageWidgetUtils.refreshWidgets(context);
    }

    @Override
    public void onEnabled(Context context) {
        StorageWidgetUtils.clearWidgets(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateSmartCleanWidget(context, appWidgetManager, appWidgetId);
        }
    }

}
