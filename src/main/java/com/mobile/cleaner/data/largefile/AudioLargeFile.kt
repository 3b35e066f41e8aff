/*
 * Large-file subtype that sets its level to 2 when constructed.
 */
package com.mobile.cleaner.data.largefile

import com.mobile.cleaner.data.largefile.base.BaseLargeFile

class AudioLargeFile : BaseLargeFile() {
    init {
        this.level = 2
    }
}
