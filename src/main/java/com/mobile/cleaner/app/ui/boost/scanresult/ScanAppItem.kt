/*
 * Holds one app's icon and label for the scan list, plus a mutable selected flag that starts true.
 */
package com.mobile.cleaner.app.ui.boost.scanresult

import android.graphics.drawable.Drawable

data class ScanAppItem(val icon: Drawable, val label: String, var selected: Boolean = true)
