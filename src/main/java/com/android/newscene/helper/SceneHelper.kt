/*
 * Initializes the whole scene module from the host app. init stores the listener, initializes both
 * preference helpers, resets state and then registers every module. The modules' gates read those
 * preferences, so the helpers must be initialized before initModules runs.
 */
package com.android.newscene.helper

import android.content.Context
import com.android.newscene.util.Logger2

object SceneHelper {

    private var listener: SceneListener? = null

    fun getListener() = listener

    fun getListenerClass() = listener?.getActivityClass()

    val instance: SceneHelper get() = this

    // 初始化
    fun init(context: Context, sceneListener: SceneListener) {
        listener = sceneListener
        Logger2.log("SceneHelper init")

        // 保存数据到sp
        PrefsHelper.getInstance().init(context)
        PreferenceHelper.getInstance().init(context)

        // 重置状态
        resetState()

        // 初始化各个模块
        initModules(context)
    }

    // 初始化各个模块
    fun initModules(context: Context?) {
        // A null context throws here before any module is registered.
        ACManager.start(context!!)
        ABManager.registerReceiver(context)
        BatteryManager.register(context)
        AppUninstallManager.init(context)
    }

    // 检测重置状态
    private fun resetState(){
        PreferenceHelper.getInstance().initState()
    }
}
