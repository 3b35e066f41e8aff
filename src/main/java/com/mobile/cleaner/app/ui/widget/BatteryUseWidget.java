/*
 * Home-screen widget that shows the battery level as text and as a progress bar out of 100, with
 * one tappable area that opens SplashActivity. onUpdate redraws every widget id it is given
 * through updateBatteryWidget. Each call builds a fresh RemoteViews and pushes it to the
 * AppWidgetManager.
 */
package com.mobile.cleaner.app.ui.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.mobile.cleaner.CleanerApp;
import com.mobile.cleaner.app.ui.splash.SplashActivity;
import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class BatteryUseWidget extends AppWidgetProvider {

    private static void setOpenAppIntent(RemoteViews views, Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(StringDecoder.a(""), StringDecoder.a(""));
        intent.putExtra(StringDecoder.a(""), StringDecoder.a(""));

        // Request code 19 keeps this PendingIntent apart from the other widgets' ones for
        // SplashActivity; with FLAG_UPDATE_CURRENT a shared code would overwrite their extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 19, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.hg, pendingIntent);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public static void updateBatteryWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.jl);
        views.setTextViewText(R.id.a6t, context.getString(R.string.ek));
        views.setTextViewText(R.id.hg, context.getString(R.string.og));
        setOpenAppIntent(views, context);

        // Example: a level of 42 shows as 42 followed by a fixed suffix and fills the bar to 42 of
        // 100; the bar is determinate because the last argument is false.
        int batteryLevel = CleanerApp.getBatteryLevel();
        views.setTextViewText(R.id.a60, batteryLevel + StringDecoder.a(""));
        views.setProgressBar(R.id.fn, 100, batteryLevel, false);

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
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (int appWidgetId : appWidgetIds) {
            updateBatteryWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
