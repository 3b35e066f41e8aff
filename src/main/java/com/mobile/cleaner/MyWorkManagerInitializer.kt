/*
 * Initializes WorkManager with a default configuration when the system creates this provider.
 */
package com.mobile.cleaner

import androidx.work.Configuration
import androidx.work.WorkManager

class MyWorkManagerInitializer : DummyContentProvider() {

    override fun onCreate(): Boolean {
        WorkManager.initialize(context!!, Configuration.Builder().build())
        return true
    }
}
