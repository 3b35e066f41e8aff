/*
 * Presenter for the scan screen that starts a running-app scan once a view attaches and relays
 * scan callbacks to that view on the main thread. attachView registers this object as the scan
 * listener on the shared RunningAppManager and then starts scanning. Each listener callback posts
 * to a main-looper Handler and checks the view when the runnable runs, so a view detached in
 * between is skipped. killApps only stores the chosen apps in RunningAppCache, and startBoost
 * posts a BaseModel on the default EventBus.
 */
package com.mobile.cleaner.app.ui.boost.presenter;

import android.os.Handler;
import android.os.Looper;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.base.BaseModel;
import com.mobile.cleaner.app.ui.boost.RunningAppCache;
import com.mobile.cleaner.app.ui.boost.constract.BoostScanContract;
import com.mobile.cleaner.app.ui.boost.constract.BoostScanView;
import com.mobile.cleaner.data.memorymodel.AppScanListener;
import com.mobile.cleaner.data.memorymodel.RunningAppInfo;
import com.mobile.cleaner.data.memorymodel.RunningAppManager;
import com.mobile.cleaner.utils.log.AppLogger;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AppScanPresenter implements BoostScanContract, AppScanListener {

    private static final String TAG = StringDecoder.decode("");


    private BoostScanView view;
    /**
     * Main-looper handler created in attachView; every scan callback posts through it, so
     * attachView must run before the scan reports anything.
     */
    private Handler handler;

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void killApps(List<RunningAppInfo> runningAppInfoList) {
        // Only caches the list; BoostPageController.loadRunningApps later reads it back from
        // RunningAppCache and passes it to the boost.
        RunningAppCache.getInstance().setRunningApps(runningAppInfoList);
    }

    @Override
    public void startBoost() {
        EventBus.getDefault().post(new BaseModel());
    }


    @Override
    public void onAppScanFinished() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The field is read when the runnable runs, not when it is posted, so a detachView
                // in between suppresses the callback.
                if (AppScanPresenter.this.view != null) {
                    AppScanPresenter.this.view.onAppScanFinished();
                }
            }
        });
        AppLogger.debug(TAG, StringDecoder.decode(""));
    }

    @Override
    public void onAppScanStart() {
        handler.post(() -> {
            // Copying the field into a local keeps the null check and the call on the same view
            // object.
            BoostScanView currentView = view;
            if (currentView != null) {
                currentView.onAppScanStart();
            }
        });
        AppLogger.debug(TAG, StringDecoder.decode(""));
    }

    @Override
    public void onAppScanning(final RunningAppInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (AppScanPresenter.this.view != null) {
                    AppScanPresenter.this.view.onAppScanning(info);
                }
            }
        });
        AppLogger.debug(TAG, StringDecoder.decode(""));
    }


    @Override
    public void attachView(BoostScanView view) {
        this.view = view;
        handler = new Handler(Looper.getMainLooper());

        // The listener is set before scanning starts so the first scan callbacks reach this
        // presenter.
        RunningAppManager.sInstance.setAppScanListener(this);

        RunningAppManager.sInstance.startScanning();
    }

}
