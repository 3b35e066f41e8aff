/*
 * Home-screen widget that shows four storage figures from
 * StorageWidgetUtils.getStorageVolumeSizes, a usage progress bar and a tappable area that opens
 * SplashActivity. onUpdate passes each widget id to updateStorageWidget. That method builds a new
 * RemoteViews and fills in the texts. It then tries to derive the bar from two of the figures
 * before pushing the views to the AppWidgetManager.
 */
package com.mobile.cleaner.app.ui.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.mobile.cleaner.app.ui.splash.SplashActivity;
import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class StorageUseWidget extends AppWidgetProvider {


    private static void setStorageClickIntent(RemoteViews views, Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(StringDecoder.a(""), StringDecoder.a(""));
        intent.putExtra(StringDecoder.a(""), StringDecoder.a(""));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 20, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.h9, pendingIntent);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public static void updateStorageWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.jn);
        views.setTextViewText(R.id.a6t, context.getString(R.string.t9));
        views.setTextViewText(R.id.h9, context.getString(R.string.i8));

        // The array must hold at least four entries, since all four are read here, outside the try
        // below.
        String[] storageVolumeSizes = StorageWidgetUtils.getStorageVolumeSizes(context);
        views.setTextViewText(R.id.a6l, storageVolumeSizes[0]);
        views.setTextViewText(R.id.a6m, storageVolumeSizes[1]);
        views.setTextViewText(R.id.a6n, storageVolumeSizes[2]);
        views.setTextViewText(R.id.a6o, storageVolumeSizes[3]);

        setStorageClickIntent(views, context);

        try {
            // The third entry loses its first character before parsing, and both values are
            // truncated to int: for hypothetical entries "37.9" and "/128.5", progress is 37 and
            // max is 128.
            int max = (int) Float.parseFloat(storageVolumeSizes[2].substring(1));
            int progress = (int) Float.parseFloat(storageVolumeSizes[0]);
            views.setProgressBar(R.id.fn, max, progress, false);
        } catch (Exception e) {
            // sizes that cannot be parsed leave the progress bar unchanged
        }

        // The widget is pushed even when parsing failed, so the texts are shown either way.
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
            updateStorageWidget(context, appWidgetManager, appWidgetId);
        }
    }

}
