/*
 * Reads and writes per-scene reminder flags as booleans in the app's preference store, keyed by
 * scene name.
 */
package com.mobile.cleaner.notification

import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.data.prefs.AppPreferences

object RemindSettings {
    val cachedTag: String = StringDecoder.decode("")

    /**
     * Keys that were never written count as enabled.
     */
    fun isSceneEnabled(key: String): Boolean {
        return AppPreferences
            .getInstance()
            .getBooleanOrDefault(key, true)
    }
    fun setSceneEnabled(key: String, value: Boolean) {
        AppPreferences.getInstance().putBoolean(key, value)
    }
}
