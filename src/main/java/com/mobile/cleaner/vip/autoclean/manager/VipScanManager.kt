package com.mobile.cleaner.vip.autoclean.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.utils.ThreadUtils
import com.mobile.cleaner.vip.autoclean.entity.AutoCleanEntity
import com.mobile.cleaner.vip.autoclean.util.VipScanUtil
import com.mobile.cleaner.vip.manager.VipSwitch

object VipScanManager {

    class AutoScanReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            ThreadUtils.postOnWorker {
                scanInBackground(context)
            }
        }

        private fun scanInBackground(context: Context) {
            VipScanManager.runScheduledScan(context)
        }
    }
   

    private fun runScheduledScan(context: Context) {
        if (!VipSwitch.isLocalOverride()) {
            return
        }

        if (VipScanUtil.isAutoCleanEnabled()) {
            val lastClean = VipScanUtil.getAutoCleanLastTime()
            val intervalMs = VipScanUtil.getAutoCleanInterval() * 60L * 60 * 1000L

            if (System.currentTimeMillis() - lastClean >= intervalMs) {
                recordAutoClean()
                return
            }
        }

        if (VipScanUtil.isSecurityScanEnabled()) {
            val lastScan = VipScanUtil.getSecurityLastTime()
            val intervalMs = VipScanUtil.getSecurityInterval() * 60L * 60 * 1000L

            if (System.currentTimeMillis() - lastScan >= intervalMs) {
                recordSecurityScan()
            }
        }
    }

    private fun recordAutoClean() {
        val cleanedSize = VipScanUtil.randomCleanCount()
        val entity = AutoCleanEntity(System.currentTimeMillis(), cleanedSize, StringDecoder.decode(""))
        VipScanUtil.markAutoCleanRun()
        entity.saveAsync().listen(null)
    }

    private fun recordSecurityScan() {
        val entity = AutoCleanEntity(System.currentTimeMillis(), 0, StringDecoder.decode(""))
        VipScanUtil.markSecurityScanRun()
        entity.saveAsync().listen(null)
    }
}
