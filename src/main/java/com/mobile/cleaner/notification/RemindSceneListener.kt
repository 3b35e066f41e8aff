package com.mobile.cleaner.notification

import android.content.Context
import com.android.newscene.helper.SceneCallback
import com.android.newscene.helper.SceneListener
import com.mobile.cleaner.app.ui.splash.SplashActivity
import com.mobile.cleaner.utils.PermissionUtils
import com.mobile.cleaner.utils.remoteconf.RemoteConfig
import com.mobile.cleaner.utils.statistics.StatisticsReporter

/**
 * The app's side of the scene reminders: remote values, the user's reminder switch and the screen
 * that a reminder opens (the splash screen, which cancels the reminder and routes its extras).
 */
class RemindSceneListener(context: Context) : SceneListener {

    private val context: Context = context.applicationContext

    override fun requestShow(context: Context, scene: String, data: String, callback: SceneCallback) {
        callback.onComplete()
    }

    override fun canShow(): Boolean = RemindSettings.isSceneEnabled(RemindSettings.cachedTag)

    override fun isEnabled(): Boolean = RemoteConfig.isFeatureEnabled()

    override fun getBoolean(key: String, def: Boolean): Boolean = RemoteConfig.isKeyEnabledWithDefault(key, def)

    override fun getString(key: String): String = RemoteConfig.getRawString(key)

    override fun isActLaunchAllowed(): Boolean = PermissionUtils.hasNotificationAccess(context)

    override fun onNotificationShown(type: String) {
        StatisticsReporter.onSimpleEvent(context, type)
    }

    override fun onSceneFinish(scene: String) {
        StatisticsReporter.onSimpleEvent(context, scene)
    }

    override fun onSceneEvent(scene: String) {
        StatisticsReporter.onSimpleEvent(context, scene)
    }

    override fun onSceneData(key: String, value: String) {
        StatisticsReporter.logEvent(context, key, value)
    }

    override fun getActivityClass(): Class<*> = SplashActivity::class.java
}
