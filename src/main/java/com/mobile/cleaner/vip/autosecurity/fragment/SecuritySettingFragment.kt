/*
 * Holds the security scan settings screen: a BubbleSeekBar with four interval choices, an on
 * switch and a remind switch, all saved in AppPreferences. The chosen interval in hours is kept in
 * a field. It is written only while a stored boolean flag is true, and otherwise when the on
 * switch is turned on. That same switch-on step also saves the remind state, calls
 * VipScanUtil.initSecurityScanTime and reports a statistics event. Starting values are loaded
 * before any listener is attached, so loading them writes nothing back.
 */
package com.mobile.cleaner.vip.autosecurity.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bytedance.applog.tracker.Tracker
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.data.prefs.AppPreferences
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.mobile.cleaner.vip.autoclean.fragment.CleanSettingFragment
import com.mobile.cleaner.vip.autoclean.util.VipScanUtil
import com.mobile.cleaner.vip.util.BubbleSeekBar
import com.smart.mobile.cleaner.android.R
import kotlinx.android.synthetic.main.iv.*

class SecuritySettingFragment : Fragment() {

    companion object {
        private val TAG = CleanSettingFragment::class.java.simpleName

        /**
         * Maps a seek bar section index to an interval in hours; the preference stores the hour
         * value, not the index.
         */
        val virusScanIntervalHashMap =
            hashMapOf(
                0 to 24,      // 1 天
                1 to 48,      // 2 天
                2 to 72,      // 3 天
                3 to 168      // 1 周
            )
    }

    // Starts at 24 hours and keeps the latest choice even when it is not written, so switching on
    // can save it.
    private var mCurVirusScanIntervalValue: Int

    init {
        mCurVirusScanIntervalValue = virusScanIntervalHashMap[0]!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.iv, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    // top_view is hidden when the argument is true, which callers pass as the on switch's checked
    // state.
    private fun freshTopView(hide: Boolean) {
        top_view.visibility = if (hide) View.GONE else View.VISIBLE
    }
    private fun initViews() {
        virusScanIntervalSeekBar?.setCustomSectionTextArray(object : BubbleSeekBar.CustomSectionTextArray {
            override fun onCustomize(
                sectionCount: Int,
                array: SparseArray<String>
            ): SparseArray<String> {
                // Labels are put by key, so HashMap iteration order does not matter; 168 gives 1
                // plus the gc string, 72 gives 72 plus the g5 string.
                array.clear()
                for ((k, v) in virusScanIntervalHashMap) {
                    val text = if (v / 168 >= 1) {
                        "${v / 168}${getString(R.string.gc)}"
                    } else {
                        "${v}${getString(R.string.g5)}"
                    }
                    array.put(k, text)
                }
                return array
            }
        })
        val mAppPrefs = AppPreferences.getInstance()
        // Falls back to 24 hours when nothing is stored; the seek bar position and the description
        // are both derived from this value.
        val virusScanIntervalValue = mAppPrefs.getIntOrDefault(StringDecoder.decode(""), virusScanIntervalHashMap[0]!!)
        virusScanIntervalSeekBar.setProgress(VipScanUtil.levelToPercent(virusScanIntervalHashMap, virusScanIntervalValue))
        refreshVirusScanIntervalSeekBarView(virusScanIntervalValue)
        mCurVirusScanIntervalValue = virusScanIntervalValue
        virusScanIntervalSeekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {

            override fun onProgressChanged(
                bubbleSeekBar: BubbleSeekBar,
                progress: Int,
                progressFloat: Float,
                fromUser: Boolean
            ) {
                // The progress is turned back into one of the map's hour values through
                // VipScanUtil with the same map.
                mCurVirusScanIntervalValue = VipScanUtil.percentToLevel(virusScanIntervalHashMap, progress)
                refreshVirusScanIntervalSeekBarView(mCurVirusScanIntervalValue)
                // The new interval is saved only while the stored boolean flag is true; otherwise
                // it waits in the field.
                if(AppPreferences.getInstance().getBooleanOrDefault(StringDecoder.decode(""),false)) {
                    AppPreferences.getInstance().putIntAlt(StringDecoder.decode(""), mCurVirusScanIntervalValue)
                }
            }
        })
        // Both switches get their saved states before their listeners are set, so these calls
        // trigger no writes.
        openSwitchBtn.setChecked(AppPreferences.getInstance().getBooleanOrDefault(StringDecoder.decode(""),false))
        remindSwitchBtn.setChecked(AppPreferences.getInstance().getBooleanValue(StringDecoder.decode("")))
        freshTopView(openSwitchBtn.isChecked)
        openSwitchBtn.setOnCheckedChangeListener { buttonView, isChecked ->
            Tracker.onCheckedChanged(buttonView, isChecked)
            if (isChecked) {
                // On switch-on, the held interval and the current remind state are saved before
                // initSecurityScanTime runs.
                AppPreferences.getInstance().putIntAlt(StringDecoder.decode(""), mCurVirusScanIntervalValue)
                AppPreferences.getInstance().putBoolean(StringDecoder.decode(""), remindSwitchBtn.isChecked)
                VipScanUtil.initSecurityScanTime()
                StatisticsReporter.onEvent(activity, StringDecoder.decode(""))
            }
            // Saved for both on and off, after the switch-on branch has done its writes.
            AppPreferences.getInstance().putBoolean(StringDecoder.decode(""),isChecked)
            freshTopView(isChecked)
        }
        remindSwitchBtn.setOnCheckedChangeListener { buttonView, isChecked ->
            Tracker.onCheckedChanged(buttonView, isChecked)
            // A remind change is saved only while the stored boolean flag is true; otherwise it is
            // saved when the on switch is turned on.
            if(AppPreferences.getInstance().getBooleanOrDefault(StringDecoder.decode(""),false)) {
                AppPreferences.getInstance().putBoolean(StringDecoder.decode(""), isChecked)
            }
        }
    }

    private fun refreshVirusScanIntervalSeekBarView(virusScanIntervalValue: Int) {
        // Integer division gives the result: 168 hours gives 1 week and the rf text, while 72
        // hours gives 0, so the re text shows 72.
        val scanIntervalWeek = virusScanIntervalValue / 24 / 7
        if (scanIntervalWeek >= 1) {
            scanIntervalDesc.text = String.format(getString(R.string.rf),scanIntervalWeek)
        } else {
            scanIntervalDesc.text = String.format(getString(R.string.re),virusScanIntervalValue)
        }
    }
}
