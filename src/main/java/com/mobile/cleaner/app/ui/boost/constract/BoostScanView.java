/*
 * View callbacks a scan screen receives when scanning starts, for each running app found, and when
 * scanning ends.
 */
package com.mobile.cleaner.app.ui.boost.constract;

import com.mobile.cleaner.app.ui.base.MvpView;
import com.mobile.cleaner.data.memorymodel.RunningAppInfo;

public interface BoostScanView extends MvpView {

    /**
     * 开始扫描应用进程（扫描过程）
     */
    void onAppScanStart();

    /**
     * 扫描应用进程（扫描过程）
     */
    void onAppScanning(RunningAppInfo info);

    /**
     * 扫描应用进程结束回调（扫描结束）
     * */
    void onAppScanFinished();
}
