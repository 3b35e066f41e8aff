/*
 * Presenter contract for the cool-down screen: attaches a CoolBoostView, starts a boost, and opens
 * the result screen.
 */
package com.mobile.cleaner.app.ui.cool.constract;

import android.content.Context;

import com.mobile.cleaner.app.ui.base.MvpPresenter;

public interface CoolNavigator extends MvpPresenter<CoolBoostView> {
    void stopScan(Context context);

    void showResult(Context context);
}
