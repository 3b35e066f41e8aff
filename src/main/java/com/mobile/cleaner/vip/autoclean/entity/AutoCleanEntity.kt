/*
 * A record of one automatic run that LitePal can persist through DataSupport, holding a time, a
 * size count and a type tag. It compares and hashes by value over exactly those three fields.
 */
package com.mobile.cleaner.vip.autoclean.entity

import com.mobile.cleaner.StringDecoder
import org.litepal.crud.DataSupport

data class AutoCleanEntity(
    var cleanTime: Long,
    var cleanSize: Int,
    var type: String
) : DataSupport() {
    companion object {
        @JvmField
        val AUTO_SCAN_TYPE = StringDecoder.decode("")
        @JvmField
        val AUTO_CLEAN = StringDecoder.decode("")
        @JvmField
        val AUTO_VIRUS_SCAN = StringDecoder.decode("")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoCleanEntity) return false

        if (cleanTime != other.cleanTime) return false
        if (cleanSize != other.cleanSize) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Mixes the same three fields that equals compares, so equal records always hash alike.
     */
    override fun hashCode(): Int {
        var result = cleanTime.hashCode()
        result = 31 * result + cleanSize
        result = 31 * result + type.hashCode()
        return result
    }


    override fun toString(): String {
        return StringDecoder.decode("") + cleanTime +
                StringDecoder.decode("") + cleanSize +
                StringDecoder.decode("") + type +
                ')'
    }

}
