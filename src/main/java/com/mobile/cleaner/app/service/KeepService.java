package com.mobile.cleaner.app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.mobile.cleaner.app.ui.splash.SplashActivity;
import com.mobile.cleaner.data.memorymodel.RunningAppManager;
import com.mobile.cleaner.utils.NotificationUtils;
import com.smart.mobile.cleaner.android.R;

/**
 * The service that keeps the app alive in the foreground (the toolbar notification) and, on each start,
 * scans the running apps; when it finds some, it tells the user through a notification.
 */
public class KeepService extends Service {

    public static final String TAG = KeepService.class.getSimpleName();

    private static final String CHANNEL_ID = "keep_service";
    private static final int NOTIFY_ID_BASE = 4200;

    int cleanupCounter;

    private RunningAppManager scanner;

    /** Starts the service; the app's activities call it while in the foreground. */
    public static void startKeepAlive(Context context) {
        context.startService(new Intent(context, KeepService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationUtils.startForegroundNotification(this);
        scanner = RunningAppManager.newInstance();
        scanner.init(this);
        scanner.setAppScanListener(new KeepScanListener(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        cleanupCounter = 0;
        scanner.startScanning();
        return START_STICKY;
    }

    /** Shows a notification with the given message; one notification per type, opening the app. */
    void showNotification(String message, int type) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.keep_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent content = PendingIntent.getActivity(this, NOTIFY_ID_BASE + type,
                new Intent(this, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFY_ID_BASE + type, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ag)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(content)
                .setAutoCancel(true)
                .build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
