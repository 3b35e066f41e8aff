/*
 * Intercepts clearable notifications posted by other apps, but only while a preference flag and
 * listener access are both on. Each one is recorded as a NotificationInfo in the
 * NotificationCleanerManager singleton, and the original is then cancelled from the status bar.
 * The service also keeps one ongoing summary notification, id 4040, showing how many are stored
 * and up to four app icons. The service registers three manager listeners in onCreate and removes
 * them in onDestroy, and each listener rebuilds the summary. pendingNotifications holds the raw
 * StatusBarNotification objects, which are matched to stored entries by id plus package name.
 */
package com.mobile.cleaner.app.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.main.MainActivity;
import com.mobile.cleaner.data.db.model.notificationcleaner.NotificationAppManager;
import com.mobile.cleaner.data.db.model.notificationcleaner.NotificationInfo;
import com.mobile.cleaner.data.notificationcleaner.NotificationCleanerManager;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.PermissionUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class NotificationListener extends NotificationListenerService {

    private static final String TAG = NotificationListener.class.getSimpleName();
    /**
     * Raw intercepted notifications, identified by id plus package name; onNotificationPosted
     * synchronizes on this list while reading and changing it.
     */
    private ArrayList<StatusBarNotification> pendingNotifications = new ArrayList<>();
    /**
     * Built in onCreate; isCleanablePackage depends on it, so it must exist before any
     * notification is posted to this service.
     */
    private NotificationAppManager packageFilter;
    private NotificationChannel channel;
    private NotificationManager notificationManager;
    /**
     * Most recently built summary notification.
     */
    private Notification ongoingNotification;

    /**
     * A finished load of stored notifications means the count may have changed, so the summary is
     * rebuilt.
     */
    private NotificationCleanerManager.OnDataLoadedListener refreshListener = () -> {
        AppLogger.error(TAG, StringDecoder.decode(""));
        updateSummaryNotification();
    };

    private NotificationCleanerManager.OnNotificationChangedListener addListener = (list) -> {
        AppLogger.error(TAG, StringDecoder.decode(""));
        updateSummaryNotification();
    };

    /**
     * Drops only the first raw entry whose id and package match the removed record, then rebuilds
     * the summary even when no raw entry matched.
     */
    private NotificationCleanerManager.OnNotificationRemovedListener removeListener = (info) -> {
        StatusBarNotification findOne = null;
        for (StatusBarNotification tempData : pendingNotifications) {
            if (tempData.getId() == info.getId() && tempData.getPackageName().equals(info.getTargetPackage())) {
                findOne = tempData;
                break;
            }
        }
        if (findOne != null) {
            pendingNotifications.remove(findOne);
        }
        updateSummaryNotification();
    };

    /**
     * Appends the raw notification and stores a record holding its title and text; the text falls
     * back first to the ticker text, then to a second extras key. For example, if the text extra
     * is null and tickerText is "New message", the stored text is "New message" and the second
     * lookup is skipped.
     */
    private void saveNotification(StatusBarNotification sbn) {

        pendingNotifications.add(sbn);

        Bundle extras = sbn.getNotification().extras;
        String title = extras.getString(StringDecoder.decode(""));
        String extraText = extras.getString(StringDecoder.decode(""));
        // Fall back to the ticker text, then to another extra, when the text is missing
        if ((extraText == null || extraText.isEmpty()) && sbn.getNotification().tickerText != null) {
            // tickerText is a CharSequence; copying it through StringBuilder yields a plain
            // String.
            extraText = new StringBuilder(sbn.getNotification().tickerText).toString();
        }
        if (extraText == null || extraText.isEmpty()) {
            // Runs only when both earlier sources were empty, and may still leave the text null.
            extraText = extras.getString(StringDecoder.decode(""));
        }

        NotificationInfo tempData = new NotificationInfo(
                sbn.getId(),
                sbn.getPackageName(),
                sbn.getTag(),
                sbn.getPostTime(),
                title,
                extraText);
        // The record keeps the content intent, because the status-bar notification itself is
        // cancelled right after this.
        tempData.pendingIntent = sbn.getNotification().contentIntent;

        NotificationCleanerManager.getInstance(this).add(tempData);

    }

    /**
     * A notification counts as tracked if it is in the raw list or in the manager's stored list,
     * matched by id and package only; the tag is ignored, so two tags with one id from the same
     * app match each other.
     */
    private boolean isTracked(StatusBarNotification sbn) {
        for (StatusBarNotification tempData : pendingNotifications) {
            if (tempData.getId() == sbn.getId() && tempData.getPackageName().equals(sbn.getPackageName())) {
                return true;
            }
        }
        List<NotificationInfo> notifications = NotificationCleanerManager.getInstance(this).getNotifications();
        for (NotificationInfo tempData : notifications) {
            if (tempData.getId() == sbn.getId() && tempData.getTargetPackage().equals(sbn.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Checked first on every posted notification, so turning the flag off stops all interception.
     */
    private boolean isCleanerEnabled() {
        return AppPreferences.getInstance().isXFlag();
    }

    private boolean isCleanablePackage(String packageName) {

        // The app's own notifications, including the 4040 summary, are never intercepted;
        // otherwise the summary would be cancelled and recounted.
        if (getPackageName().equals(packageName)) {
            return false;
        }
        return !packageFilter.isWhiteApp(packageName);

    }

    /**
     * Moves a matching raw entry to the end of the list and sends a fresh record to the manager.
     * If the notification is known only to the manager, nothing is added to the raw list. Unlike
     * saveNotification, the text is read straight from the extras, with no ticker fallback.
     */
    private void updateNotification(StatusBarNotification sbn) {

        StatusBarNotification findOne = null;
        for (StatusBarNotification tempData : pendingNotifications) {
            if (tempData.getId() == sbn.getId() && tempData.getPackageName().equals(sbn.getPackageName())) {
                findOne = tempData;
                break;
            }
        }
        if (findOne != null) {
            pendingNotifications.remove(findOne);
            pendingNotifications.add(sbn);
        }

        NotificationInfo info = new NotificationInfo(
                sbn.getId(),
                sbn.getPackageName(),
                sbn.getTag(),
                sbn.getPostTime(),
                sbn.getNotification().extras.getString(StringDecoder.decode("")),
                sbn.getNotification().extras.getString(StringDecoder.decode("")));
        info.pendingIntent = sbn.getNotification().contentIntent;

        NotificationCleanerManager.getInstance(this).update(info);
    }


    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, StringDecoder.decode(""));
        return super.onBind(intent);
    }


    @Override
    public void onCreate() {
        Log.e(TAG, StringDecoder.decode(""));
        super.onCreate();

        // Created before the manager listeners are added and the load is started, so the filter is
        // ready before any posted notification is checked.
        packageFilter = new NotificationAppManager(this);

        // Listeners are registered before loadNotifications so that the load's completion can
        // reach refreshListener and build the summary.
        NotificationCleanerManager.getInstance(this).addLoadListener(refreshListener);
        NotificationCleanerManager.getInstance(this).addChangedListener(addListener);
        NotificationCleanerManager.getInstance(this).addRemovedListener(removeListener);

        NotificationCleanerManager.getInstance(this).loadNotifications();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is a process-wide singleton, so the listeners are removed here to stop it
        // from calling into a destroyed service.
        NotificationCleanerManager.getInstance(this).removeLoadListener(refreshListener);
        NotificationCleanerManager.getInstance(this).removeChangedListener(addListener);
        NotificationCleanerManager.getInstance(this).removeRemovedListener(removeListener);
    }

    @Override
    public void onListenerConnected() {
        AppLogger.debug(TAG, StringDecoder.decode(""));
    }


    @Override
    public void onNotificationPosted(final StatusBarNotification sbn) {

        // The guards run from cheapest to most specific; ongoing or otherwise non-clearable
        // notifications are left alone.
        if (!isCleanerEnabled()) return;

        if (!PermissionUtils.isNotificationListenerEnabled(this)) return;

        if (sbn == null) return;

        if (!sbn.isClearable()) return;

        if (!isCleanablePackage(sbn.getPackageName())) return;

        // Tracking is decided and updated under one lock, so the check and the add or update
        // happen as one step.
        synchronized (pendingNotifications) {
            if (isTracked(sbn)) {
                updateNotification(sbn);
            } else {
                saveNotification(sbn);
            }
        }

        // The original is cancelled only after it has been recorded. API 21 and later cancel by
        // key; older versions cancel by package, tag and id. A failure is only logged, and the
        // record stays stored.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                cancelNotification(sbn.getKey());
            } else {
                cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }

    }

    /**
     * This callback also fires for the cancellations made in onNotificationPosted; it only logs
     * and never changes the stored records.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

        if (sbn.isClearable()) {
            AppLogger.debug(TAG, StringDecoder.decode("") + sbn.getPackageName());
        }
    }

    /**
     * RemoteViews cannot hold a Drawable, so the icon is drawn into an ARGB bitmap at its
     * intrinsic size. If the package is no longer installed, the R.mipmap.a6 resource is used
     * instead.
     */
    private void setAppIcon(RemoteViews view, int id, NotificationInfo info) {

        PackageManager pm = getPackageManager();
        try {
            Drawable drawable = pm.getApplicationIcon(info.getTargetPackage());
            Bitmap b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(new Canvas(b));
            view.setImageViewBitmap(id, b);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            view.setImageViewResource(id, R.mipmap.a6);
        }

    }

    @SuppressLint("WrongConstant")
    private void updateSummaryNotification() {

        NotificationCleanerManager manager = NotificationCleanerManager.getInstance(this);
        List<NotificationInfo> notifications = manager.getNotifications();

        AppLogger.error(TAG, StringDecoder.decode("") + notifications.size());

        // With nothing stored, the summary is cancelled by its fixed id 4040.
        if (notifications.size() == 0) {

            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(StringDecoder.decode(""));
            }
            notificationManager.cancel(4040);

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && channel == null) {
                // The channel id is "4040", matching the builder's channel id below. The channel
                // is created at most once per service instance, because the field is checked for
                // null first.
                channel = new NotificationChannel(String.valueOf(4040), StringDecoder.decode(""), NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
            }

            RemoteViews customView = new RemoteViews(getPackageName(), R.layout.gq);
            // The text is the count followed by the R.string.ut text, for example 5 followed by
            // that string.
            customView.setTextViewText(R.id.message, notifications.size() + getString(R.string.ut));

            // Show the icons of up to four apps whose notifications were cleaned
            if (notifications.size() == 1) {

                setAppIcon(customView, R.id.ny, notifications.get(0));

                customView.setViewVisibility(R.id.ny, View.VISIBLE);
                customView.setViewVisibility(R.id.nz, View.GONE);
                customView.setViewVisibility(R.id.o0, View.GONE);
                customView.setViewVisibility(R.id.o1, View.GONE);


            } else if (notifications.size() == 2) {

                setAppIcon(customView, R.id.ny, notifications.get(0));
                setAppIcon(customView, R.id.nz, notifications.get(1));

                customView.setViewVisibility(R.id.ny, View.VISIBLE);
                customView.setViewVisibility(R.id.nz, View.VISIBLE);
                customView.setViewVisibility(R.id.o0, View.GONE);
                customView.setViewVisibility(R.id.o1, View.GONE);

            } else if (notifications.size() == 3) {

                setAppIcon(customView, R.id.ny, notifications.get(0));
                setAppIcon(customView, R.id.nz, notifications.get(1));
                setAppIcon(customView, R.id.o0, notifications.get(2));

                customView.setViewVisibility(R.id.ny, View.VISIBLE);
                customView.setViewVisibility(R.id.nz, View.VISIBLE);
                customView.setViewVisibility(R.id.o0, View.VISIBLE);
                customView.setViewVisibility(R.id.o1, View.GONE);

            } else {

                setAppIcon(customView, R.id.ny, notifications.get(0));
                setAppIcon(customView, R.id.nz, notifications.get(1));
                setAppIcon(customView, R.id.o0, notifications.get(2));
                setAppIcon(customView, R.id.o1, notifications.get(3));

                customView.setViewVisibility(R.id.ny, View.VISIBLE);
                customView.setViewVisibility(R.id.nz, View.VISIBLE);
                customView.setViewVisibility(R.id.o0, View.VISIBLE);
                customView.setViewVisibility(R.id.o1, View.VISIBLE);
            }

            // The summary is ongoing, is not cancelled on tap, and stays silent after its first
            // alert. A when of Long.MAX_VALUE on newer APIs makes it sort as the newest
            // notification.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, String.valueOf(4040))
                    .setSmallIcon(R.mipmap.ag)
                    .setContent(customView)
                    .setAutoCancel(false)
                    .setVibrate(new long[]{0})
                    .setSound(null)
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
                    .setWhen(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH ? Long.MAX_VALUE : System.currentTimeMillis());
            // Secret visibility hides the summary on a secure lock screen.
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_SECRET);

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            // Request code 4040 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras on each rebuild. FLAG_IMMUTABLE is required for PendingIntents on recent
            // Android versions.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 4040, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setContentIntent(pendingIntent);

            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(StringDecoder.decode(""));
            }
            ongoingNotification = mBuilder.build();
            // A failed notify is swallowed, so the records stay stored even when the summary
            // cannot be shown.
            try {
                notificationManager.notify(4040, ongoingNotification);
            } catch (Exception e) {
            }

        }
    }
}
