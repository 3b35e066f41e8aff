/*
 * Marker view type for the main screen that adds nothing beyond MvpView.
 */
package com.mobile.cleaner.app.ui.main.contract;

import com.mobile.cleaner.app.ui.base.MvpView;

public interface MainView extends MvpView {
}
