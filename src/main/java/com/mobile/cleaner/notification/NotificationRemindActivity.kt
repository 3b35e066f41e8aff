/*
 * Shows a settings screen of on/off switches for reminder notifications: one master switch plus
 * six scene switches, each backed by a boolean flag in RemindSettings. onCreate sets the layout,
 * reports an open event and calls initView, which loads the stored flags into the switches through
 * updateInfo and wires their listeners. A scene switch writes its own flag and, when turned on,
 * forces the master on. Turning the master off asks for confirmation first, while turning it on
 * rewrites every flag. Bulk flag reads and writes run on the IO dispatcher inside mainScope, which
 * onDestroy cancels.
 */
package com.mobile.cleaner.notification

import android.os.Bundle
import android.view.MenuItem
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.bytedance.applog.tracker.Tracker
import com.smart.mobile.cleaner.android.R.id
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.app.ui.base.BaseActivity
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.smart.mobile.cleaner.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationRemindActivity : BaseActivity() {
    /**
     * Flag keys in switch order: entry i pairs with switch i in updateInfo, so entry 0, the master
     * key, drives all_remind_btn; both lists hold seven items and must stay aligned.
     */
    val sceneList = arrayListOf(
        RemindSettings.cachedTag,
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""))
    private val mainScope: CoroutineScope = MainScope()

    private fun initView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.a4a))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = resources.getString(R.string.o0)

        updateInfo()

        findViewById<Switch>(id.all_remind_btn)!!.setOnCheckedChangeListener { button, isChecked ->
            Tracker.onCheckedChanged(button, isChecked)
            // Only user taps act here; when code sets this switch, isPressed is false and the
            // change is ignored.
            if (button.isPressed) {
                if (isChecked) {
                    updateNotificationAllRemind(isChecked)
                } else {
                    // Turning off is not stored yet: the dialog either stores it or flips the
                    // switch back.
                    notificationCloseDialog()
                }
            }
        }

        // Scene listeners have no isPressed check, so they also run when updateInfo sets the
        // switches from code, writing the flag again and reporting an event.
        findViewById<Switch>(id.cup_remind_btn)!!.setOnCheckedChangeListener { button, isChecked ->
            Tracker.onCheckedChanged(button, isChecked)
            updateSceneNotification(StringDecoder.decode(""), isChecked)
        }
        findViewById<Switch>(id.boost_remind_btn)!!.setOnCheckedChangeListener { button, isChecked ->
            Tracker.onCheckedChanged(button, isChecked)
            updateSceneNotification(StringDecoder.decode(""), isChecked)
        }
        findViewById<Switch>(id.junk_remind_btn)!!.setOnCheckedChangeListener { button, isChecked ->
            Tracker.onCheckedChanged(button, isChecked)
            updateSceneNotification(StringDecoder.decode(""), isChecked)
            // This one switch sets two stored flags to the same value.
            updateSceneNotification(StringDecoder.decode(""), isChecked)
        }
        findViewById<Switch>(id.security_install_btn)!!.setOnCheckedChangeListener { button, isChecked ->
            Tracker.onCheckedChanged(button, isChecked)
            updateSceneNotification(StringDecoder.decode(""), isChecked)
        }
        findViewById<Switch>(id.battery_remind_btn)!!.setOnCheckedChangeListener { button, isChecked ->
            Tracker.onCheckedChanged(button, isChecked)
            updateSceneNotification(StringDecoder.decode(""), isChecked)
        }
        findViewById<Switch>(id.charge_remind_btn)!!.setOnCheckedChangeListener { button, isChecked ->
            Tracker.onCheckedChanged(button, isChecked)
            updateSceneNotification(StringDecoder.decode(""), isChecked)
        }
    }

    private fun notificationCloseDialog() {
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setIcon(R.mipmap.a6)
            .setTitle(R.string.nx)
            .setMessage(R.string.nw)
            .setPositiveButton(
                R.string.nt
            ) { dialog, which ->
                Tracker.onClick(dialog, which)
                updateNotificationAllRemind(false)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.ng) { dialog, which ->
                Tracker.onClick(dialog, which)
                // The user has just turned the switch off, so flipping it restores it to on; the
                // master listener ignores this because it is not a press.
                findViewById<Switch>(id.all_remind_btn)!!.isChecked =
                    !findViewById<Switch>(id.all_remind_btn)!!.isChecked
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * When tag equals cachedTag, every key in sceneList is written with isChecked and shown.
     * Otherwise each flag is only read and shown. For example, confirming the master off leaves
     * all seven switches unchecked.
     */
    private fun updateInfo(tag: String = "", isChecked: Boolean = false) {
        val allSceneFlagList = ArrayList<Boolean>()
        val sw_features = arrayListOf(
            findViewById<Switch>(id.all_remind_btn),
            findViewById<Switch>(id.cup_remind_btn),
            findViewById<Switch>(id.boost_remind_btn),
            findViewById<Switch>(id.junk_remind_btn),
            findViewById<Switch>(id.security_install_btn),
            findViewById<Switch>(id.battery_remind_btn),
            findViewById<Switch>(id.charge_remind_btn))

        // The flag list is filled on IO and read only after withContext returns on Main, so two
        // threads never touch it at once.
        mainScope.launch {
            // withContext(Dispatchers.IO) 代表当前block内的代码协程执行会切换到IO调度器中，
            // block内代码执行完后会自动切换回原来调用时的作用域，即当前这里的CoroutineScope为MainScope，也就是会回到主调度器Main中
            // 即代码的作用：1.获取耗时方法返回值 2.自动切换回主调度线程Main（通常用于Android的UI线程）
            withContext(Dispatchers.IO) {
                for (scene in sceneList) {
                    if (tag == RemindSettings.cachedTag) {
                        allSceneFlagList.add(isChecked)
                        RemindSettings.setSceneEnabled(scene, isChecked)
                    } else {
                        allSceneFlagList.add(RemindSettings.isSceneEnabled(scene))
                    }
                }
            }
            allSceneFlagList.forEachIndexed { index, b ->
                sw_features[index]!!.isChecked = b
            }
        }
    }

    //切换通知总开关
    private fun updateNotificationAllRemind(isChecked: Boolean) {
        // The master flag is stored as true here, but updateInfo then rewrites every key in
        // sceneList, the master key included, with isChecked, so the stored value ends as
        // isChecked.
        RemindSettings.setSceneEnabled(RemindSettings.cachedTag, true)
        updateInfo(RemindSettings.cachedTag, isChecked)
        StatisticsReporter.onEventWithValue(
            this,
            StringDecoder.decode(""),
            isChecked.toString()
        )
    }

    private fun updateSceneNotification(scene: String, isChecked: Boolean) {
        StatisticsReporter.onEventWithValue(this,
            StringDecoder.decode("") + scene, isChecked.toString())
        RemindSettings.setSceneEnabled(scene, isChecked)
        // Enabling any scene also turns the master switch and its flag on. Disabling a scene
        // leaves the master unchanged.
        if (isChecked) {
            findViewById<Switch>(id.all_remind_btn)!!.isChecked = true
            RemindSettings.setSceneEnabled(RemindSettings.cachedTag, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ak)
        StatisticsReporter.onEvent(this, StringDecoder.decode(""))
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel() //结束协程作用域
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen. If the screen is already finishing, the event
        // goes to the superclass.
        if (item.itemId == android.R.id.home) {
            if (!isFinishing) {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
