package com.mobile.cleaner.vip.autoclean.util

import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.data.prefs.AppPreferences
import com.mobile.cleaner.vip.autoclean.entity.AutoCleanEntity
import com.mobile.cleaner.vip.autoclean.fragment.CleanSettingFragment
import java.util.HashMap
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.litepal.crud.DataSupport

object  VipScanUtil {
    @JvmField
    val autoCleanSwitchKey = StringDecoder.decode("")
    @JvmField
    val securityScanSwitchKey = StringDecoder.decode("")

    @JvmField
    val autoCleanIntervalKey = StringDecoder.decode("")
    @JvmField
    val autoCleanLastTimeKey = StringDecoder.decode("")
    @JvmField
    val securityLastTimeKey = StringDecoder.decode("")


    @JvmField
    val autoCleanPercentKey = StringDecoder.decode("")
    @JvmField
    val securityIntervalKey = StringDecoder.decode("")


    /**
     * 初始化上次自动清理时间
     */
    @JvmStatic
    fun initAutoCleanTime() {
        if (getAutoCleanLastTime() <= 0) {
            AppPreferences.getInstance().putLongAsync(autoCleanLastTimeKey, System.currentTimeMillis())
        }
    }

    /**
     * 初始化上次病毒检查时间
     */
    @JvmStatic
    fun initSecurityScanTime() {
        if (getSecurityLastTime() <= 0) {
            AppPreferences.getInstance().putLongAsync(securityLastTimeKey, System.currentTimeMillis())
        }
    }

    @JvmStatic
    fun isAutoCleanEnabled(): Boolean {
        return AppPreferences.getInstance()
            .getBooleanOrDefault(
                autoCleanSwitchKey,
                false
            )
    }

    @JvmStatic
    fun getAutoCleanInterval(): Int {
        return AppPreferences.getInstance().getIntOrDefault(autoCleanIntervalKey, 0)
    }

    @JvmStatic
    fun getAutoCleanLastTime(): Long {
        return AppPreferences.getInstance().getLongValue(autoCleanLastTimeKey)
    }


    @JvmStatic
    fun isSecurityScanEnabled(): Boolean {
        return AppPreferences.getInstance().getBooleanOrDefault(securityScanSwitchKey, false)
    }

    @JvmStatic
    fun getSecurityInterval(): Int {
        return AppPreferences.getInstance().getIntOrDefault(securityIntervalKey, 0)
    }

    @JvmStatic
    fun getSecurityLastTime(): Long {
        return AppPreferences.getInstance().getLongValue(securityLastTimeKey)
    }

    /**
     * 随机生成垃圾文件个数
     */
    @JvmStatic
    fun randomCleanCount(): Int {
        //原始值
        val base = AppPreferences.getInstance().getIntOrDefault(autoCleanPercentKey, CleanSettingFragment.getCleanLeastHashMap()[0]!!)
        //随机范围
        val range = CleanSettingFragment.getCleanLeastHashMap()[1]!! - CleanSettingFragment.getCleanLeastHashMap()[0]!!
        //用于计算的值
        return base + Random().nextInt(range)
    }

    @JvmStatic
    fun markAutoCleanRun() {
        AppPreferences.getInstance().putLongAsync(autoCleanLastTimeKey, System.currentTimeMillis())
    }

    @JvmStatic
    fun markSecurityScanRun() {
        AppPreferences.getInstance().putLongAsync(securityLastTimeKey, System.currentTimeMillis())
    }

    /**
     * 根据百分比值转换自动清理配置级别
     */
    @JvmStatic
    fun percentToLevel(levelIndex: HashMap<Int, Int>, percent: Int): Int {
        val levelLength = levelIndex.size - 1
        for ((k, v) in levelIndex) {
            if (k == percent / (100 / levelLength)) {
                return v
            }
        }
        return 0
    }

    /**
     * 根据自动清理配置级别转百分比值
     */
    @JvmStatic
    fun levelToPercent(levelIndex: HashMap<Int, Int>, level: Int): Int {
        val levelLength = levelIndex.size - 1
        for ((k, v) in levelIndex) {
            if (v == level) {
                return k * (100 / levelLength)
            }
        }
        return 0
    }

    @JvmStatic
    fun getAutoCleanRecords(simpleDateStr: String): List<AutoCleanEntity> {
        return DataSupport.order(StringDecoder.decode(""))
            .where(
                StringDecoder.decode(""),
                simpleDateStr
            )
            .find(AutoCleanEntity::class.java)
    }

    @JvmStatic
    suspend fun getAutoScanListData(simpleDateStr: String): MutableList<AutoCleanEntity> {
        return withContext(Dispatchers.IO) {
            val data = getAutoCleanRecords(simpleDateStr) as ArrayList<AutoCleanEntity>
            data
        }
    }

}
