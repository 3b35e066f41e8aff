package com.mobile.cleaner.app.ui.main.contract;

import com.mobile.cleaner.app.ui.base.MvpPresenter;

/**
 * Contract for main
 */

public interface MainPresenterContract extends MvpPresenter<MainView> {
}
