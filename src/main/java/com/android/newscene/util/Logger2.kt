/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.android.newscene.util

import android.util.Log

object Logger2 {
    private const val TAG = "newscene"

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }
}
