/*
 * Contract the host app passes to SceneHelper.init; the code in these files calls only
 * getActivityClass, through SceneHelper.getListenerClass.
 */
package com.android.newscene.helper

import android.content.Context

interface SceneListener {
    // 清理，通知栏点击后的行为
    fun requestShow(context: Context, scene: String, data: String, callback: SceneCallback)

    // 是否需要显示界面
    fun canShow(): Boolean

    // 处在相应的场景
    fun isEnabled(): Boolean

    // 存储数据模块
    fun getBoolean(key: String, def: Boolean): Boolean

    // 获取数据
    fun getString(key: String): String

    // 权限是否允许查看通知栏
    fun isActLaunchAllowed(): Boolean

    // 提醒通知已经显示
    fun onNotificationShown(type: String)

    // 消息通知正在关闭
    fun onSceneFinish(scene: String)

    // 消息通知点击进入
    fun onSceneEvent(scene: String)

    // 保存数据模块
    fun onSceneData(key: String, value: String)

    // app唯一要显示的activity
    fun getActivityClass(): Class<*>
}
