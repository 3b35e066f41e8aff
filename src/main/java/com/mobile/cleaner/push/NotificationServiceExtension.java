/*
 * Receives each remote push OneSignal delivers to the app. It logs the push, reports it through
 * PushHelper.reportPushOpen with its launch URL, and then hands the event to
 * NotificationHelper.handleIncomingPush, which completes it and shows the notification.
 */
package com.mobile.cleaner.push;

import android.content.Context;

import com.mobile.cleaner.StringDecoder;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.simple.mpsdk.log.Logger2;

public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {
    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notification) {
        Logger2.verbose(Logger2.TAG, StringDecoder.decode(""));
        OSNotification notificationData = notification.getNotification();
        PushHelper.reportPushOpen(context, notificationData.getLaunchURL());
        NotificationHelper.handleIncomingPush(context, notification);
    }
}
