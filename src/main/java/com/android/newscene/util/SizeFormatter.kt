/*
 * Turns a byte count into text with one decimal and 1024-step units, up to TB.
 */
package com.android.newscene.util

import java.util.Locale

object SizeFormatter {

    // 1536 -> "1.5 KB"
    @JvmStatic
    fun format(size: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Below 1024 the exact count is kept, e.g. 512 gives "512 B".
        return if (unit == 0) "$size B" else String.format(Locale.US, "%.1f %s", value, units[unit])
    }
}
