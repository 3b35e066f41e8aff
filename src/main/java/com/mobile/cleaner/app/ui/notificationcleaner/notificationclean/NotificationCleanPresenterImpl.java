package com.mobile.cleaner.app.ui.notificationcleaner.notificationclean;

import android.content.Context;

import com.mobile.cleaner.data.db.model.notificationcleaner.NotificationInfo;
import com.mobile.cleaner.data.notificationcleaner.NotificationCleanerManager;
import com.mobile.cleaner.utils.PermissionUtils;

import io.reactivex.disposables.a_2;
import io.reactivex.f_2;

import java.util.ArrayList;
import java.util.List;

public class NotificationCleanPresenterImpl implements NotificationCleanPresenter {

    private Context context;
    private NotificationCleanView view;
    private final a_2 disposables = new a_2();

    public NotificationCleanPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(NotificationCleanView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        view = null;
    }

    @Override
    public void cleanAll() {
        disposables.b(f_2.e(emitter -> {
            List<NotificationInfo> bg = NotificationCleanerManager.getInstance(context).getNotifications();
            ArrayList<NotificationInfo> arrayList = new ArrayList<>();
            arrayList.addAll(bg);
            for (NotificationInfo notificationInfo : arrayList) {
                NotificationCleanerManager.getInstance(context).delete(notificationInfo);
                emitter.onNext(notificationInfo);
            }
            emitter.onComplete();
        }).t(io.reactivex.schedulers.a_2.b())
                .l(io.reactivex.android.schedulers.a_2.a())
                .q(notificationInfo -> {
                    view.notifyAdapterRemove(notificationInfo);
                }, throwable -> {
                }, () -> {
                    view.updateCleanBtn(false);
                }));

    }

    @Override
    public void removeNotification(int position) {
        NotificationInfo removedNotification = view.notifyAdapterRemove(position);
        NotificationCleanerManager.getInstance(context).delete(removedNotification);
        view.updateCleanBtn(!NotificationCleanerManager.getInstance(context).getNotifications().isEmpty());
    }

    @Override
    public void onStart() {
        if (!PermissionUtils.isNotificationListenerEnabled(context.getApplicationContext())) {
            view.startNotifAccessPermissionGuide();
        } else {
            disposables.b(f_2.e(emitter -> {
                NotificationCleanerManager.getInstance(context).loadNotifications();
                emitter.onNext(new Object());
            }).t(io.reactivex.schedulers.a_2.b())
                    .l(io.reactivex.android.schedulers.a_2.a())
                    .o(o -> {
                        List<NotificationInfo> bg = NotificationCleanerManager.getInstance(context).getNotifications();
                        view.updateCleanBtn(!bg.isEmpty());
                        view.resetAdapterNotifiData(bg);
                    }));
        }
    }
}
