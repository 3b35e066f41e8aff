/*
 * Presenter contract for the scan screen: onStart begins or joins a scan, and stop ends it.
 */
package com.mobile.cleaner.app.ui.junkclean.junkscan;

import com.mobile.cleaner.app.ui.base.MvpPresenter;

public interface JunkScanPresenter extends MvpPresenter<JunkScanView> {
    void onStart();

    void stop();
}
