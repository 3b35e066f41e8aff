/*
 * Large-file subtype that sets its level to 1 when constructed.
 */
package com.mobile.cleaner.data.largefile

import com.mobile.cleaner.data.largefile.base.BaseLargeFile

class ImageLargeFile : BaseLargeFile() {
    init {
        this.level = 1
    }
}
