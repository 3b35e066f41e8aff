/*
 * Posts a "charge" notification each time power is connected, if the remote improve config allows
 * it. Each broadcast re-reads the config and checks the "e" switch and the "d" delay since the
 * last popup; invalid JSON suppresses the notification.
 */
package com.android.newscene.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import com.android.newscene.activity.SCChargeRemindActivity
import org.json.JSONObject

object BatteryManager {

    private var receiver : BatteryChangeReceiver?= null

    private fun getConfig(): String {
        return RemoteConfig.getImproveConfig()
    }

    private fun canRemind(): Boolean {
        val result = getConfig()
        try {
            val config = JSONObject(result)
            if (!TextUtils.equals("1", config.optString("e"))) {
                return false
            }
            val now = System.currentTimeMillis()
            val lastPopupTime = PreferenceHelper.getInstance().lastPopupTime
            // A missing "d" reads as 0, so only the switch decides.
            if (now - lastPopupTime < config.optLong("d")) { // 距离间隔不够
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }

    // 注册广播
    fun register(context: Context?) {
        // Each call overwrites the field and registers another receiver; a null context registers
        // nothing.
        receiver = BatteryChangeReceiver()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        context?.registerReceiver(receiver, filter)
    }

    class BatteryChangeReceiver: BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            when (intent.action) {
                Intent.ACTION_POWER_CONNECTED -> {
                    if (canRemind()) {
                        val tag = "charge"
                        // Unlike the other modules, no intent_goto extra is added here.
                        val intent = Intent(context, SCChargeRemindActivity::class.java)
                        RemindNotificationHelper.getInstance().launchNotify(context, tag, intent)
                    }
                }
            }
        }
    }
}
