/*
 * Starts a scan of running apps as soon as a view attaches and passes each scan event to that view
 * on the main thread. attachView stores the view, builds a main-looper Handler and registers this
 * object as RunningAppManager's scan listener before it starts scanning, so no early event is
 * missed. Each callback posts a runnable that calls the matching view method only while a view is
 * attached, then logs. detachView clears only the view.
 */
package com.mobile.cleaner.app.ui.saver.presenter;

import android.os.Handler;
import android.os.Looper;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.saver.constract.SaverPresenter;
import com.mobile.cleaner.app.ui.saver.constract.SaverScanView;
import com.mobile.cleaner.data.memorymodel.AppScanListener;
import com.mobile.cleaner.data.memorymodel.RunningAppInfo;
import com.mobile.cleaner.data.memorymodel.RunningAppManager;
import com.mobile.cleaner.utils.log.AppLogger;

public class SaverScanPresenter implements SaverPresenter, AppScanListener{
    private static final String TAG = StringDecoder.decode("");

    /**
     * Created in attachView; each scan callback posts through it.
     */
    private Handler handler;
    private SaverScanView view;


    @Override
    public void detachView(){
        view = null;
    }

    @Override
    public void onAppScanFinished(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null){
                    view.onAppScanFinished();
                }
            }
        });
        AppLogger.debug(TAG, StringDecoder.decode(""));
    }

    @Override
    public void onAppScanStart() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null){
                    view.onAppScanStart();
                }
            }
        });
        AppLogger.debug(TAG, StringDecoder.decode(""));
    }

    @Override
    public void onAppScanning( final RunningAppInfo appInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null){
                    view.onAppScanning(appInfo);
                }
            }
        });
        AppLogger.debug(TAG, StringDecoder.decode(""));
    }

    @Override
    public void attachView(SaverScanView view) {
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
        // Registering before startScanning keeps the first scan events from being lost.
        RunningAppManager.sInstance.setAppScanListener(this);
        RunningAppManager.sInstance.startScanning();
    }
}
