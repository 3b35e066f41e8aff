/*
 * Builds and posts one ongoing notification that shows the current RAM usage percentage as a
 * rendered progress ring, with tap targets that each open SplashActivity. buildNotification
 * inflates an ordinary view, sets its text and colour, snapshots it into a bitmap and places that
 * bitmap into RemoteViews, since RemoteViews supports only a fixed set of framework views. The
 * notification can reach the screen two ways: through startForeground when a Service promotes
 * itself, or through a direct notify. Both use the same id, so the later call replaces the earlier
 * entry. The direct path ensures the channel exists first on Android O and later.
 */
package com.mobile.cleaner.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.boost.KillApFragment;
import com.mobile.cleaner.app.ui.notification.CircleProgressbar;
import com.mobile.cleaner.app.ui.settings.SettingsEventMarker;
import com.mobile.cleaner.app.ui.splash.SplashActivity;
import com.mobile.cleaner.app.ui.widget.StorageWidgetUtils;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.smart.mobile.cleaner.android.R;

import org.greenrobot.eventbus.EventBus;

public class NotificationUtils {

    /**
     * The channel is created under this id and the builder posts to it, so both must use the same
     * value.
     */
    private static final String CHANNEL_ID = StringDecoder.decode("");

    /**
     * This is the single id for the notification; reusing it makes notify and startForeground
     * update the existing entry instead of adding another.
     */
    private static final int NOTI_ID = 4130;

