/*
 * One purchasable plan's title, sku, price, period and description strings.
 */
package com.mobile.cleaner.vip.billing.bean

data class PlanItem(
    val title: String,
    val sku: String,
    val price: String,
    val period: String,
    val description: String
)
