/*
 * Pairs one large file with a mutable selection flag for list display.
 */
package com.mobile.cleaner.app.ui.largefile.viewmodel

import com.mobile.cleaner.data.largefile.base.BaseLargeFile

data class SelectableLargeFile(
    var isSelected: Boolean,
    val file: BaseLargeFile,
)
