/*
 * View callbacks for the boost page, covering the start of killing, progress reports during it,
 * and completion.
 */
package com.mobile.cleaner.app.ui.boost.constract;

import com.mobile.cleaner.app.ui.base.MvpView;

public interface BoostPageView extends MvpView {

    /**
     * 开始杀进程（杀进程之前）回调
     */
    void onKillStart();

    /**
     * 杀进程进度回调（杀进程过程）
     */
    void onBoostProgress(int progress, int size);

    void onBoostInProgress(int currentApp, int amount);

    void onBoostFinished();
}
