/*
 * Declares the main screen's presenter: on top of the attach and detach lifecycle from
 * MvpPresenter, it shows the rate dialog and shares the app.
 */
package com.mobile.cleaner.app.ui.main.contract;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.mobile.cleaner.app.ui.base.MvpPresenter;

/**
 * Contract for main
 */

public interface MainPresenter extends MvpPresenter<MainView> {
    void showRateDialog(FragmentActivity fragmentActivity);
    void shareApp(Context context);
}
