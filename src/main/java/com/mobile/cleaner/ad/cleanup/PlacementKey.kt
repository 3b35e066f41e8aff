/*
 * Pairs a placement identifier with whether that placement is enabled.
 */
package com.mobile.cleaner.ad.cleanup

data class PlacementKey(
    val placementId: String,
    val enabled: Boolean
)
