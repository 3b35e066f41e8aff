/*
 * Lets the user set up automatic cleaning with two section seek bars (a scan interval and a
 * minimum clean amount), an on switch and a remind switch. Each bar position maps through the
 * companion tables to a value, and the chosen values are kept in two fields as the user drags.
 * initViews runs from onViewCreated once the layout exists: it restores saved values from
 * AppPreferences, labels the bars and attaches listeners. Slider values are written to preferences
 * at once only while a stored flag is set. Otherwise they wait in the fields until the on switch
 * is turned on, which writes both values and the remind state and calls
 * VipScanUtil.initAutoCleanTime.
 */
package com.mobile.cleaner.vip.autoclean.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.applog.tracker.Tracker
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.data.prefs.AppPreferences
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.mobile.cleaner.vip.autoclean.util.VipScanUtil
import com.mobile.cleaner.vip.util.BubbleSeekBar
import com.smart.mobile.cleaner.android.R
import com.smart.mobile.cleaner.android.R as CleanerR

class CleanSettingFragment : Fragment() {
    companion object {
        private val  TAG = CleanSettingFragment::class.java.simpleName
        /**
         * Maps section index to hours: sections 0–3 give 24, 48, 72 and 168 hours, the last being
         * 24×7, one week.
         */
        private val cleanScanIntervalHashMap = hashMapOf(0 to 24, 1 to 48, 2 to 72, 3 to 168)
        /**
         * Maps section index to the amount shown with the R.string.ml suffix; section 0 means a
         * threshold of 0.
         */
        private val cleanLeastHashMap = hashMapOf(0 to 0, 1 to 50, 2 to 100, 3 to 150, 4 to 250)
        /**
         * Returns the same map instance, not a copy, so any change a caller makes reaches this
         * fragment too.
         */
        fun getCleanScanIntervalHashMap (): HashMap<Int,Int> {
            return cleanScanIntervalHashMap
        }

        fun getCleanLeastHashMap (): HashMap<Int,Int> {
            return cleanLeastHashMap
        }
    }

