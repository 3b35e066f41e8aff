/*
 * Large-file subtype that sets its level to 0 when constructed.
 */
package com.mobile.cleaner.data.largefile

import com.mobile.cleaner.data.largefile.base.BaseLargeFile

class VideoLargeFile : BaseLargeFile() {
    init {
        this.level = 0
    }
}
