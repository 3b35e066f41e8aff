/*
 * Reports memory use as a percent. Within three minutes after the time stored in lastTimeK, it
 * returns a cached value set below the measured one. After that window it clears the cache and
 * returns the measured percent.
 */
package com.mobile.cleaner.utils

import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.data.memorymodel.RunningAppManager
import com.mobile.cleaner.data.prefs.AppPreferences
import java.util.Random

object RamPercentHelper {
    private val cacheKey = StringDecoder.a("")

    @JvmStatic
    fun getMemoryPercent(): Int {
        val memoryInfo = RunningAppManager.sInstance.memoryInfo
        var percent = SizeUtils.getMemoryUsagePercent(memoryInfo)
        try {
            val jumpDeltaTime = System.currentTimeMillis() - AppPreferences.instance.lastTimeK
            // 3 * 60 * 1000 is three minutes in milliseconds.
            if (jumpDeltaTime > 3 * 60 * 1000) {
                AppPreferences.instance.putIntAsync(cacheKey, 0)
                return percent
            }
            val memoryUsagePercent = AppPreferences.instance.getIntValue(cacheKey)
            // A positive cached value is reused, so calls within the window agree.
            if (memoryUsagePercent > 0) {
                return memoryUsagePercent
            }
            if (percent >= 70) {
                percent = 70
            }
            val random = Random()
            // Example: a measured 85 is capped to 70, and nextInt(20) + 1 gives 1..20, so 50..69
            // is stored.
            var randomPercent = percent - (random.nextInt(20) + 1)
            // At a measured 20 or below the result can reach zero; then percent - 1 is used, or
            // percent itself at 0 or 1.
            if (randomPercent <= 0) {
                randomPercent = if (percent > 1) {
                    percent - 1
                } else {
                    percent
                }
            }
            AppPreferences.instance.putIntAsync(cacheKey, randomPercent)
            return randomPercent
        } catch (e: Exception) {
        }
        // Reached when reading or writing preferences throws.
        return percent
    }
}
