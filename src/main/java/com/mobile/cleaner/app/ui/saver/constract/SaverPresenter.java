/*
 * Presenter contract for the scan screen, bound to a SaverScanView, adding no methods.
 */
package com.mobile.cleaner.app.ui.saver.constract;

import com.mobile.cleaner.app.ui.base.MvpPresenter;

public interface SaverPresenter extends MvpPresenter<SaverScanView>{

}
