package com.onesignal;

/** Stand-in for OneSignal 4's received-push event: complete(null) keeps the SDK from showing it, complete(n) lets it show n. */
public class OSNotificationReceivedEvent {

    private final OSNotification notification;
    private boolean completed;
    private OSNotification shown;

    OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public synchronized void complete(OSNotification notification) {
        if (completed) {
            return;
        }
        completed = true;
        shown = notification;
    }

    public synchronized boolean isCompleted() {
        return completed;
    }

    /** What the SDK would show itself: null after complete(null). */
    public synchronized OSNotification getShownNotification() {
        return shown;
    }
}
