/*
 * Display contract for the app manager screen: progress, select-all state, the app list or empty
 * state, the dialog and messages.
 */
package com.mobile.cleaner.app.ui.appmanager.interfaces;

import java.util.ArrayList;

import com.mobile.cleaner.app.ui.appmanager.data.AppEntry;

public interface AppManagerView {

    void showProgress();
    void hideProgress();

    void setSelectAll(boolean flag);

    void showAppList(ArrayList<AppEntry> appList);
    void showEmpty();

    void dismissDialog();
    void showMessage(String msg);
}
