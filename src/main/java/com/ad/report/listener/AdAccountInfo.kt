package com.ad.report.listener

/**
 * The app's ad account ids, which the network-name matching looks for in a placement id.
 */
interface AdAccountInfo {
    fun getIdgId(): String

    fun getA4gId(): String
}
