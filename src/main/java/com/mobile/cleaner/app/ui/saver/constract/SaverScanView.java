/*
 * View callbacks for an app scan: one at start, one per found RunningAppInfo, one at finish.
 */
package com.mobile.cleaner.app.ui.saver.constract;

import com.mobile.cleaner.app.ui.base.MvpView;
import com.mobile.cleaner.data.memorymodel.RunningAppInfo;

public interface SaverScanView extends MvpView {
    void onAppScanStart();
    void onAppScanning(RunningAppInfo appInfo);
    void onAppScanFinished();
}
