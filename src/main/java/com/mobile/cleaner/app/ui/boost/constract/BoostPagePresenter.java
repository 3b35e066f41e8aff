/*
 * Contract for the boost page presenter: loading the running-app list and opening the result page.
 */
package com.mobile.cleaner.app.ui.boost.constract;

import android.content.Context;

import com.mobile.cleaner.app.ui.base.MvpPresenter;

public interface BoostPagePresenter extends MvpPresenter<BoostPageView> {

    void loadRunningApps(Context context);

    void openResultPage(Context context, boolean fromScan);

}
