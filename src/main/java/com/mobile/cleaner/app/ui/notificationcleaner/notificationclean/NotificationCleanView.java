/*
 * Callbacks the presenter uses to drive the screen: open the access permission guide, show or hide
 * the clean button, and replace or remove adapter entries.
 */
package com.mobile.cleaner.app.ui.notificationcleaner.notificationclean;

import com.mobile.cleaner.app.ui.base.MvpView;
import com.mobile.cleaner.data.db.model.notificationcleaner.NotificationInfo;

import java.util.List;

public interface NotificationCleanView extends MvpView {
    void startNotifAccessPermissionGuide();

    void updateCleanBtn(boolean enable);

    void resetAdapterNotifiData(List<NotificationInfo> notifications);

    void notifyAdapterRemove(NotificationInfo notif);

    /**
     * Removes the entry by position and returns the removed entry.
     */
    NotificationInfo notifyAdapterRemove(int position);
}
