/*
 * Shows boost, saver or cooler reminder notifications when the user unlocks the device or leaves
 * with the home or recent-apps key. Each broadcast first resets the daily counters if a day has
 * passed, then parses the remote config into the shared config field. After that, showRemind runs
 * a chain of gates: the master switch, app not on top, screen unlocked, the delay since the last
 * popup, the interval since the last reminder and the daily cap. The reminder type is picked
 * round-robin from the configured list, using today's count as the index, and the matching
 * activity becomes the notification target.
 */
package com.android.newscene.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log
import com.android.newscene.activity.SCRBActivity
import com.android.newscene.activity.SCRCActivity
import com.android.newscene.activity.SCRSActivity
import com.android.newscene.bean.ABBean
import com.android.newscene.notification.NotificationSceneFilter
import com.android.newscene.util.Logger2
import com.android.newscene.util.ScreenStateChecker
import org.json.JSONObject

object ABManager {

    /**
     * Stays null until the first successful parse; a later parse failure keeps the previous value.
     */
    private var config: ABBean? = null

    // 在单独的 user present 广播中处理， 只是根据条件更好的决定是否显示
    class ABReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // The reset runs before the config load and the gates, so a fresh day's zero count is
            // already visible to canShowRemind.
            resetDailyCountIfNeeded()

            loadConfig()

            when (intent.action) {
                Intent.ACTION_USER_PRESENT -> {
                    showRemind(context)
                }

                Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> {
                    val reason = intent.getStringExtra("reason")
                    // A missing reason makes both comparisons false, so no reminder is shown; the
                    // comparison ignores case.
                    if (reason?.lowercase() == "homekey" || reason?.lowercase() == "recentapps") {
                        showRemind(context)
                    }
                }
            }
        }
    }

    private fun showRemind(context: Context) {
        // Every check inside canShowRemind reads the config loaded by onReceive just before.
        if (canShowRemind(context)) {
            val type = getRemindType()
            Logger2.log("doAB remindType: $type")

            val intent = Intent()
            // The type is sent both as the intent_goto extra and as the notification tag.
            intent.putExtra("intent_goto", type)
            when (type) {
                "boost" -> intent.setClass(context, SCRBActivity::class.java)
                "saver" -> intent.setClass(context, SCRSActivity::class.java)
                "cooler" -> intent.setClass(context, SCRCActivity::class.java)
            }

            RemindNotificationHelper.getInstance().launchNotify(context, type, intent)
        }
    }

    // 检测是否可以弹出 Remind
    private fun canShowRemind(context: Context): Boolean {
        // Each gate returns false on its own; if any check throws, the exception is printed and
        // the method falls through to return true.
        try {
            if (config == null) {
                return false
            }
            if (!config!!.enable) {
                return false
            }
            // 应用不在前台
            if (ScreenStateChecker.isAppOnTop(context)) {
                return false
            }
            // 不在锁屏界面
            if (ScreenStateChecker.isScreenLocked(context)) {
                return false
            }
            // 距离上次用户交互界面的显示时间大于间隔时间
            val interval = System.currentTimeMillis() - PreferenceHelper.getInstance().lastPopupTime
            // The delay is measured from the last popup, not the last reminder. For example, with
            // a delay of 60000 and a popup 30 s ago, 30000 < 60000, so no reminder is shown.
            if (interval < config!!.delay) {
                return false
            }
            // 距离上次提醒的时间大于配置的间隔
            val remindInterval = System.currentTimeMillis() - PreferenceHelper.getInstance().lastRemindTime
            if (remindInterval < config!!.interval) {
                return false
            }
            Log.d("ABManager", "${PreferenceHelper.getInstance().dailyCount}, ${config!!.maxCount}")
            // 每日弹出次数是否超出最大
            if (PreferenceHelper.getInstance().dailyCount >= config!!.maxCount) {
                return false
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    private fun loadConfig() {
        val config = RemoteConfig.getBoostConfig()
        try {
            // Invalid JSON throws here, and the empty catch leaves the config field unchanged.
            val jsonObject = JSONObject(config)

            // 外置总开关
            val e = TextUtils.equals("1", jsonObject.optString("e"))
            // 两次优化弹窗的时间间隔
            val d = jsonObject.optLong("d")
            // 相邻通知的时间间隔
            val i = jsonObject.optLong("i")
            // 每天通知的最高次数
            val mc = jsonObject.optInt("mc")
            // 是否在通知中直接跳转优化界面
            val ce = TextUtils.equals("1", jsonObject.optString("ce"))


            val array = jsonObject.optJSONArray("l")
            val typeList = mutableListOf<String>()
            if (array != null && array.length() > 0) {
                // 整个类型列表按数组长度重复加入
                repeat(array.length()) {
                    for (idx in 0 until array.length()) {
                        val type = array.optString(idx, null)
                        if (TextUtils.equals("cooler", type)) {
                            if (RemoteConfig.isEnabled()) {
                                typeList.add(type)
                            }
                        } else {
                            typeList.add(type)
                        }
                    }
                }
            }

            // The field is replaced only after every key has parsed.
            val bean = ABBean(e, d, i, mc, ce, typeList)
            this.config = bean

        } catch (e: Exception) {
        }
    }

    // 每日重新计数
    private fun resetDailyCountIfNeeded() {
        // 24*60*60*1000 is 86400000 ms and fits in an Int. Clearing lastRemindTime also reopens
        // the interval gate for the new day.
        if (System.currentTimeMillis() - PreferenceHelper.getInstance().lastDailyReset >= 24*60*60*1000) {
            PreferenceHelper.getInstance().resetLastRemindTime()
            PreferenceHelper.getInstance().setDailyCount(0)
        }
    }

    // 获取要显示的 remind type
    fun getRemindType(): String {
        try {
            // 今天显示的次数
            val show = PreferenceHelper.getInstance().dailyCount
            // 配置的弹出顺序
            val list = config!!.typeList

            val newScenes = NotificationSceneFilter.filterEnabledScenes(list)
            // For example, a daily count of 3 with 2 filtered scenes gives 3 % 2 = 1, the second
            // scene. An empty filtered list divides by zero, and a null config throws; both
            // exceptions are caught and "boost" is returned.
            return newScenes[show % newScenes.size]
        } catch (e: java.lang.Exception) {
        }
        return "boost"
    }

    // 注册监听
    fun registerReceiver(context: Context?) {
        // Each call registers a fresh receiver; with a null context nothing is registered.
        val receiver = ABReceiver()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_USER_PRESENT)
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        context?.registerReceiver(receiver, filter)
    }
}
