package com.android.newscene.util

import android.content.Context
import android.os.Build

object ScreenUtil {

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    // Xiaomi's notification shade cuts the big reminder layout: those devices take the small one (the "_xm" layout)
    @JvmStatic
    fun needsSmallLayout(context: Context?): Boolean = "xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)
}
