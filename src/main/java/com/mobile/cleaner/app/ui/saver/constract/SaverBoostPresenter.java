/*
 * Presenter contract for the boost screen: starts a boost and opens its result screen.
 */
package com.mobile.cleaner.app.ui.saver.constract;

import android.content.Context;

import com.mobile.cleaner.app.ui.base.MvpPresenter;

public interface SaverBoostPresenter extends MvpPresenter<SaverBoostView>{

    void startBoost(Context context);

    void showResult(Context context);
}
