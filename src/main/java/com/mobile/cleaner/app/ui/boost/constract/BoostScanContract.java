/*
 * Presenter contract for the scan screen, adding to the MVP presenter a way to hand over apps to
 * kill and to start the boost.
 */
package com.mobile.cleaner.app.ui.boost.constract;

import com.mobile.cleaner.app.ui.base.MvpPresenter;
import com.mobile.cleaner.data.memorymodel.RunningAppInfo;

import java.util.List;

public interface BoostScanContract extends MvpPresenter<BoostScanView> {

    /**触发杀进程逻辑
     * @param runningAppInfoList 待杀进程列表
     * */
    void killApps(List<RunningAppInfo> runningAppInfoList);

    /**
     * 开始加速
     */
    void startBoost();

}
