/*
 * Callbacks the cool-down screen receives as a running-app scan and boost start and finish.
 */
package com.mobile.cleaner.app.ui.cool.constract;

import com.mobile.cleaner.app.ui.base.MvpView;

public interface CoolBoostView extends MvpView {
    void onAppScanStart();
    void onAppScanFinished();
    void onBoostStart();
    void onBoostFinished();
}