    /**
     * Fetches the NotificationManager when none is passed. On API 26+ it then creates the channel
     * with low importance, no lights and no sound. Creating a channel whose id already exists does
     * not reset settings the user changed, so this can run before every post.
     */
    private static NotificationManager ensureChannel(Context context, NotificationManager mNotificationManager) {
        if (mNotificationManager == null)
            mNotificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            CharSequence name = StringDecoder.decode("");
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.enableLights(false);
            mChannel.setShowBadge(true);
            mChannel.setSound(null, null);

            mNotificationManager.createNotificationChannel(mChannel);
        }
        return mNotificationManager;
    }

    /**
     * The result is stored as an intent extra on each tap target's intent.
     */
    private static String withPrefix(String action) {
        return StringDecoder.decode("") + action;
    }

    /**
     * Assembles the notification from a freshly measured RAM percentage. It must be called again
     * to refresh the displayed value, since the bitmap is a one-time snapshot.
     */
    private static Notification buildNotification(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.hh, null, false);

        CircleProgressbar circleProgressbar = view.findViewById(R.id.tm);
        TextView textView = view.findViewById(R.id.tn);
        int progressNum = RamPercentHelper.getMemoryPercent();
        // The ring's maximum is 100, so progressNum is treated as a percentage. A value of 70 or
        // more selects the warning colour pair.
        circleProgressbar.setMaxNum(100f);
        textView.setText(progressNum + StringDecoder.decode(""));
        circleProgressbar.setTextView(textView);
        circleProgressbar.setProgressNum(progressNum, 0);
        if (progressNum >= 70) {
            circleProgressbar.setProgressColor(context.getResources().getColor(R.color.gj));
            textView.setTextColor(context.getResources().getColor(R.color.gj));
        } else {
            circleProgressbar.setProgressColor(context.getResources().getColor(R.color.gi));
            textView.setTextColor(context.getResources().getColor(R.color.gi));
        }

        // These are the default compact (j9) and expanded (j_) layouts. On Android 12 and later
        // the compact one is replaced by ja.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.j9);
        RemoteViews contentLargeView = new RemoteViews(context.getPackageName(), R.layout.j_);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentView = new RemoteViews(context.getPackageName(), R.layout.ja);

            // On Android 12+ the h8/h7 colours override the gj/gi pair chosen above. This has to
            // happen before the bitmap is captured further down, or the snapshot would keep the
            // old colours.
            if (progressNum >= 70) {
                circleProgressbar.setProgressColor(context.getResources().getColor(R.color.h8));
                textView.setTextColor(context.getResources().getColor(R.color.h8));
            } else {
                circleProgressbar.setProgressColor(context.getResources().getColor(R.color.h7));
                textView.setTextColor(context.getResources().getColor(R.color.h7));
            }
        }
        // The ij view shows only once at least 30 minutes (1,800,000 ms) have passed since
        // getLastTimeD.
        contentView.setViewVisibility(R.id.ij, shouldShowReminder() ? View.VISIBLE : View.GONE);
        contentLargeView.setViewVisibility(R.id.ij, shouldShowReminder() ? View.VISIBLE : View.GONE);

        // The view is rendered only after all text and colours are set. If capture returns null,
        // the ps image keeps whatever its layout defines.
        Bitmap bitmap = StorageWidgetUtils.captureViewBitmap(view);
        if (bitmap != null) {
            contentView.setImageViewBitmap(R.id.ps, bitmap);
            contentLargeView.setImageViewBitmap(R.id.ps, bitmap);
        }

        // Click target R.id.r5
        Intent r5Intent = new Intent(context, SplashActivity.class);
        r5Intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        r5Intent.putExtra(StringDecoder.decode(""), withPrefix(StringDecoder.decode("")));
        // SINGLE_TOP reuses a SplashActivity already on top of its task, delivering the extras
        // through onNewIntent rather than creating a new instance.
        r5Intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Each tap target uses its own request code (5, 6, 7, 8). PendingIntents that differ only
        // in extras would otherwise match, and FLAG_UPDATE_CURRENT would overwrite one target's
        // extras with another's.
        PendingIntent r5PendingIntent =
                PendingIntent.getActivity(context, 5, r5Intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        contentView.setOnClickPendingIntent(R.id.r5, r5PendingIntent);
        contentLargeView.setOnClickPendingIntent(R.id.r5, r5PendingIntent);

        // Click target R.id.r7
        Intent r7Intent = new Intent(context, SplashActivity.class);
        r7Intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        r7Intent.putExtra(StringDecoder.decode(""), withPrefix(StringDecoder.decode("")));
        r7Intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent r7PendingIntent =
                PendingIntent.getActivity(context, 6, r7Intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        contentView.setOnClickPendingIntent(R.id.r7, r7PendingIntent);
        contentLargeView.setOnClickPendingIntent(R.id.r7, r7PendingIntent);

        // Click target R.id.r6
        Intent r6Intent = new Intent(context, SplashActivity.class);
        r6Intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        r6Intent.putExtra(StringDecoder.decode(""), withPrefix(StringDecoder.decode("")));
        r6Intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent r6PendingIntent =
                PendingIntent.getActivity(context, 7, r6Intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        contentView.setOnClickPendingIntent(R.id.r6, r6PendingIntent);
        contentLargeView.setOnClickPendingIntent(R.id.r6, r6PendingIntent);

        // Click target R.id.r4
        Intent r4Intent = new Intent(context, SplashActivity.class);
        r4Intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        r4Intent.putExtra(StringDecoder.decode(""), withPrefix(StringDecoder.decode("")));
        r4Intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent r4PendingIntent =
                PendingIntent.getActivity(context, 8, r4Intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        contentView.setOnClickPendingIntent(R.id.r4, r4PendingIntent);
        contentLargeView.setOnClickPendingIntent(R.id.r4, r4PendingIntent);

        // Tapping the notification itself opens the splash screen
        Intent mainActivityIntent = new Intent(context, SplashActivity.class);
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 34567 keeps the tap on the notification body separate from the four button
        // intents.
        PendingIntent fullPendingIntent =
                PendingIntent.getActivity(context, 34567, mainActivityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // setOngoing stops the user from swiping the notification away, and VISIBILITY_SECRET
        // hides it on the lock screen. On Android O and later, the channel's settings (low
        // importance, no sound) take precedence over setDefaults and setPriority.
        NotificationCompat.Builder videoCompressingNotificationBuilder =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.a6)
                        .setContentIntent(fullPendingIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setOngoing(true)
                        .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                        .setPriority(NotificationCompat.PRIORITY_MAX);

        // Android 12+ wraps the custom views in DecoratedCustomViewStyle, with separate compact
        // and expanded views. Older versions pass only the compact view through setContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            videoCompressingNotificationBuilder.setCustomContentView(contentView)
                    .setCustomBigContentView(contentLargeView)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        } else {
            videoCompressingNotificationBuilder.setContent(contentView);
        }

        return videoCompressingNotificationBuilder.build();
    }

    private static boolean shouldShowReminder() {
        // Example: if the last time is 1,000,000 ms and now is 2,700,000 ms, the difference is
        // 1,700,000, which is below 1,800,000, so the reminder stays hidden. A stored 0 makes the
        // difference the current epoch time, so the reminder shows.
        return System.currentTimeMillis() - AppPreferences.getInstance().getLastTimeD() >= 1800000L;
    }

    @SuppressLint("WrongConstant")
    public static void startForegroundNotification(Service service) {
        // startForeground is called only when InstallReferrerHelper allows it; otherwise the
        // method returns without posting anything.
        if (service != null && InstallReferrerHelper.canStartService()) {
            service.startForeground(NOTI_ID, buildNotification(service));
        }
    }

    public static void showNotification(Context context) {
        // Passing null lets showNotificationWith fetch the NotificationManager itself.
        showNotificationWith(context, null);
    }

    @SuppressLint("WrongConstant")
    public static void showNotificationWith(Context context, NotificationManager mNotificationManager) {
        // Nothing is posted until the user has agreed.
        if (!AppPreferences.getInstance().isAgreed()) return;

        if (context != null) {
            // A passed-in manager is reused; otherwise one is fetched from the context. Either
            // way, the channel is ensured before notify is called.
            mNotificationManager = ensureChannel(context, mNotificationManager == null
                    ? (NotificationManager) context.getSystemService(StringDecoder.decode(""))
                    : mNotificationManager);
            Notification notification = buildNotification(context);
            mNotificationManager.notify(NOTI_ID, notification);
        }
    }

    public static void handleAction(String action) {
        // A null action throws NullPointerException here. Only the matching action sets the CPU
        // cooler flag, but every action posts a SettingsEventMarker on the default EventBus.
        if (action.equals(StringDecoder.decode(""))) {
            KillApFragment.Companion.setCpuCooler(true);
        }
        EventBus.getDefault().post(new SettingsEventMarker());
    }
}
