package com.android.newscene.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.android.newscene.R;
import com.android.newscene.activity.SCNotificationCleanActivity;
import com.android.newscene.model.JunkCleanModel2;
import com.android.newscene.notification.NotificationSceneFilter;
import com.android.newscene.util.AppInfoUtil;
import com.android.newscene.util.Logger2;
import com.android.newscene.util.ScreenUtil;
import com.android.newscene.util.SizeFormatter;

public class RemindNotificationHelper {

    /**
     * Every id that getNotifyId can return. cancelAll clears exactly these, so a new id must be
     * added here too.
     */
    public static final int[] notifyIds = new int[]{100, 101, 102, 103};

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static RemindNotificationHelper instance = new RemindNotificationHelper();
    }

    public RemindNotificationHelper() {
    }

    public static RemindNotificationHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * "uninstall" and "security" share the app layout. Every other type, including "install", goes
     * to the big-layout builder.
     */
    private RemoteViews buildViews(Context context, String type) {
        switch (type) {
            case "charge":
                return buildChargingViews(context, type);
            case "uninstall":
            case "security":
                return buildAppRemoveViews(context, type);
            default:
                return buildBigViews(context, type);
        }
    }

    /**
     * With a listener class, the target also gets entry_point, KEY_FROM_REMIND and
     * intent_goto_from. The fallback activity gets only intent_goto and notifyID.
     */
    private Intent createLaunchIntent(Context context, String type) {
        Intent launch = new Intent();
        if (SceneHelper.INSTANCE.getListenerClass() != null) {
            launch.setClass(context, SceneHelper.INSTANCE.getListenerClass());
            launch.putExtra("intent_goto", type);
            launch.putExtra("notifyID", getNotifyId(type));
            launch.putExtra("entry_point", type);
            launch.putExtra("KEY_FROM_REMIND", true);
            launch.putExtra("intent_goto_from", "alert_notification");
        } else {
            launch.setClass(context, SCNotificationCleanActivity.class);
            launch.putExtra("intent_goto", type);
            launch.putExtra("notifyID", getNotifyId(type));
        }

        return launch;
    }

    /**
     * PendingIntent.getActivities puts the last intent on top, so SCNotificationCleanActivity
     * opens first and the listener's activity sits beneath it in the back stack.
     */
    private Intent[] createIntents(Context context, String type) {
        Intent launch = new Intent();
        if (SceneHelper.INSTANCE.getListenerClass() != null) {
            launch = new Intent(context, SceneHelper.INSTANCE.getListenerClass());
            launch.putExtra("intent_goto", type);
            launch.putExtra("entry_point", type);
            launch.putExtra("intent_goto_from", "alert_notification");
        }

        // notifyID matches the id the reminder was posted under.
        Intent back = new Intent(context, SCNotificationCleanActivity.class);
        back.putExtra("intent_goto", type);
        back.putExtra("notifyID", getNotifyId(type));

        return new Intent[]{launch, back};
    }

    /**
     * Returns "" for a null context. An unknown type gets the boost text.
     */
    public static String getContent(Context context, String type) {
        String ret = "";

        if (context == null) {
            return ret;
        }

        switch (type) {
            case "boost":
                ret = context.getString(R.string.boot_content);
                break;
            case "clean":
                ret = context.getString(R.string.clean_content, SizeFormatter.format(ACManager.INSTANCE.getRandomThreshold()));
                break;
            case "saver":
                ret = context.getString(R.string.battery_content);
                break;
            case "cooler":
                ret = context.getString(R.string.cooler_content);
                break;
            case "security":
            case "install":
                ret = context.getString(R.string.app_security_content);
                break;
            case "uninstall":
                ret = context.getString(R.string.uninstall_content, SizeFormatter.format(JunkCleanModel2.INSTANCE.getJunkSize(context)));
                break;
            case "charge":
                ret = context.getString(R.string.charge_content);
                break;
            default:
                ret = context.getString(R.string.boot_content);
                break;
        }
        return ret;
    }

    /**
     * Same fallbacks as getContent.
     */
    public static String getTitle(Context context, String type) {
        String ret = "";

        if (context == null) {
            return ret;
        }

        switch (type) {
            case "boost":
                ret = context.getString(R.string.boot_title);
                break;
            case "clean":
                ret = context.getString(R.string.clean_title);
                break;
            case "saver":
                ret = context.getString(R.string.battery_title);
                break;
            case "cooler":
                ret = context.getString(R.string.cooler_title);
                break;
            case "security":
            case "install":
                // AppUninstallManager.appInfo must be set before a security or install title is
                // built.
                ret = context.getString(R.string.app_security_title, AppUninstallManager.appInfo.getAppName());
                break;
            case "uninstall":
                ret = context.getString(R.string.uninstall_title);
                break;
            case "charge":
                ret = context.getString(R.string.charge_title);
                break;
            default:
                ret = context.getString(R.string.boot_title);
                break;
        }
        return ret;
    }

    /**
     * Posts one reminder: clears earlier ones, builds the layout for the type, then informs the
     * listener.
     */
    private void showNotification(Context context, String type, Intent activityIntent) {
        boolean act = RemoteConfig.isActLaunchEnabled();
        // Overwrites any intent_goto the caller set, so it always matches the shown type.
        activityIntent.putExtra("intent_goto", type);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // All ids in notifyIds are cancelled before posting, so at most one reminder is visible at
        // a time.
        cancelAll(context);

        PendingIntent intent;
        if (act) {
            // With fixed request code 100 and FLAG_UPDATE_CURRENT, the newest reminder replaces
            // the extras of an earlier pending intent with the same target.
            intent = PendingIntent.getActivities(context, 100, new Intent[]{activityIntent}, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            intent = PendingIntent.getActivity(context, 100, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        String importanceId = "remind_user";

        // Channels exist only from Android 8.0. Creating the channel on every call is allowed; for
        // an existing id the system keeps its current sound settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(importanceId, importanceId, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("remind user");
            // The reminder channel plays no sound.
            mChannel.setSound(null, null);
            manager.createNotificationChannel(mChannel);
        }

        RemoteViews view = buildViews(context, type);
        // The same view object serves as the collapsed content. Every reminder is its own group
        // summary under one fixed group key.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, importanceId)
                .setSmallIcon(R.drawable.ic_alert_tip)
                .setPriority(act ? 4 : NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setGroup("ots_remind")
                .setGroupSummary(true)
                .setCustomContentView(view)
                .setFullScreenIntent(intent, true);
        // The heads-up also uses the custom view only when activity launch is off.
        if (!act) {
            builder.setCustomHeadsUpContentView(view);
        }
        // "install", "boost", "clean", "saver", "cooler" and unknown types all post under 102.
        manager.notify(getNotifyId(type), builder.build());
        // The listener is told only after notify has been called.
        SceneListener listener = SceneHelper.INSTANCE.getListener();
        if (listener != null) {
            listener.onNotificationShown(type);
        }
    }

    //--------- getter ------------

    private String getButtonLabel(Context context, String type) {
        // Unlisted types keep the optimize label.
        int label = R.string.optimize;
        switch (type) {
            case "boost":
                label = R.string.optimize;
                break;
            case "clean":
                label = R.string.setting_cate_clean;
                break;
            case "saver":
                label = R.string.optimize;
                break;
            case "cooler":
                label = R.string.optimize;
                break;
            case "charge":
                label = R.string.optimize;
                break;
            case "security":
            case "install":
                label = R.string.scan;
                break;
            case "uninstall":
                label = R.string.setting_cate_clean;
                break;
            default:
                break;
        }
        return context.getResources().getString(label);
    }

    /**
     * Values must stay within notifyIds. "install" maps to 102, not 103 like "security".
     */
    private int getNotifyId(String type) {
        switch (type) {
            case "charge":
                return 100;
            case "uninstall":
                return 101;
            case "security":
                return 103;
            default:
                return 102;
        }
    }

    /**
     * "charge", "uninstall" and unknown types keep the boost icon.
     */
    public static Bitmap getBigIcon(Context context, String type) {
        int ret = R.drawable.ic_ots_boost_big;
        switch (type) {
            case "boost":
                ret = R.drawable.ic_ots_boost_big;
                break;
            case "clean":
                ret = R.drawable.ic_ots_clean_big;
                break;
            case "saver":
                ret = R.drawable.ic_ots_battery_big;
                break;
            case "cooler":
                ret = R.drawable.ic_ots_cooler_big;
                break;
            case "install":
            case "security":
                ret = R.drawable.ic_ots_security_big;
                break;
            default:
                break;
        }
        // The cast requires a bitmap drawable resource; any other drawable type throws
        // ClassCastException.
        return ((BitmapDrawable) context.getResources().getDrawable(ret)).getBitmap();
    }

    /**
     * "charge", "uninstall" and unknown types keep the optimize label.
     */
    public static String getBigButtonText(Context context, String type) {
        int label = R.string.optimize;
        switch (type) {
            case "boost":
                label = R.string.optimize;
                break;
            case "clean":
                label = R.string.setting_cate_clean;
                break;
            case "saver":
                label = R.string.optimize;
                break;
            case "cooler":
                label = R.string.cool_down;
                break;
            case "install":
            case "security":
                label = R.string.scan;
                break;
            default:
                break;
        }
        return context.getResources().getString(label);
    }

    /**
     * "install", "charge", "uninstall" and unknown types stay red. Returns a resolved colour, not
     * a resource id.
     */
    public static int getBigButtonColor(Context context, String type) {
        int ret = R.color.ots_color_red;
        switch (type) {
            case "boost":
                ret = R.color.ots_color_orange;
                break;
            case "clean":
                ret = R.color.ots_color_blue;
                break;
            case "saver":
                ret = R.color.ots_color_green;
                break;
            case "cooler":
            case "security":
                ret = R.color.ots_color_red;
                break;
            default:
                break;
        }

        return context.getResources().getColor(ret);
    }

    /**
     * Recolours a bitmap drawable. The result has the source's size and alpha as its shape, filled
     * with one colour, so the original colours are lost.
     */
    public static Bitmap tintBitmap(Context context, int drawableId, int color) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // ARGB_8888 keeps an alpha channel, and the new bitmap starts fully transparent.
        Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColor(color);
        // extractAlpha gives an alpha-only mask, which drawBitmap fills with the paint colour.
        canvas.drawBitmap(bitmap.extractAlpha(), 0, 0, paint);

        return bmp;
    }

    // ------------- 弹出版面------------- //

    private RemoteViews buildChargingViews(Context context, String type) {
        // Only the large layout has a separate "later" button. The content intent is bound to both
        // the layout root and the improve button.
        RemoteViews views;
        PendingIntent contentIntent;
        if (shouldUseSmallLayout(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                views = new RemoteViews(context.getPackageName(), R.layout.notification_remind_small_layout_s);
            } else {
                views = new RemoteViews(context.getPackageName(), R.layout.notification_remind_small_layout_xm);
            }
            Intent intent = createLaunchIntent(context, type);
            // Request code 0 is shared by every type and builder. With the same target,
            // FLAG_UPDATE_CURRENT makes the latest reminder's extras win.
            contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            bindSmallViews(context, type, views, contentIntent);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_charging_improver);
            Intent cancel = new Intent(context, SCNotificationCleanActivity.class);
            cancel.putExtra("KEY_IS_CANCEL", true);
            cancel.putExtra("notifyID", getNotifyId(type));
            cancel.putExtra("intent_goto", type);
            // Request code 1 keeps the cancel intent apart from the content intent, which uses 0.
            PendingIntent cancelPI = PendingIntent.getActivity(context, 1, cancel, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.charging_improver_later, cancelPI);
            contentIntent = PendingIntent.getActivities(context, 0, createIntents(context, type), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        views.setOnClickPendingIntent(R.id.notification_remind_layout, contentIntent);
        views.setOnClickPendingIntent(R.id.charging_improver_improver, contentIntent);
        return views;
    }

    /**
     * Used for "boost", "clean", "saver", "cooler", "install" and unknown types.
     */
    private RemoteViews buildBigViews(Context context, String type) {
        RemoteViews views;
        PendingIntent contentIntent;

        if (shouldUseSmallLayout(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                views = new RemoteViews(context.getPackageName(), R.layout.notification_remind_small_layout_s);
            } else {
                views = new RemoteViews(context.getPackageName(), R.layout.notification_remind_small_layout_xm);
            }
            Intent intent = createLaunchIntent(context, type);
            contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            bindSmallViews(context, type, views, contentIntent);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_remind_big_layout);
            views.setTextViewText(R.id.titleTv, getTitle(context, type));
            Intent close = new Intent(context, SCNotificationCleanActivity.class);
            close.putExtra("notifyID", getNotifyId(type));
            close.putExtra("KEY_IS_CANCEL", true);
            close.putExtra("intent_goto", type);

            PendingIntent closePI = PendingIntent.getActivity(context, 1, close, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.closeBtn, closePI);

            int color = getBigButtonColor(context, type);
            String label = getBigButtonText(context, type);
            Bitmap drawable = getBigIcon(context, type);

            contentIntent = PendingIntent.getActivities(context, 0, createIntents(context, type), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            views.setImageViewBitmap(R.id.iconBg, drawable);
            views.setTextViewText(R.id.goBtn, label);
            views.setImageViewBitmap(R.id.buttonBg, tintBitmap(context, R.drawable.ic_notification_remind_big_button, color));
        }
        // Applies to both layouts; in the small one it sets the same content text that
        // bindSmallViews already set.
        views.setOnClickPendingIntent(R.id.notification_remind_layout, contentIntent);
        views.setTextViewText(R.id.content, Html.fromHtml(getContent(context, type)));
        views.setTextViewText(R.id.title, Html.fromHtml(getTitle(context, type)));
        views.setOnClickPendingIntent(R.id.goBtn, contentIntent);

        return views;
    }

    /**
     * Reached only for "uninstall" and "security".
     */
    private RemoteViews buildAppRemoveViews(Context context, String type) {
        RemoteViews views;
        PendingIntent contentIntent;
        if (shouldUseSmallLayout(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                views = new RemoteViews(context.getPackageName(), R.layout.notification_remind_small_layout_s);
            } else {
                views = new RemoteViews(context.getPackageName(), R.layout.notification_remind_small_layout_xm);
            }
            Intent intent = createLaunchIntent(context, type);
            contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            bindSmallViews(context, type, views, contentIntent);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_app_remove);
            Intent close = new Intent(context, SCNotificationCleanActivity.class);
            close.putExtra("notifyID", getNotifyId(type));
            close.putExtra("KEY_IS_CANCEL", true);
            close.putExtra("intent_goto", type);
            PendingIntent closePI = PendingIntent.getActivity(context, 1, close, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.exit, closePI);

            contentIntent = PendingIntent.getActivities(context, 0, createIntents(context, type), PendingIntent.FLAG_UPDATE_CURRENT);
            // The name comes from this app's own package.
            views.setTextViewText(R.id.app_name, AppInfoUtil.getAppName(context.getPackageName(), context.getPackageManager()));
            // If no app icon is available, the bundled icon is used.
            if (AppInfoUtil.getAppIcon(context) != null) {
                views.setImageViewBitmap(R.id.app_icon, AppInfoUtil.getAppIcon(context));
            } else {
                views.setImageViewResource(R.id.app_icon, R.drawable.ic_app_remove);
            }
            // The else branch covers "security", the only other type routed here, and reads
            // AppUninstallManager.appInfo.
            if (TextUtils.equals(type, "uninstall")) {
                views.setTextViewText(R.id.goBtn, context.getString(R.string.clean_now));
                views.setTextViewText(R.id.content, Html.fromHtml(context.getString(R.string.app_remove_clean_desc, SizeFormatter.format(JunkCleanModel2.INSTANCE.getJunkSize(context)))));
            } else {
                views.setTextViewText(R.id.goBtn, context.getString(R.string.scan_now));
                String appName = AppUninstallManager.appInfo.getAppName();
                views.setTextViewText(R.id.content, Html.fromHtml(context.getString(R.string.app_install_security_desc, appName)));
            }
        }
        views.setOnClickPendingIntent(R.id.notification_remind_layout, contentIntent);
        views.setOnClickPendingIntent(R.id.goBtn, contentIntent);
        return views;
    }

    /**
     * Fills the shared small layout. Always returns contentPI unchanged.
     */
    private PendingIntent bindSmallViews(Context context, String type, RemoteViews views, PendingIntent contentPI) {
        views.setTextViewText(R.id.titleTv, Html.fromHtml(getTitle(context, type)));
        views.setTextViewText(R.id.content, Html.fromHtml(getContent(context, type)));
        views.setTextViewText(R.id.goBtn, getButtonLabel(context, type));
        views.setImageViewBitmap(R.id.buttonBg, tintBitmap(context, R.drawable.ic_notification_remind_small_button, getSmallButtonColor(context, type)));

        if (TextUtils.equals(type, "install") || TextUtils.equals(type, "security")) {
            // Uses the app icon from AppUninstallManager.appInfo, or the bundled drawable when it
            // has none.
            Drawable drawable = AppUninstallManager.appInfo.getIcon();
            if (drawable == null) {
                drawable = context.getResources().getDrawable(R.drawable.ic_ots_uninstall_small);
            }
            // Both the app icon and the fallback must be BitmapDrawable instances, or this cast
            // throws.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            views.setImageViewBitmap(R.id.iconBg, bitmap);
        } else {
            views.setImageViewBitmap(R.id.iconBg, getSmallIcon(context, type));
        }
        return contentPI;
    }

    private boolean shouldUseSmallLayout(Context context) {
        // The big layouts are only used on Android 9 to 11, unless the device needs the small one
        if (ScreenUtil.needsSmallLayout(context) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return true;
        }
        return false;
    }

    /**
     * App-related types get green, all others red.
     */
    public int getSmallButtonColor(Context context, String type) {
        int ret = R.color.ots_color_red;
        switch (type) {
            case "uninstall":
            case "security":
            case "install":
                ret = R.color.ots_color_green;
                break;
            default:
                break;
        }

        return context.getResources().getColor(ret);
    }

    /**
     * Unknown types keep the boost icon.
     */
    public Bitmap getSmallIcon(Context context, String type) {
        int ret = R.drawable.ic_ots_boost_small;
        switch (type) {
            case "boost":
                ret = R.drawable.ic_ots_boost_small;
                break;
            case "clean":
                ret = R.drawable.ic_ots_clean_small;
                break;
            case "charge":
                ret = R.drawable.ic_ots_charge_small;
                break;
            case "saver":
                ret = R.drawable.ic_ots_battery_small;
                break;
            case "uninstall":
                ret = R.drawable.ic_ots_uninstall_small;
                break;
            case "install":
            case "security":
                ret = R.drawable.ic_ots_install_small;
                break;
            case "cooler":
                ret = R.drawable.ic_ots_cooler_small;
                break;
            default:
                break;
        }
        return ((BitmapDrawable) context.getResources().getDrawable(ret)).getBitmap();
    }
    // -------------------- 对外统一----------- //

    /**
     * 启动一个通知
     */
    public void launchNotify(Context context, String type, Intent intent) {
        // The scene filter runs first. With a listener, showing waits for its callback and is
        // checked again with canShow, so a refused reminder is neither posted nor counted.
        Logger2.log("ready launchNotify type: " + type);
        if (!NotificationSceneFilter.isSceneEnabled(type)) {
            Logger2.log("close launchNotify type: " + type);
            return;
        }

        SceneListener listener = SceneHelper.INSTANCE.getListener();
        if (listener != null) {
            listener.requestShow(context, "splash", type, () -> {
                if (listener.canShow()) {
                    showNotification(context, type, intent);
                    // The count goes up only after the notification was shown.
                    incrementRemindCount(type);
                }
            });
        } else {
            showNotification(context, type, intent);
            incrementRemindCount(type);
        }
    }


    /**
     * Cancels by id only, so a notification posted under any other id is left alone.
     */
    public static void cancelAll(Context context) {
        for (int i = 0; i < notifyIds.length; i++) {
            NotificationManagerCompat.from(context).cancel(notifyIds[i]);
        }
    }

    // ---- Report Event ----------

    public void reportNotificationAction(Context context, String type, boolean isCancel) {
        // isCancel chooses the cancel or click event; the type is passed along with it.
        if (isCancel) {
            EventReporter.reportEvent(context, "function_remind_notification_cancel", type);
        } else {
            EventReporter.reportEvent(context, "function_remind_notification_click", type);
        }
    }


    //-------------------- 计数-------------- //
    public void incrementRemindCount(String type) {
        // remind count: charge/uninstall/clean/security 场景不计算
        if (TextUtils.equals("charge", type) ||
                TextUtils.equals("uninstall", type) ||
                TextUtils.equals("clean", type)||
                TextUtils.equals("security", type)) {
            return;
        }
        // The count is read before the writes below. The pending flag and last time are updated
        // before the new count is stored, and "install" is counted.
        int count = PreferenceHelper.getInstance().getRemindCount();
        PreferenceHelper.getInstance().setRemindPending(false);
        PreferenceHelper.getInstance().saveLastRemindTime();
        PreferenceHelper.getInstance().setRemindCount(count + 1);
    }
}
