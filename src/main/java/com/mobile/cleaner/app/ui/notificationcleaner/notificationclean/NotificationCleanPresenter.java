/*
 * Presenter contract for the notification clean screen: onStart runs on each resume,
 * removeNotification on a swipe, and cleanAll on the clean button.
 */
package com.mobile.cleaner.app.ui.notificationcleaner.notificationclean;

import com.mobile.cleaner.app.ui.base.MvpPresenter;

public interface NotificationCleanPresenter extends MvpPresenter<NotificationCleanView> {
    void onStart();

    void removeNotification(int position);

    void cleanAll();
}
