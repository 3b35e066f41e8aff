/*
 * Turns an incoming OneSignal push into this app's own notification with a custom layout.
 * handleIncomingPush parses the push body as JSON into a PushData and completes the OneSignal
 * event with null so OneSignal shows nothing itself, then reports a statistics event and calls
 * showNotification. The layout type (1 to 5) picks both the layout resource in getLayoutResId and
 * the builder in buildRemoteViews, so the two switches must stay in step. The static
 * notificationId is shared state: showNotification assigns it before building, because
 * bindClickIntent and buildIntentStack read it for the click PendingIntent and its extras.
 */
package com.mobile.cleaner.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.push.activity.OSCleanActivity;
import com.mobile.cleaner.utils.DeviceUtils;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.melvinor.cleaner.push.bean.ButtonData;
import com.melvinor.cleaner.push.bean.PushData;
import com.smart.mobile.cleaner.android.R;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

public class NotificationHelper {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Keys under which buildIntentStack stores the notification id, the push event tag and the
     * layout type on the OSCleanActivity intent.
     */
    public static final String EXTRA_NOTIFICATION_ID = StringDecoder.decode("");
    public static final String EXTRA_ACTION_URL = StringDecoder.decode("");
    public static final String EXTRA_TYPE = StringDecoder.decode("");
    /**
     * Id of the notification being built. showNotification overwrites it with a value from 3000 to
     * 5999 before every build, so the starting value never reaches an intent through the methods
     * here.
     */
    private static int notificationId = 9527;

    /**
     * 构建点击通知时依次启动的 Intent 集合
     */
    private static Intent[] buildIntentStack(Context context, Intent launchIntent, PushData pushData) {
        // getActivities starts the array with the last intent on top, so OSCleanActivity opens
        // first and the app's launch intent sits beneath it. The event tag (the OneSignal template
        // name) is stored under EXTRA_ACTION_URL.
        Intent intent = new Intent(context, OSCleanActivity.class);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(EXTRA_ACTION_URL, pushData.getEventTag());
        intent.putExtra(EXTRA_TYPE, pushData.getLayoutType());
        return new Intent[]{launchIntent, intent};
    }

