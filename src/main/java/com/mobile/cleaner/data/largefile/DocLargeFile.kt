/*
 * Large-file subtype that sets its level to 3 when constructed.
 */
package com.mobile.cleaner.data.largefile

import com.mobile.cleaner.data.largefile.base.BaseLargeFile

class DocLargeFile : BaseLargeFile() {
    init {
        this.level = 3
    }
}
