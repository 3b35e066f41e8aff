/*
 * Decides for each ApplicationInfo whether to keep the app, after a separate init step.
 */
package com.mobile.cleaner.app.ui.appmanager.interfaces;

import android.content.pm.ApplicationInfo;

public interface AppFilter {
    void init();

    boolean accept(ApplicationInfo info);
}
