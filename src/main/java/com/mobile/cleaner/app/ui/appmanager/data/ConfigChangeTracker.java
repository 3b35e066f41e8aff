/*
 * Decides whether resources must be reloaded: checkConfigChanged copies the current configuration
 * into lastConfig and returns true when density, locale, UI mode or screen layout changed since
 * the previous call.
 */
package com.mobile.cleaner.app.ui.appmanager.data;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
*
* Tracks whether we should reload resources because of a configuration change.
*/
public class ConfigChangeTracker {
    final Configuration lastConfig = new Configuration();

    int densityDpi;

    boolean checkConfigChanged(Resources res) {
        int changed = lastConfig.updateFrom(res.getConfiguration());

        if ((densityDpi != res.getDisplayMetrics().densityDpi) ||
                ((changed&(ActivityInfo.CONFIG_LOCALE
                        | ActivityInfo.CONFIG_UI_MODE
                        | ActivityInfo.CONFIG_SCREEN_LAYOUT)) != 0)) {
            // densityDpi starts at 0, so the first call returns true and stores the real density.
            densityDpi = res.getDisplayMetrics().densityDpi;
            return true;
        }
        return false;
    }
}
