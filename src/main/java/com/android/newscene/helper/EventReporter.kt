package com.android.newscene.helper

import android.content.Context
import com.android.newscene.util.Logger2

/**
 * Reminder events go to the host app through its scene listener.
 */
object EventReporter {

    @JvmStatic
    fun reportEvent(context: Context?, event: String, type: String) {
        Logger2.log("event $event: $type")
        SceneHelper.getListener()?.onSceneData(event, type)
    }
}
