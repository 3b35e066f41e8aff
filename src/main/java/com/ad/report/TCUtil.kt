package com.ad.report

import android.content.Context
import com.ad.report.listener.ReportListener
import com.simple.mpsdk.utils.PrefsUtils

/**
 * The ad reporting hook: the app's report listener, and whether an ad may be asked for now.
 */
object TCUtil {
    @JvmField
    val instance = this

    private var reportListener: ReportListener? = null

    @JvmStatic
    fun getReportListener(): ReportListener? = reportListener

    /** An ad can be asked for only while the device is online. */
    fun isAdAllowed(context: Context): Boolean = PrefsUtils.isNetworkAvailable(context)
}
