/*
 * Large-file subtype that sets its level to 4 when constructed.
 */
package com.mobile.cleaner.data.largefile

import com.mobile.cleaner.data.largefile.base.BaseLargeFile

class OtherLargeFile : BaseLargeFile() {
    init {
        this.level = 4
    }
}
