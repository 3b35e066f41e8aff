/*
 * Keeps one battery-level listener in a singleton, plus a broadcast receiver that turns the level
 * and scale extras into a percentage for it. register stores the listener on every call but
 * creates and registers the receiver only once.
 */
package com.mobile.cleaner.app.ui.saver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.mobile.cleaner.StringDecoder

object BatteryManager {
    private var listener: BatteryLevelListener? = null
    private lateinit var receiver: BatteryChangeReceiver

    interface BatteryLevelListener {
        fun onLevelChanged(percent: Int)
    }

    fun getListener(): BatteryLevelListener? = listener

    fun register(context: Context?, l: BatteryLevelListener) {
        listener = l
        // Later calls only swap the listener; the existing receiver keeps reporting to whichever
        // listener is current.
        if (::receiver.isInitialized) return
        receiver = BatteryChangeReceiver()
        val filter = IntentFilter()
        filter.addAction(StringDecoder.decode(""))
        filter.addAction(StringDecoder.decode(""))
        context?.applicationContext?.registerReceiver(receiver, filter)
    }

    class BatteryChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action != StringDecoder.decode("")) {
                val level = intent.getIntExtra(StringDecoder.decode(""), -1)
                val scale = intent.getIntExtra(StringDecoder.decode(""), -1)
                // Integer division truncates: level 45 on scale 50 gives 90, and level 1 on scale
                // 3 gives 33.
                val percent = (level * 100) / scale
                getListener()?.onLevelChanged(percent)
            }
        }
    }
}
