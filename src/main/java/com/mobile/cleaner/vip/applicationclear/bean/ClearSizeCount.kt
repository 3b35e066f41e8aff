/*
 * Immutable pair of a total size and an item count, equal when both fields match. The hash is 31
 * times the size hash plus the count, so a size of 0 with a count of 3 hashes to 3.
 */
package com.mobile.cleaner.vip.applicationclear.bean

class ClearSizeCount(val size: Long, val count: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClearSizeCount) return false

        if (size != other.size) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        var result = size.hashCode()
        result = 31 * result + count
        return result
    }

    override fun toString(): String {
        return "${com.mobile.cleaner.StringDecoder.decode("")}$size${com.mobile.cleaner.StringDecoder.decode("")}$count)"
    }
}
