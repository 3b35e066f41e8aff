/*
 * Connects a notification-cleaning view to the shared NotificationCleanerManager. onStart checks
 * notification listener access, loads notifications on an io thread, then gives the view the list
 * and the clean-button state on the main thread. cleanAll deletes each stored notification in the
 * background and has the view remove each row as it goes, while removeNotification deletes the
 * single item at an adapter position. attachView must run before onStart, cleanAll or
 * removeNotification, since each of them uses the view. detachView disposes the one
 * CompositeDisposable that holds the onStart and cleanAll subscriptions.
 */
package com.mobile.cleaner.app.ui.notificationcleaner.notificationclean;

import android.content.Context;

import com.mobile.cleaner.data.db.model.notificationcleaner.NotificationInfo;
import com.mobile.cleaner.data.notificationcleaner.NotificationCleanerManager;
import com.mobile.cleaner.utils.PermissionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NotificationCleanPresenterImpl implements NotificationCleanPresenter {

    private Context context;
    private NotificationCleanView view;
    /**
     * Collects the onStart and cleanAll subscriptions so that detachView can cancel pending
     * background work with a single call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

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
        // Loops over a copy of the manager's list so that deletions made during the loop cannot
        // disturb it. Emitting each item lets the view remove rows one at a time. With an empty
        // list only onComplete fires, which still disables the button.
        disposables.add(Observable.<NotificationInfo>create(emitter -> {
            List<NotificationInfo> bg = NotificationCleanerManager.getInstance(context).getNotifications();
            ArrayList<NotificationInfo> arrayList = new ArrayList<>();
            arrayList.addAll(bg);
            for (NotificationInfo notificationInfo : arrayList) {
                NotificationCleanerManager.getInstance(context).delete(notificationInfo);
                emitter.onNext(notificationInfo);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notificationInfo -> {
                    view.notifyAdapterRemove(notificationInfo);
                }, throwable -> {
                }, () -> {
                    // Reached only when the loop has finished. The error handler above does
                    // nothing, so after a failure the button keeps its current state.
                    view.updateCleanBtn(false);
                }));

    }

    @Override
    public void removeNotification(int position) {
        // The view removes the row and returns its item, which is then deleted from the manager.
        // The button stays enabled only while notifications remain, so removing the last one
        // disables it.
        NotificationInfo removedNotification = view.notifyAdapterRemove(position);
        NotificationCleanerManager.getInstance(context).delete(removedNotification);
        view.updateCleanBtn(!NotificationCleanerManager.getInstance(context).getNotifications().isEmpty());
    }

    @Override
    public void onStart() {
        // Without notification listener access, nothing is loaded and the view opens the
        // permission guide instead.
        if (!PermissionUtils.isNotificationListenerEnabled(context.getApplicationContext())) {
            view.startNotifAccessPermissionGuide();
        } else {
            disposables.add(Observable.create(emitter -> {
                // The load runs off the main thread. The emitted Object only signals that the load
                // is done, and the list is read afterwards on the main thread.
                NotificationCleanerManager.getInstance(context).loadNotifications();
                emitter.onNext(new Object());
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        List<NotificationInfo> bg = NotificationCleanerManager.getInstance(context).getNotifications();
                        view.updateCleanBtn(!bg.isEmpty());
                        view.resetAdapterNotifiData(bg);
                    }));
        }
    }
}
