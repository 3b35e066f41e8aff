package com.ad.report.common

/**
 * Network names by the ids of the ad-match config.
 */
object SdkNameMapper {
    private val names = mapOf("1" to "AdMob")

    @JvmStatic
    fun sdkTransName(sdkNameId: String): String = names[sdkNameId] ?: sdkNameId
}
