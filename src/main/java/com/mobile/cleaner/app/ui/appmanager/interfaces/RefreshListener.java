/*
 * A single callback, onRefresh, with no arguments or result.
 */
package com.mobile.cleaner.app.ui.appmanager.interfaces;

public interface RefreshListener {

    void onRefresh();

}
