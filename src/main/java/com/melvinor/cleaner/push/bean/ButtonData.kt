/*
 * Holds a push button's label text and color string, red by default.
 */
package com.melvinor.cleaner.push.bean

data class ButtonData(
    val content: String? = "",
    val color: String? = "#FF3838",
)
