/*
 * Static helpers for the push flow. They initialise OneSignal, report notification clicks and
 * received pushes, and keep a one-message cache. cacheMessage downloads the push image and stores
 * a NewsData as JSON in preferences. loadPushCache reads it back, and isPushEnabled requires that
 * cache to load, so push counts as enabled only after a message has been cached. Most methods
 * swallow exceptions and fall back to null, false or doing nothing.
 */
package com.mobile.cleaner.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.report.functionReport.ReportHelper;
import com.mobile.cleaner.utils.ForegroundUtils;
import com.mobile.cleaner.utils.JsonUtils;
import com.mobile.cleaner.utils.remoteconf.RemoteConfig;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.onesignal.OneSignal;
import com.melvinor.cleaner.push.bean.NewsData;
import com.melvinor.cleaner.push.bean.PushData;
import com.simple.mpsdk.log.Logger2;

import java.io.File;
import java.util.HashMap;

public class PushHelper {

    /**
     * 处理通知点击事件，上报统计并取消通知。
     */
    public static void handleNotificationClick(Context context, Intent intent) {
        // A null intent gives 0 and a missing extra gives -1. Only positive ids cancel a
        // notification, which covers the 3000–5999 ids from showNotification.
        int notificationId = intent != null
                            ? intent.getIntExtra(StringDecoder.decode(""), -1) : 0;
        if (notificationId > 0) {
            NotificationManagerCompat.from(context).cancel(notificationId);  // 取消对应通知
        }

        String eventTag = intent != null
                            ? intent.getStringExtra(StringDecoder.decode("")) : "";
        int type = intent != null
                            ? intent.getIntExtra(StringDecoder.decode(""), 1) : 1;

        // Without an event tag no statistics event is sent. The type defaults to 1 when absent.
        if (!TextUtils.isEmpty(eventTag)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode(""), eventTag);
            params.put(StringDecoder.decode(""), type);
            StatisticsReporter.trackEventWithParams(
                    StringDecoder.decode(""), params
            );
        }
    }

    /**
     * Returns null when reading or parsing the cached JSON throws.
     */
    public static NewsData loadPushCache() {
        try {
            String cached = AppPreferences.getInstance()
                    .getRawString(StringDecoder.decode(""));
            return JsonUtils.fromJson2(cached, NewsData.class);
        } catch (Exception e) {
            return null;
        }
    }

    public final static void initOneSignal(Application application) {

        // When the decoded app id is empty, OneSignal is not initialised at all. initWithContext
        // must run before setAppId.
        if (TextUtils.isEmpty(StringDecoder.decode(""))) {
            Logger2.verbose(
                    Logger2.TAG,
                    StringDecoder.decode("")
            );
            return;
        }
        // OneSignal Initialization
        OneSignal.initWithContext(application);
        OneSignal.setAppId(StringDecoder.decode(""));
    }

    /**
     * 检查本地缓存文件是否存在。
     */
    public static boolean hasLocalCache(Context context) {
        try {
            // cacheMessage calls this after its download to decide whether to record a local image
            // path.
            String cachePath = context.getFilesDir().getAbsolutePath()
                             + StringDecoder.decode("")
            ;
            File cacheFile = new File(cachePath);
            return cacheFile.exists();
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * 判断是否启用了推送功能。
     */
    public static boolean isPushEnabled() {
        // Enabled only when the remote flag allows it and a cached message loads. An absent flag
        // counts as true, and any exception leaves false.
        boolean isEnabled = false;
        try {
            boolean isEnable = RemoteConfig.isKeyEnabledWithDefault(
                    StringDecoder.decode(""),
                    true
            );
            NewsData newsData = PushHelper.loadPushCache();
            isEnabled = isEnable && newsData != null;
        } catch (Exception e) {
        }

        return isEnabled;
    }


    /**
     * Called from NotificationHelper.bindClickIntent for links that lead outside the app. mkdir
     * creates a single level only. The old image is deleted first, so a failed download leaves no
     * stale file. Any exception stops the method silently, which can leave the image replaced
     * while the stored JSON is unchanged.
     */
    public static void cacheMessage(Context context, PushData messageData) {
        try {
            String dirPath = context.getFilesDir().getAbsolutePath() + StringDecoder.decode("");
            File folder = new File(dirPath);
            if (!folder.exists()) folder.mkdir();

            String imagePath = dirPath + StringDecoder.decode("");
            File imageFile = new File(imagePath);
            if (imageFile.exists()) imageFile.delete();

            BitmapLoader.downloadFile(messageData.getImage1(), imagePath);
            String localPath = hasLocalCache(context) ? imagePath : "";

            // The local path is empty when hasLocalCache reports no file, so readers must handle
            // an empty path as well as a filled one.
            String jsonData = JsonUtils.toJson2(new NewsData(
                    messageData.getTitle(),
                    messageData.getContent(),
                    messageData.getImage1(),
                    localPath,
                    messageData.getLaunchUrl()
            ));

            AppPreferences.getInstance().putStringAsync(StringDecoder.decode(""), jsonData);
        } catch (Exception e) {
        }
    }

    public static void reportPushOpen(Context context, String launchUrl) {
        Logger2.verbose(Logger2.TAG, StringDecoder.decode("") + launchUrl);
        // In the foreground the event goes to ReportHelper.reportEvent, otherwise to
        // ReportHelper.configure, with the same arguments in both.
        boolean isForeground = ForegroundUtils.isAppInForeground(context);

        if (!TextUtils.isEmpty(launchUrl)) {
            // The URL's path is reported for links inside the app. Other links are reported under
            // a fixed decoded value instead.
            String path = Uri.parse(launchUrl).getPath();
            if (!launchUrl.contains(StringDecoder.decode("") + context.getPackageName())) {
                path = StringDecoder.decode("");
            }

            if (isForeground) {
                ReportHelper.reportEvent(
                        StringDecoder.decode(""),
                        path,
                        StringDecoder.decode("")
                );
            } else {
                ReportHelper.configure(
                        StringDecoder.decode(""),
                        path,
                        StringDecoder.decode("")
                );
            }
            return;
        }

        // Pushes without a launch URL are reported with fixed decoded values only.
        if (isForeground) {
            ReportHelper.reportEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
        } else {
            ReportHelper.configure(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
        }
    }
}
