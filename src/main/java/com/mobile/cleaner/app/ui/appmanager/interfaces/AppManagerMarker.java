package com.mobile.cleaner.app.ui.appmanager.interfaces;

/**
 * Marker interface.
 */
public interface AppManagerMarker {
}
