package com.onesignal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

/**
 * Stand-in for the OneSignal 4 SDK (its push service can't be had here): it keeps the context and the app id, and
 * hands a received push to the app's NotificationServiceExtension, named in the manifest's meta-data, as the SDK does.
 */
public class OneSignal {

    static final String EXTENSION_META_DATA = "com.onesignal.NotificationServiceExtension";

    private static Context appContext;
    private static String appId;

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * A push has arrived (the payload the push service delivers): the extension from the manifest gets it, and
     * the event it completes tells whether the SDK would show it itself. Returns that event, or null without an
     * initialised SDK or an extension.
     */
    public static OSNotificationReceivedEvent onPushReceived(JSONObject payload) throws Exception {
        if (appContext == null || appId == null || appId.isEmpty()) {
            return null;
        }
        ApplicationInfo info = appContext.getPackageManager()
                .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
        String extension = info.metaData == null ? null : info.metaData.getString(EXTENSION_META_DATA);
        if (extension == null) {
            return null;
        }
        OSRemoteNotificationReceivedHandler handler = (OSRemoteNotificationReceivedHandler)
                Class.forName(extension).getDeclaredConstructor().newInstance();
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(new OSNotification(payload));
        handler.remoteNotificationReceived(appContext, event);
        return event;
    }
}
