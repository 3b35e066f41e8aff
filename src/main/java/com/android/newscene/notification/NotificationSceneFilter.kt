/*
 * Decides which notification scene types are switched on by reading each scene type as its own
 * boolean preference key that defaults to true, so a type never written to preferences counts as
 * enabled. The companion holds the shared instance, and filterEnabledScenes returns the enabled
 * types in their input order.
 */
package com.android.newscene.notification

import com.android.newscene.helper.PreferenceHelper
import com.android.newscene.util.Logger2

class NotificationSceneFilter private constructor() {

    fun isSceneTypeEnabled(sceneType: String): Boolean {
        return PreferenceHelper.getInstance().getBoolean(sceneType, true)
    }

    companion object {
        @JvmField
        val instance = NotificationSceneFilter()

        @JvmStatic
        fun isSceneEnabled(sceneType: String): Boolean {
            return instance.isSceneTypeEnabled(sceneType)
        }

        @JvmStatic
        fun filterEnabledScenes(sceneTypes: List<String>): List<String> {
            val enabled = ArrayList<String>()
            for (scene in sceneTypes) {
                if (isSceneEnabled(scene)) {
                    Logger2.log("getEnableNotificationSceneType: $scene")
                    enabled.add(scene)
                }
            }
            return enabled
        }
    }
}
