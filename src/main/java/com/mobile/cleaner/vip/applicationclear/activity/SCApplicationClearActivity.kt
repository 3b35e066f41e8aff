/*
 * Scans app-related files through ApplicationClearManager, shows a looping loading animation, then
 * fills in per-category sizes and counts, and lets the user delete the "other" category before
 * opening a result screen. onCreate runs initView before initData because initView fills mName,
 * which the scan reads. initData creates a fresh LiveData, runs a fixed 4-second wait alongside
 * the scan, then loadFinishRefresh posts the map on the main thread so the observer calls
 * refreshLayout. The clean button follows the same wait-then-refresh path with
 * deleteAppClearFileData. mJunkCleanSize is built up during deletion and read by goCleanResult.
 */
package com.mobile.cleaner.vip.applicationclear.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.bytedance.applog.tracker.Tracker
import com.smart.mobile.cleaner.android.R
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.ad.AdManager
import com.mobile.cleaner.app.ui.base.ToolBarActivity
import com.mobile.cleaner.app.ui.cleanresult.CleanResultActivity
import com.mobile.cleaner.report.functionReport.ReportHelper
import com.mobile.cleaner.utils.SizeUtils
import com.mobile.cleaner.utils.StatusBarUtils
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.mobile.cleaner.vip.applicationclear.bean.AppClearItem
import com.mobile.cleaner.vip.applicationclear.bean.ApplicationClearViewModel
import com.mobile.cleaner.vip.applicationclear.manager.ApplicationClearManager
import com.safedk.android.utils.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SCApplicationClearActivity : ToolBarActivity() {
    /**
     * Filled from the launching intent in initView, then passed to the scan, the reporters and
     * every screen opened from here.
     */
    private var mName = ""
    /**
     * Used only to move UI work back to the main thread from the IO coroutines; cancelled in
     * onDestroy.
     */
    private val mainScope = MainScope()
    /**
     * Running total of item.size for files whose deletion returned true; goCleanResult sends it
     * formatted only when it is above zero.
     */
    var mJunkCleanSize = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2)
        AdManager.instance.loadAd(applicationContext,StringDecoder.decode(""))
        initView()
        initData()
        // Runs after initView so mName already holds the intent value.
        ReportHelper.configure(ReportHelper.channel, mName, StringDecoder.decode(""))
    }

    private fun initData() {
        // A new LiveData replaces any earlier one on each creation, so data from a previous visit
        // is not shown; it must exist before the observe call below.
        ApplicationClearViewModel.applicationClearTotalData = MutableLiveData<HashMap<String, MutableList<AppClearItem>>>()
        // The wait and the scan run at the same time, so results appear after the longer of the
        // two. For example, a 2.5-second scan shows results after 4 seconds, plus the 1-second
        // delay in loadFinishRefresh, so 5 seconds in total.
        CoroutineScope(Dispatchers.IO).launch {
            val defaultAnim = async { defaultAnim() }
            val startScan = async { startScan() }
            if (defaultAnim.await()) {
                val appClearData = startScan.await()
                loadFinishRefresh(appClearData)
            }
        }

        // Bound to this activity's lifecycle; each value set in loadFinishRefresh redraws the
        // summary through refreshLayout.
        ApplicationClearViewModel.applicationClearTotalData.observe(this) {
            refreshLayout(it)
        }
    }

    private fun initView() {
        intent?.let {
            // Falls back to the decoded default when the extra is missing.
            mName = it.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
        }
        val statusHeight: Int = StatusBarUtils.getStatusBarHeight(this)
        val statusParams = findViewById<ViewGroup>(R.id.wp)
        // Pushes the content below the status bar, which the immersive mode set in onCreate would
        // otherwise cover.
        statusParams!!.setPadding(0, statusHeight, 0, 0)
        initActionBar(
            findViewById<Toolbar>(R.id.toolbar),
            mName
        )
        // The loading layout is shown at once, before the scan coroutine in initData starts.
        startLoadingAnim(
            StringDecoder.decode(""),
            getString(R.string.ro)
        )
        findViewById<TextView>(R.id.af_scan_clean).setOnClickListener {
            Tracker.onClick(it)
            startLoadingAnim(
                StringDecoder.decode(""),
                getString(R.string.g8)
            )
            // Same pattern as the scan: deletion runs alongside the 4-second wait, and
            // isClearData=true makes loadFinishRefresh open the result screen.
            CoroutineScope(Dispatchers.IO).launch {
                val defaultAnim = async { defaultAnim() }
                val deleteAppClearFileData = async { deleteAppClearFileData() }
                if (defaultAnim.await()) {
                    val appClearData = deleteAppClearFileData.await()
                    loadFinishRefresh(appClearData,true)
                }
            }

            StatisticsReporter.onEventWithValue(
                this@SCApplicationClearActivity,
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )

        }

        // Each category tile opens its detail screen with that category's key. The secondary and
        // primary tiles use the grid screen; the tertiary and quaternary tiles use the long-item
        // screen.
        findViewById<ConstraintLayout>(R.id.af_file_image_ll).setOnClickListener {
            Tracker.onClick(it)
            goAppClearDetailActivity(
                ApplicationClearManager.secondaryCategory,
                SCAppClearDetailGridActivity::class.java
            )
        }

        findViewById<ConstraintLayout>(R.id.af_file_videos_ll).setOnClickListener {
            Tracker.onClick(it)
            goAppClearDetailActivity(
                ApplicationClearManager.primaryCategory,
                SCAppClearDetailGridActivity::class.java
            )
        }

        findViewById<ConstraintLayout>(R.id.af_file_audios_ll).setOnClickListener {
            Tracker.onClick(it)
            goAppClearDetailActivity(
                ApplicationClearManager.tertiaryCategory,
                SCAppClearDetailLongItemActivity::class.java
            )
        }

        findViewById<ConstraintLayout>(R.id.af_file_files_ll).setOnClickListener {
            Tracker.onClick(it)
            goAppClearDetailActivity(
                ApplicationClearManager.quaternaryCategory,
                SCAppClearDetailLongItemActivity::class.java
            )
        }

        // Sent only when the intent supplied a non-empty name.
        if (!mName.isEmpty()) {
            StatisticsReporter.onEventWithValue(
                this@SCApplicationClearActivity,
                StringDecoder.decode(""),
                mName
            )
        }
    }


    // Keeps the loading animation on screen for a fixed minimum time.
    private suspend fun defaultAnim(): Boolean {
        delay(4000)
        // Always true, so the await checks in both callers always pass.
        return true
    }

    /**
     * Its result goes straight to loadFinishRefresh as the category-to-items map.
     */
    private suspend fun startScan() = ApplicationClearManager.startScan(mName)

    // Deletes the files of the "other" category and returns the data without the deleted items.
    private suspend fun deleteAppClearFileData(): HashMap<String, MutableList<AppClearItem>> {
        // Snapshot of the latest scan result, taken before switching context; a null value gives
        // back an empty map.
        val applicationClearData = ApplicationClearViewModel.applicationClearTotalData.value
        val appDataMap = HashMap<String, MutableList<AppClearItem>>()
        return withContext(Dispatchers.IO) {
            val applicationItemList =
                applicationClearData?.get(ApplicationClearManager.otherCategory)
            val deleteItem = ArrayList<String>()
            val applicationClearItemList = ArrayList<AppClearItem>()
            // Only deletions that report success are recorded. For items sized 10, 20 and 30 where
            // the second delete fails, mJunkCleanSize grows by 40 and the 20 item stays in the
            // list.
            applicationItemList?.forEach { item ->
                val result = ApplicationClearManager.deleteFile(item.path)
                if (result) {
                    deleteItem.add(item.path)
                    mJunkCleanSize += item.size
                }
            }
            // Rebuilds the map: the "other" list is filtered to the items not deleted, and every
            // other category keeps its original list object.
            applicationClearData?.forEach { map ->
                if (TextUtils.equals(map.key, ApplicationClearManager.otherCategory)) {
                    map.value.forEach { item ->
                        if (!deleteItem.contains(item.path)) {
                            applicationClearItemList.add(item)
                        }
                    }
                    appDataMap[map.key] = applicationClearItemList
                } else {
                    appDataMap[map.key] = map.value
                }
            }
            appDataMap
        }
    }

    private fun goAppClearDetailActivity(key: String, clazz: Class<*>) {
        startActivityLogged(this, Intent(this@SCApplicationClearActivity, clazz).apply {
            // The category key travels under the manager's defaultLabel extra; mName goes with it.
            this.putExtra(ApplicationClearManager.defaultLabel,key)
            this.putExtra(StringDecoder.decode(""),mName)
        })
    }


    private suspend fun loadFinishRefresh(
        appClearData: HashMap<String, MutableList<AppClearItem>>?,
        isClearData: Boolean = false
    ) {
        // On the clean path the result screen opens before the layout swap below. On the scan path
        // the event is reported only when at least one category came back.
        if(isClearData){
            goCleanResult()
        }else {
            if (appClearData != null && appClearData.size > 0) {
                StatisticsReporter.onEventWithValue(
                    this@SCApplicationClearActivity,
                    StringDecoder.decode(""),
                    mName
                )
            }
        }
        // Holds the loading screen one more second after both tasks finish.
        delay(1000)
        // View changes and LiveData.setValue must run on the main thread; setting the value here
        // triggers refreshLayout through the observer.
        mainScope.launch{
            findViewById<LinearLayout>(R.id.scan_info_layout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.load_layout).visibility = View.GONE
            ApplicationClearViewModel.applicationClearTotalData.value = appClearData
            findViewById<LottieAnimationView>(R.id.anim_view)?.cancelAnimation()
            setIsScanning(false)
        }
    }

    private fun refreshLayout(it: HashMap<String, MutableList<AppClearItem>>) {
        val otherData = ApplicationClearManager.getCategorySummary(ApplicationClearManager.otherCategory, it)
        val secondaryData = ApplicationClearManager.getCategorySummary(ApplicationClearManager.secondaryCategory, it)
        val primary = ApplicationClearManager.getCategorySummary(ApplicationClearManager.primaryCategory, it)
        val tertiary = ApplicationClearManager.getCategorySummary(ApplicationClearManager.tertiaryCategory, it)
        val quaternary = ApplicationClearManager.getCategorySummary(ApplicationClearManager.quaternaryCategory, it)

        // A null summary for any category throws here, because of the non-null assertions.
        val statisticsSize = otherData?.size!! + secondaryData?.size!! + primary?.size!! +
            tertiary?.size!! + quaternary?.size!!

        findViewById<TextView>(R.id.memory_des).text = Html.fromHtml(
            getString(
                    R.string.jp,
                    SizeUtils.formatSize(statisticsSize)))

        // The header shows all five categories, while this total leaves out "other". For example,
        // other=50 and the rest=150 gives a header of 200 and a free-up size of 150.
        val sum = statisticsSize  - otherData.size
        findViewById<TextView>(R.id.af_scan_free_up_size).text = SizeUtils.formatSize(sum)
        findViewById<TextView>(R.id.af_cache_items).text =
            StringBuilder().append(String.format(
                getString(R.string.kp),
                otherData.count
            )).append(StringDecoder.decode(""))
                .append(SizeUtils.formatSize(otherData.size)).toString()

        findViewById<RelativeLayout>(R.id.load_layout).visibility = View.GONE
        // With nothing found (or nothing left after cleaning), the result screen replaces this
        // one.
        if(statisticsSize <= 0){
            goCleanResult()
            this@SCApplicationClearActivity.finish()
        }else{
            findViewById<ScrollView>(R.id.appclear_info_layout).visibility = View.VISIBLE

        // Tiles and sections are only ever hidden in this method, never shown again, so anything
        // hidden on one refresh stays hidden for the life of the activity.
        if (otherData.size <= 0) {
            findViewById<LinearLayout>(R.id.af_cache_files_ll).visibility = View.GONE
        }

            // When the four non-"other" categories total zero, the whole section is hidden;
            // otherwise only the empty tiles are hidden.
            if (sum <= 0) {
                findViewById<ConstraintLayout>(R.id.af_work_scan).visibility = View.GONE
            }else{

                if (secondaryData.size <= 0) {
                    findViewById<ConstraintLayout>(R.id.af_file_image_ll).visibility = View.GONE
                }

                if (primary.size <= 0) {
                    findViewById<ConstraintLayout>(R.id.af_file_videos_ll).visibility = View.GONE
                }


                if (tertiary.size <= 0) {
                    findViewById<ConstraintLayout>(R.id.af_file_audios_ll).visibility = View.GONE
                }

                if (quaternary.size <= 0) {
                    findViewById<ConstraintLayout>(R.id.af_file_files_ll).visibility = View.GONE
                }
            }

        // Texts are filled even for tiles hidden above.
        findViewById<TextView>(R.id.junk_size).text = SizeUtils.formatSize(otherData.size)
            findViewById<TextView>(R.id.af_image_sum).text = String.format(
            getString(R.string.kp),
                secondaryData.count
        )
            findViewById<TextView>(R.id.af_image_size).text = SizeUtils.formatSize(secondaryData.size)
            findViewById<TextView>(R.id.af_video_sum).text = String.format(
            getString(R.string.kp),
                primary.count
        )
            findViewById<TextView>(R.id.af_video_size).text = SizeUtils.formatSize(primary.size)
            findViewById<TextView>(R.id.af_audio_sum).text = String.format(
            getString(R.string.kp),
                tertiary.count
        )
            findViewById<TextView>(R.id.af_audio_size).text = SizeUtils.formatSize(tertiary.size)
            findViewById<TextView>(R.id.af_file_sum).text = String.format(
            getString(R.string.kp),
                quaternary.count
        )
            findViewById<TextView>(R.id.af_file_size).text = SizeUtils.formatSize(quaternary.size)

        }
    }

    private fun goCleanResult() {
        startActivityLogged(this, Intent(this@SCApplicationClearActivity,CleanResultActivity::class.java).apply {
            // On the scan-only path nothing was deleted, so an empty string is sent instead of a
            // size.
            if(mJunkCleanSize > 0){
                this.putExtra(StringDecoder.decode(""),SizeUtils.formatSize(mJunkCleanSize))
            }else{
                this.putExtra(StringDecoder.decode(""),"")
            }
            this.putExtra(StringDecoder.decode(""),mName)
        })
    }

    private fun startLoadingAnim(lottieName: String, searchString: String?) {
        // Loads the composition synchronously on the calling thread. If it is null, no animation
        // plays, but the layouts still switch.
        val composition = LottieComposition.Factory.fromFileSync(this, lottieName)
        composition?.let {
            findViewById<LottieAnimationView>(R.id.anim_view).setComposition(it)
            // Loops until cancelAnimation in loadFinishRefresh or onDestroy.
            findViewById<LottieAnimationView>(R.id.anim_view).repeatCount = LottieDrawable.INFINITE
            findViewById<LottieAnimationView>(R.id.anim_view).playAnimation()
        }

        findViewById<RelativeLayout>(R.id.load_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.scan_info_layout).visibility = View.GONE
        findViewById<ScrollView>(R.id.appclear_info_layout).visibility = View.GONE

        // The same loading layout serves both scanning and cleaning; only this text differs.
        findViewById<TextView>(R.id.search_tv).text = searchString
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling mainScope stops further UI blocks from starting on it after the activity is
        // gone.
        mainScope.cancel()
        findViewById<LottieAnimationView>(R.id.anim_view)?.cancelAnimation()
    }

    companion object {
        @JvmStatic
        fun startActivityLogged(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            // The log line is written even when the intent is null; only the start call is
            // skipped.
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }

}
