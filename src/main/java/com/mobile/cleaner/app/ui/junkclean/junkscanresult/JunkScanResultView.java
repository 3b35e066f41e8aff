/*
 * Callbacks the presenter uses to update the button, size header, clean animation and navigation.
 */
package com.mobile.cleaner.app.ui.junkclean.junkscanresult;

import com.mobile.cleaner.app.ui.base.MvpView;

/**
 * 垃圾扫描结果View
 */

public interface JunkScanResultView extends MvpView {
    /**
     * Size arrays hold the number, then the unit.
     */
    void setCleanBtnEnabled(boolean enabled, String[] junkSize);

    void updateSizeInfo(String[] junkSize);

    void showCleanAnim(long junkSize);

    void gotoCleanResult(String[] junkSize);

    void disableCleanBtn();
}