    /**
     * Both fields start at the first section of each table (24 and 0) until initViews replaces
     * them with stored values.
     */
    private var mCurScanIntervalValue = cleanScanIntervalHashMap.get(0)!!
    private var mCurScanDataValue = cleanLeastHashMap.get(0)!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.dk,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because initViews reads the fragment's view, which
        // only exists after onCreateView returns.
        initViews()
    }

    // The top view is hidden while auto clean is switched on
    private fun freshTopView (isSwitchBtnOpen: Boolean) {
        // Throws if called while the fragment has no view.
        view!!.findViewById<FrameLayout>(CleanerR.id.top_view)!!.visibility = if(isSwitchBtnOpen) View.GONE else View.VISIBLE
    }

    private fun initViews() {
        // Labels each section from the table: 168/24/7 = 1 gives "1" plus R.string.gc, while 24,
        // 48 and 72 divide to 0 and show the hour count plus R.string.g5.
        view?.findViewById<BubbleSeekBar>(CleanerR.id.scanIntervalSeekBar)?.setCustomSectionTextArray {
                sectionCount: Int, array: SparseArray<String> ->
            array.clear()
            for ((key,value) in cleanScanIntervalHashMap.entries) {
                val str : String
                str = if (value/24/7>=1) (value/24/7).toString()+this.getString(R.string.gc) else value.toString()+this@CleanSettingFragment.getString(R.string.g5)
                array.put(key,str)
            }
            array
        }
        view?.findViewById<BubbleSeekBar>(CleanerR.id.clearLeastSeekBar)?.setCustomSectionTextArray {
                sectionCount: Int, array: SparseArray<String> ->
            array.clear()
            for ((key,value) in cleanLeastHashMap.entries) {
                val str : String
                str = value.toString()+this.getString(R.string.g5)
                // Each label is the amount followed by R.string.ml; for example, section 2 shows
                // "100" with that suffix.
                array.put(key,value.toString()+this@CleanSettingFragment.getString(R.string.ml))
            }
            array
        }

        // Falls back to 24 hours when nothing is stored, and VipScanUtil turns the stored hour
        // value back into a bar position.
        val curSavedScanIntervalVal = AppPreferences.getInstance().getIntOrDefault(StringDecoder.decode(""), cleanScanIntervalHashMap.get(0)!!)
        view!!.findViewById<BubbleSeekBar>(CleanerR.id.scanIntervalSeekBar)!!.setProgress(VipScanUtil.levelToPercent(cleanScanIntervalHashMap, curSavedScanIntervalVal))
        refreshScanIntervalSeekBarView(curSavedScanIntervalVal)
        // Seeding the field matters: if the user turns the switch on without touching the bar,
        // this value is the one that gets written.
        mCurScanIntervalValue = curSavedScanIntervalVal
        var curSavedScanDataVal = AppPreferences.getInstance().getIntOrDefault(StringDecoder.decode(""), cleanLeastHashMap.get(0)!!)
        view!!.findViewById<BubbleSeekBar>(CleanerR.id.clearLeastSeekBar)!!.setProgress(VipScanUtil.levelToPercent(cleanLeastHashMap, curSavedScanDataVal))
        view!!.findViewById<TextView>(CleanerR.id.clearAtLeastDes)!!.setText(String.format(getString(R.string.ge), curSavedScanDataVal))
        mCurScanDataValue = curSavedScanDataVal

        view!!.findViewById<BubbleSeekBar>(CleanerR.id.scanIntervalSeekBar)!!.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                // Converts the bar position back to a table value, and the field is updated on
                // every change even when nothing is persisted.
                mCurScanIntervalValue = VipScanUtil.percentToLevel(cleanScanIntervalHashMap, progress)
                refreshScanIntervalSeekBarView(mCurScanIntervalValue)
                // Writes through only when the stored flag, read with default false, is set;
                // otherwise the value waits in the field until the open switch is turned on.
                if (AppPreferences.getInstance().getBooleanOrDefault(StringDecoder.decode(""), false))
                    AppPreferences.getInstance()
                        .putIntAlt(StringDecoder.decode(""), mCurScanIntervalValue)
            }

        })

        view!!.findViewById<BubbleSeekBar>(CleanerR.id.clearLeastSeekBar)!!.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                mCurScanDataValue = VipScanUtil.percentToLevel(cleanLeastHashMap, progress)
                // String.format fills the R.string.ge template with the chosen amount.
                view!!.findViewById<TextView>(CleanerR.id.clearAtLeastDes)!!.setText(String.format(getString(R.string.ge), mCurScanDataValue))
                if (AppPreferences.getInstance().getBooleanOrDefault(StringDecoder.decode(""), false))
                    AppPreferences.getInstance()
                        .putIntAlt(StringDecoder.decode(""), mCurScanDataValue)
            }
        })

        view!!.findViewById<Switch>(CleanerR.id.openSwitchBtn)!!.isChecked = AppPreferences.getInstance().getBooleanOrDefault(StringDecoder.decode(""), false)
        view!!.findViewById<Switch>(CleanerR.id.remindSwitchBtn)!!.isChecked = AppPreferences.getInstance().getBooleanValue(StringDecoder.decode(""))
        // Sets the top view from the restored switch state, because setting isChecked before any
        // listener is attached triggers no callback.
        freshTopView(view!!.findViewById<Switch>(CleanerR.id.openSwitchBtn)!!.isChecked)
        view!!.findViewById<Switch>(CleanerR.id.openSwitchBtn)!!.setOnCheckedChangeListener{ buttonView: CompoundButton?, isChecked: Boolean ->
            Tracker.onCheckedChanged(buttonView, isChecked)
            // Turning on commits the in-memory slider values and the remind switch state, then
            // calls VipScanUtil.initAutoCleanTime and reports a statistics event; turning off
            // skips all of this.
            if (isChecked) {
                AppPreferences.getInstance()
                    .putIntAlt(StringDecoder.decode(""), mCurScanIntervalValue)
                AppPreferences.getInstance()
                    .putIntAlt(StringDecoder.decode(""), mCurScanDataValue)
                AppPreferences.getInstance().putBoolean(StringDecoder.decode(""), view!!.findViewById<Switch>(CleanerR.id.remindSwitchBtn)!!.isChecked)

                VipScanUtil.initAutoCleanTime()

                StatisticsReporter.onEvent(activity, StringDecoder.decode(""))
            }
            // The switch state is stored in both directions, and the top view follows it.
            AppPreferences.getInstance().putBoolean(StringDecoder.decode(""), isChecked)
            freshTopView(isChecked)
        }
        view!!.findViewById<Switch>(CleanerR.id.remindSwitchBtn)!!.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            Tracker.onCheckedChanged(buttonView, isChecked)
            // The remind state is saved at once only while the stored flag is set; otherwise it is
            // written when the open switch is turned on.
            if (AppPreferences.getInstance().getBooleanOrDefault(StringDecoder.decode(""), false))
                AppPreferences.getInstance().putBoolean(StringDecoder.decode(""), isChecked)
        }

    }

    private fun refreshScanIntervalSeekBarView(hour: Int) {
        // Integer division picks the format: 168 gives 168/24/7 = 1, so R.string.rf shows 1, while
        // 72 gives 0, so R.string.re shows 72 hours.
        if (hour/24/7>=1)
            view!!.findViewById<TextView>(CleanerR.id.scanIntervalDesc)!!.setText(String.format(getString(R.string.rf), hour/24/7))
        else
            view!!.findViewById<TextView>(CleanerR.id.scanIntervalDesc)!!.setText(String.format(getString(R.string.re), hour))
    }
}
