/*
 * Pairs a benefit text with the drawable resource id shown beside it.
 */
package com.mobile.cleaner.vip.billing.bean

data class IconItem(
    val text: String,
    val iconRes: Int
)
