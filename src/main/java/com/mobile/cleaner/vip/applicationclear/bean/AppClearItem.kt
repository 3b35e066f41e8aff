/*
 * One clearable file found for an app, holding its owning package, path, display label, size,
 * last-modified time, category and a selection flag. equals and hashCode use all seven properties,
 * so isSelected is part of an item's identity. ApplicationClearListModel resets that flag whenever
 * it builds groups.
 */
package com.mobile.cleaner.vip.applicationclear.bean

class AppClearItem(
    val packageName: String,
    val path: String,
    val label: String,
    val size: Long,
    val lastModified: Long,
    val category: String,
    var isSelected: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppClearItem) return false

        if (packageName != other.packageName) return false
        if (path != other.path) return false
        if (label != other.label) return false
        if (size != other.size) return false
        if (lastModified != other.lastModified) return false
        if (category != other.category) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * Fields are combined with the usual multiplier of 31. Long.hashCode folds the high 32 bits
     * into the low 32 bits, so a size of 5 contributes 5.
     */
    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + lastModified.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "${com.mobile.cleaner.StringDecoder.decode("")}$packageName${com.mobile.cleaner.StringDecoder.decode("")}$path${com.mobile.cleaner.StringDecoder.decode("")}$label${com.mobile.cleaner.StringDecoder.decode("")}$size${com.mobile.cleaner.StringDecoder.decode("")}$lastModified${com.mobile.cleaner.StringDecoder.decode("")}$category${com.mobile.cleaner.StringDecoder.decode("")}$isSelected)"
    }

}
