/*
 * Holds the app manager activity in a final field and implements the AppManagerMarker interface,
 * whose instances the adapter accepts as its selection listener.
 */
package com.mobile.cleaner.app.ui.appmanager;

import com.mobile.cleaner.app.ui.appmanager.interfaces.AppManagerMarker;

public final class AppManagerListener implements AppManagerMarker {

    public final AppManagerActivity activity;

    public AppManagerListener(AppManagerActivity activity) {
        this.activity = activity;
    }
}
