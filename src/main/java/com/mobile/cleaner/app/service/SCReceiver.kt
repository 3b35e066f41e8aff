package com.mobile.cleaner.app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.mobile.cleaner.StringDecoder

class SCReceiver : BroadcastReceiver() {
    companion object {
        private val TAG = SCReceiver::class.java.simpleName
    }

    override fun onReceive(context: Context, intent: Intent) {
        // This method is called when the BroadcastReceiver is receiving an Intent broadcast.
        Log.d(TAG, StringDecoder.decode("") + intent.action)
    }
}
