/*
 * One cleanable entry: name, size, modification time, selected and expanded flags, and file and
 * folder paths.
 */
package com.mobile.cleaner.ad.cleanup

data class CleanItem(
    var name: String = "",
    var size: Long = 0L,
    var lastModified: Long = 0L,
    var selected: Boolean = false,
    var expanded: Boolean = false,
    var files: List<String> = mutableListOf(),
    var folders: List<String> = mutableListOf(),
)
