/*
 * Asks system services whether this app's own process is in the foreground and whether the
 * keyguard is locked.
 */
package com.android.newscene.util

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.os.Process

object ScreenStateChecker {

    // 本应用是否在前台
    @JvmStatic
    fun isAppOnTop(context: Context?): Boolean {
        // A null context or missing service gives false.
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        // Only this process is looked up; if it is absent from the list, it counts as not on top.
        val process = am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() } ?: return false
        return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    // 锁屏界面是否显示
    @JvmStatic
    fun isScreenLocked(context: Context?): Boolean {
        val km = context?.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager ?: return false
        return km.isKeyguardLocked
    }
}
