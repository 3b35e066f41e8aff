/*
 * Empty marker type that bounds the view parameter of MvpPresenter.
 */
package com.mobile.cleaner.app.ui.base;

public interface MvpView {
}
