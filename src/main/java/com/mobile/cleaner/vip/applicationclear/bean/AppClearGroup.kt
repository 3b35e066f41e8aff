/*
 * One date bucket of clearable items, holding the date key, the summed size of its items, the
 * items themselves and its expand and check flags. Equality and hashing cover every property,
 * including the mutable flags.
 */
package com.mobile.cleaner.vip.applicationclear.bean

class AppClearGroup(val date: String, val totalSize: Long,
                    val items: MutableList<AppClearItem>,var isExpanded: Boolean, var isChecked: Boolean)
{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppClearGroup) return false

        if (date != other.date) return false
        if (totalSize != other.totalSize) return false
        // The lists are compared element by element through AppClearItem.equals, so two groups
        // built from equal items in the same order are equal.
        if (items != other.items) return false
        if (isExpanded != other.isExpanded) return false
        if (isChecked != other.isChecked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + totalSize.hashCode()
        result = 31 * result + items.hashCode()
        // Each flag adds 1 or 0, in the same field order that equals checks.
        result = 31 * result + (if (isExpanded) 1 else 0)
        result = 31 * result + (if (isChecked) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "${com.mobile.cleaner.StringDecoder.decode("")}$date${com.mobile.cleaner.StringDecoder.decode("")}$totalSize${com.mobile.cleaner.StringDecoder.decode("")}$items${com.mobile.cleaner.StringDecoder.decode("")}$isExpanded${com.mobile.cleaner.StringDecoder.decode("")}$isChecked)"
    }

}