    /**
     * 获取或创建通知渠道（Android 8.0+）
     */
    private static NotificationManager getOrCreateChannel(Context context, NotificationManager notificationManager) {
        if (notificationManager == null) {
            // Falls back to the system service lookup when the caller passes no manager.
            notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
        }
        // Channels exist only on API 26 and later. Creating a channel whose id already exists does
        // not add a second one, so this can safely run before every notify. High importance lets
        // the notification appear as heads-up, and the null sound keeps it silent.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    NotificationManager.IMPORTANCE_HIGH
            );
            channel.enableLights(false);
            channel.setShowBadge(true);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        return notificationManager;
    }

    /**
     * 解析布局资源 ID
     */
    private static int getLayoutResId(Context context, PushData data) {
        // For each type there are three layouts: a plain one when canCustom is false, and custom
        // ones for API 31+ and for older releases. For example, type 3 on API 30 with canCustom
        // true gives i9, and on API 29 with canCustom false gives i7.
        boolean canCustom = shouldUseCustomLayout(context);
        Log.e(TAG, StringDecoder.decode("") + data.getLayoutType());

        switch (data.getLayoutType()) {
            case 1:
                return canCustom
                        ? (Build.VERSION.SDK_INT >= 31 ? R.layout.i2 : R.layout.i3)
                        : R.layout.i1;
            case 2:
                return canCustom
                        ? (Build.VERSION.SDK_INT >= 31 ? R.layout.i5 : R.layout.i6)
                        : R.layout.i4;
            case 3:
                return canCustom
                        ? (Build.VERSION.SDK_INT >= 31 ? R.layout.i8 : R.layout.i9)
                        : R.layout.i7;
            case 4:
                return canCustom
                        ? (Build.VERSION.SDK_INT >= 31 ? R.layout.ia : R.layout.ib)
                        : R.layout.i_;
            case 5:
                return canCustom
                        ? (Build.VERSION.SDK_INT >= 31 ? R.layout.id : R.layout.ie)
                        : R.layout.ic;
            // An unknown type gets i2 whatever canCustom is. buildRemoteViews sends the same
            // unknown type to buildSimpleView, which fills that layout.
            default:
                return R.layout.i2;
        }
    }

    /**
     * 构建扩展布局
     */
    private static RemoteViews buildExpandedView(Context context, PushData data, boolean usePag) {
        // Used for types 4 and 5. Only type 4 (usePag true) also tints three extra icons.
        int layoutResId = getLayoutResId(context, data);
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutResId);

        // If any step throws, the catch returns the views with only the earlier calls applied. A
        // failure before bindClickIntent leaves the notification with no click action.
        try {
            String title = data.getTitle();
            String content = data.getContent();
            Bitmap mainImg = BitmapLoader.loadBitmapOrPlaceholder(context, data.getImage1(), layoutResId);

            views.setImageViewBitmap(R.id.nx, mainImg);
            views.setTextViewText(R.id.title, title);
            views.setTextViewText(R.id.content, content);

            if (usePag) {
                views.setImageViewBitmap(R.id.a8y,
                        BitmapLoader.tintDrawable(context, R.drawable.mo, StringDecoder.decode("")));
                views.setImageViewBitmap(R.id.uf,
                        BitmapLoader.tintDrawable(context, R.drawable.mn, StringDecoder.decode("")));
                views.setImageViewBitmap(R.id.md,
                        BitmapLoader.tintDrawable(context, R.drawable.mm, StringDecoder.decode("")));
            }

            // randomA is in 4000..7999, and the other two figures are fixed offsets below it. For
            // example, 5000 gives 3766 and 2655. The smallest possible value is 1655, so all three
            // stay positive.
            int randomA = new Random().nextInt(4000) + 4000;
            views.setTextViewText(R.id.a8z, "" + randomA);
            views.setTextViewText(R.id.ug, "" + (randomA - 1234));
            views.setTextViewText(R.id.me, "" + (randomA - 2345));

            bindClickIntent(context, data, views);
            return views;
        } catch (Exception e) {
            return views;
        }
    }

    /**
     * 构建简单布局
     */
    private static RemoteViews buildSimpleView(Context context, PushData data) {
        int layoutResId = getLayoutResId(context, data);
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutResId);

        try {
            // Reads the first button's colour and text. Missing button data throws, and the catch
            // returns the partly filled views.
            String tintHex = data.getButton1Data().getColor();
            String title = data.getTitle();
            String content = data.getContent();
            String btnText = data.getButton1Data().getContent();

            Bitmap mainImg = BitmapLoader.loadBitmapOrPlaceholder(context, data.getImage1(), layoutResId);

            views.setImageViewBitmap(R.id.nx, mainImg);
            views.setTextViewText(R.id.title, title);
            views.setTextViewText(R.id.content, content);
            views.setTextViewText(R.id.ht, btnText);
            views.setImageViewBitmap(R.id.ho,
                    BitmapLoader.tintDrawable(context, R.drawable.nr, tintHex));

            bindClickIntent(context, data, views);
            return views;
        } catch (Exception e) {
            return views;
        }
    }

    /**
     * 构建双图布局
     */
    private static RemoteViews buildDualImageView(Context context, PushData data) {
        // Used for type 2. The first image goes into nx and the second into dr. No content text is
        // set in this layout.
        int layoutResId = getLayoutResId(context, data);
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutResId);

        try {
            String tintHex = data.getButton1Data().getColor();
            String title = data.getTitle();
            String btnText = data.getButton1Data().getContent();

            Bitmap img1 = BitmapLoader.loadBitmapOrPlaceholder(context, data.getImage1(), layoutResId);
            Bitmap img2 = BitmapLoader.loadBitmapOrPlaceholder(context, data.getImage2(), layoutResId);

            views.setImageViewBitmap(R.id.nx, img1);
            views.setImageViewBitmap(R.id.dr, img2);
            views.setTextViewText(R.id.title, title);
            views.setTextViewText(R.id.ht, btnText);
            views.setImageViewBitmap(R.id.ho,
                    BitmapLoader.tintDrawable(context, R.drawable.np, tintHex));

            bindClickIntent(context, data, views);
            return views;
        } catch (Exception e) {
            return views;
        }
    }

    /**
     * 构建双操作按钮布局
     */
    private static RemoteViews buildDualActionView(Context context, PushData data) {
        // Used for type 3. The same button drawable nq is tinted twice, once with each button's
        // colour. The second image fills pt.
        int layoutResId = getLayoutResId(context, data);
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutResId);

        try {
            String tintHex1 = data.getButton1Data().getColor();
            String tintHex2 = data.getButton2Data().getColor();
            String title = data.getTitle();
            String btnText1 = data.getButton1Data().getContent();
            String btnText2 = data.getButton2Data().getContent();
            Bitmap mainImg = BitmapLoader.loadBitmapOrPlaceholder(context, data.getImage1(), layoutResId);

            views.setImageViewBitmap(R.id.nx, mainImg);
            views.setTextViewText(R.id.title, title);
            views.setImageViewBitmap(R.id.h4,
                    BitmapLoader.tintDrawable(context, R.drawable.nq, tintHex1));
            views.setImageViewBitmap(R.id.h5,
                    BitmapLoader.tintDrawable(context, R.drawable.nq, tintHex2));
            views.setTextViewText(R.id.hk, btnText1);
            views.setTextViewText(R.id.hl, btnText2);

            Bitmap menuImg = BitmapLoader.loadBitmapOrPlaceholder(context, data.getImage2(), layoutResId);
            views.setImageViewBitmap(R.id.pt, menuImg);

            bindClickIntent(context, data, views);
            return views;
        } catch (Exception e) {
            return views;
        }
    }

    /**
     * 构建最终通知
     */
    private static Notification buildNotification(Context context, PushData data) {
        // Full-screen intent wrapping an empty Intent, with a random request code from 0 to 9998.
        // The true flag marks it high priority, which together with PRIORITY_MAX pushes the
        // notification to heads-up display.
        PendingIntent pi = PendingIntent.getActivity(
                context,
                new Random().nextInt(9999),
                new Intent(),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        // A single RemoteViews instance serves every content slot below.
        RemoteViews views = buildRemoteViews(context, data);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                        StringDecoder.decode(""))
                .setGroup(StringDecoder.decode(""))
                .setGroupSummary(true)
                .setSmallIcon(R.mipmap.a7)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setFullScreenIntent(pi, true);

        // On API 31 and later, the system decorates custom views. Here the same views fill the
        // collapsed, expanded and heads-up slots under DecoratedCustomViewStyle. Older releases
        // use setContent, which replaces the whole notification body.
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setCustomContentView(views)
                    .setCustomBigContentView(views)
                    .setCustomHeadsUpContentView(views)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        } else {
            builder.setContent(views);
        }

        return builder.build();
    }

    /**
     * 根据布局类型构建 RemoteViews
     */
    private static RemoteViews buildRemoteViews(Context context, PushData data) {
        // Each builder fills view ids that exist only in the layouts getLayoutResId returns for
        // the same type. Type 1 and any unknown type use the simple builder.
        switch (data.getLayoutType()) {
            case 2:
                return buildDualImageView(context, data);
            case 3:
                return buildDualActionView(context, data);
            case 4:
                return buildExpandedView(context, data, true);
            case 5:
                return buildExpandedView(context, data, false);
            case 1:
            default:
                return buildSimpleView(context, data);
        }
    }

    /**
     * 统一绑定点击 Intent
     */
    private static void bindClickIntent(Context context, PushData data, RemoteViews views) {
        String link = data.getLaunchUrl();
        // The new Intent() is replaced at once by the package's launch intent.
        Intent launchIntent = new Intent();
        launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        // A non-empty link that does not contain the decoded prefix plus this package name is
        // treated as outside the app. The message is cached through PushHelper.cacheMessage and
        // the link is rewritten to a URI built from the package name. That URI becomes the launch
        // intent's data.
        if (!TextUtils.isEmpty(link)) {
            if (!link.contains(StringDecoder.decode("") + context.getPackageName())) {
                PushHelper.cacheMessage(context, data);
                link = StringDecoder.decode("") + context.getPackageName()
                        + StringDecoder.decode("") + StringDecoder.decode("");
            }
            launchIntent.setData(Uri.parse(link));
        }

        // The click target is view ty. Using notificationId as the request code keeps each
        // notification's PendingIntent separate, and FLAG_UPDATE_CURRENT refreshes the extras when
        // an id is reused.
        views.setOnClickPendingIntent(
                R.id.ty,
                PendingIntent.getActivities(
                        context,
                        notificationId,
                        buildIntentStack(context, launchIntent, data),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                )
        );
    }

    /**
     * 处理来自 OneSignal 的推送消息
     */
    public static void handleIncomingPush(Context context, OSNotificationReceivedEvent notification) {
        try {
            OSNotification data = notification.getNotification();
            Log.d(TAG, StringDecoder.decode("") + data.getLargeIcon()
                    + StringDecoder.decode("") + data.getBigPicture()
                    + StringDecoder.decode("") + data.getNotificationId()
                    + StringDecoder.decode("") + data.getBody()
                    + StringDecoder.decode("") + data.getTemplateName()
                    + StringDecoder.decode("") + data.getTitle()
                    + StringDecoder.decode("") + data.getLaunchURL()
                    + StringDecoder.decode("") + data.getPriority());

            // The body must be a JSON object. An empty body is replaced by a decoded fallback
            // before parsing, and a body that fails to parse ends in the outer catch with nothing
            // shown.
            String jsonStr = data.getBody();
            if (TextUtils.isEmpty(jsonStr)) {
                jsonStr = StringDecoder.decode("");
            }

            Log.d(TAG, StringDecoder.decode("") + data.getLargeIcon()
                    + StringDecoder.decode("") + data.getBigPicture()
                    + StringDecoder.decode("") + data.getNotificationId()
                    + StringDecoder.decode("") + data.getBody()
                    + StringDecoder.decode("") + data.getTemplateName()
                    + StringDecoder.decode("") + data.getTitle()
                    + StringDecoder.decode("") + data.getLaunchURL()
                    + StringDecoder.decode("") + data.getPriority());

            JSONObject json = new JSONObject(jsonStr);

            String title = json.optString(StringDecoder.decode(""));
            String content = json.optString(StringDecoder.decode(""));
            int type = json.optInt(StringDecoder.decode(""));

            // A body without this object gives null here, the next line throws, and the outer
            // catch only logs. The event is then not completed and no notification is shown.
            JSONObject btn1Json = json.optJSONObject(StringDecoder.decode(""));
            String btn1Color = btn1Json.optString(StringDecoder.decode(""));
            String btn1Text = btn1Json.optString(StringDecoder.decode(""));
            ButtonData btn1 = new ButtonData(btn1Text, btn1Color);

            JSONObject btn2Json = json.optJSONObject(StringDecoder.decode(""));
            // The second button is optional. A missing object becomes empty, so its colour and
            // text are empty strings.
            if (btn2Json == null) btn2Json = new JSONObject();
            String btn2Color = btn2Json.optString(StringDecoder.decode(""));
            String btn2Text = btn2Json.optString(StringDecoder.decode(""));
            ButtonData btn2 = new ButtonData(btn2Text, btn2Color);

            // OneSignal fields are reused: the big picture becomes image 1, the large icon image
            // 2, and the template name the event tag.
            String img1 = data.getBigPicture();
            String img2 = data.getLargeIcon();
            String launchUrl = data.getLaunchURL();
            String eventTag = data.getTemplateName();
            int priority = data.getPriority();

            PushData pushData = new PushData(eventTag, type, title, content,
                    img1, img2, btn1, btn2, launchUrl, priority);

            // Completing with null tells OneSignal not to display its own notification, leaving
            // display to showNotification.
            notification.complete(null);

            HashMap<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode(""), eventTag);
            params.put(StringDecoder.decode(""), type);
            StatisticsReporter.trackEventWithParams(
                    StringDecoder.decode(""), params);

            showNotification(context, pushData);

        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode("") + e.getMessage());
        }
    }

    /**
     * 显示通知
     */
    public static void showNotification(Context context, PushData data) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(
                    StringDecoder.decode("")
            );
            NotificationManager channel = getOrCreateChannel(context, manager);
            // The id is random from 3000 to 5999. It must be stored in notificationId before
            // buildNotification, whose click intents read it. Two pushes drawing the same id
            // replace each other. Any exception is swallowed and nothing is shown.
            int id = new Random().nextInt(3000) + 3000;
            notificationId = id;
            channel.notify(id, buildNotification(context, data));
        } catch (Exception e) {
        }
    }

    /**
     * 判断是否应使用自定义布局
     */
    private static boolean shouldUseCustomLayout(Context context) {
        // A supported device always gets custom layouts. Otherwise only API 28 to 30 are refused,
        // so API 29 on an unsupported device returns false and gets the plain layouts.
        if (DeviceUtils.isSupportedDevice(context)) {
            return true;
        }
        return Build.VERSION.SDK_INT >= 31 || Build.VERSION.SDK_INT < 28;
    }
}
