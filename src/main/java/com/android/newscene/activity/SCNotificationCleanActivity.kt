/*
 * Handles a tap or a dismissal of a reminder notification with no screen of its own: it removes
 * the notification, passes the target and cancel flag on, then closes.
 */
package com.android.newscene.activity

import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.android.newscene.helper.RemindNotificationHelper

/**
 * Opened by a reminder notification: clears it, reports the click (or the cancel) and closes.
 */
class SCNotificationCleanActivity : _BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val notifyId = intent.getIntExtra("notifyID", -1)
        if (notifyId != -1) {
            NotificationManagerCompat.from(this).cancel(notifyId)
        }
        // Adding the extra to an empty string turns a missing "intent_goto" into the text "null"
        // rather than a null argument.
        RemindNotificationHelper.getInstance().reportNotificationAction(
            applicationContext, "" + intent.getStringExtra("intent_goto"),
            intent.getBooleanExtra("KEY_IS_CANCEL", false)
        )
        finish()
    }
}
