/*
 * Both checks keep their state through PrefsUtils. A caller should show the splash ad only when
 * canShowAd is true, then call recordAdShown to start the next interval. reportDailyActive stores
 * today's date and sends the event only when the stored date differs.
 */
package com.mobile.cleaner.ad

import android.content.Context
import com.mobile.cleaner.CleanerApp
import com.simple.mpsdk.stat.StatReporter
import com.simple.mpsdk.utils.PrefsUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The splash ad's frequency cap (one ad per interval, when the app is opened other than from its icon), and the
 * once-a-day active report.
 */
object AdTimingHelper {
    /**
     * 30 minutes: 30 * 60 * 1000 = 1,800,000 ms.
     */
    const val MIN_INTERVAL_MILLIS = 30 * 60 * 1000L
    private const val KEY_LAST_SHOWN = "splash_ad_last_shown"
    private const val KEY_LAST_ACTIVE_DAY = "daily_active_day"
    private const val EVENT_DAILY_ACTIVE = "daily_active"

    @JvmStatic
    fun canShowAd(): Boolean {
        // With nothing stored, last is 0, so the first check passes. If the clock is set back, the
        // difference goes negative and blocks the ad until time catches up.
        val last = PrefsUtils.getLong(CleanerApp.getContext(), KEY_LAST_SHOWN, 0L)
        return System.currentTimeMillis() - last >= MIN_INTERVAL_MILLIS
    }

    @JvmStatic
    fun recordAdShown() {
        PrefsUtils.putLong(CleanerApp.getContext(), KEY_LAST_SHOWN, System.currentTimeMillis())
    }

    @JvmStatic
    fun reportDailyActive(context: Context) {
        // yyyyMMdd in the device's time zone, so the event goes out at most once per local
        // calendar day.
        val today = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())
        if (today != PrefsUtils.getString(context, KEY_LAST_ACTIVE_DAY)) {
            PrefsUtils.putString(context, KEY_LAST_ACTIVE_DAY, today)
            StatReporter.sendEvent(context, EVENT_DAILY_ACTIVE)
        }
    }
}
