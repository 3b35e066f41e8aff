package com.mobile.cleaner.app.ui.appmanager.interfaces;

/**
 * An interface of an object which will receive notification when selected apps list changes
 */
public interface SelectedAppListener {
    /**
     * A call back to notify that selected apps list has changed
     */
    void onSelectedAppChanged();
}
