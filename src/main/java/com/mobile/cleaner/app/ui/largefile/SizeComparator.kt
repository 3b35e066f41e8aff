package com.mobile.cleaner.app.ui.largefile

import com.mobile.cleaner.data.largefile.base.BaseLargeFile

// Orders files by size, largest first.
class SizeComparator : Comparator<BaseLargeFile> {

    override fun compare(o1: BaseLargeFile, o2: BaseLargeFile): Int {
        return compareValues(o2.size, o1.size)
    }
}
