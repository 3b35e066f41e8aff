/*
 * One expandable, selectable category of large files: its display resources, the source snapshot
 * and its mutable selectable entries.
 */
package com.mobile.cleaner.app.ui.largefile.viewmodel

import com.mobile.cleaner.data.largefile.LargeFileScanner

data class LargeFileGroup(
    val iconRes: Int,
    val titleRes: Int,
    val category: LargeFileScanner.Snapshot?,
    var isSelected: Boolean,
    var isExpanded: Boolean,
    val files: ArrayList<SelectableLargeFile>
)
