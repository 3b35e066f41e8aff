/*
 * Runs a security scan screen: after a privacy consent check it plays a staged progress animation
 * and then scans the installed apps. A cloud scan is started, and if it reports no progress within
 * a remotely configured timeout, the code steps through the user's apps locally instead. The
 * fields mScanStart and mErrorScanning decide which of the two paths may finish the scan. Results
 * with a score above 5 become risk entries that are published to VirusAppViewModel. The screen
 * then opens either the risk result screen or the generic clean result screen and finishes itself.
 */
package com.mobile.cleaner.vip.autosecurity.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.mobile.cleaner.CleanerApp
import com.smart.mobile.cleaner.android.R
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.ad.AdDisplayHelper
import com.mobile.cleaner.ad.AdManager
import com.mobile.cleaner.app.ui.base.ToolBarActivity
import com.mobile.cleaner.app.ui.cleanresult.CleanResultActivity
import com.mobile.cleaner.data.prefs.AppPreferences
import com.mobile.cleaner.report.functionReport.ReportHelper
import com.mobile.cleaner.utils.PackageUtils
import com.mobile.cleaner.utils.StatusBarUtils
import com.mobile.cleaner.utils.remoteconf.RemoteConfig
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.mobile.cleaner.vip.autosecurity.bean.VirusAppDetail
import com.mobile.cleaner.vip.autosecurity.bean.VirusAppGroup
import com.mobile.cleaner.vip.autosecurity.bean.VirusAppViewModel
import com.mobile.cleaner.vip.autosecurity.dialog.SecurityPrivacyDialog
import com.mobile.cleaner.vip.autosecurity.manager.SecurityScanHelper
import com.mobile.cleaner.vip.autosecurity.util.AppUtils
import com.mobile.cleaner.vip.autosecurity.view.AnimTextView
import com.safedk.android.utils.Logger
import com.trustlook.sdk.cloudscan.b_2
import com.trustlook.sdk.cloudscan.c_2
import com.trustlook.sdk.data.AppInfo
import com.trustlook.sdk.data.Region
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Random

/**
 * All scan work runs in mainScope, which onDestroy cancels, so pending delays and the local app
 * walk stop when the screen is destroyed.
 */
class SCSecurityActivity : ToolBarActivity() {

    private val TAG = StringDecoder.decode("")
    private val mainScope = MainScope()

    /**
     * Risk count read at setup. It is the number the risk text first counts up to, and the
     * starting number for the final count animation in scanFinish.
     */
    private var mNormalRiskSize = 0
    /**
     * Set by the first progress callback from the cloud scan. After the timeout, startScan reads
     * it to skip the local walk, and the failure callback reads it to decide whether to end the
     * scan.
     */
    private var mScanStart = false
    /**
     * Set once the local walk begins, so later cloud callbacks for results and progress are
     * ignored and cannot finish the screen a second time.
     */
    private var mErrorScanning = false
    /**
     * Percentage the animated scan bar stops at before the real scan takes over. It is chosen in
     * initData in the range 40 to 49.
     */
    private var mStartScanValue = 0

    /**
     * Null until initData runs, so the calls on it in startQuickScan and onDestroy are skipped if
     * the user declines consent.
     */
    private var cloudScanClient: b_2? = null

    /**
     * Must run before startScanProgress, because the animations divide progress using
     * mStartScanValue and read mNormalRiskSize, both set here.
     */
    private fun initData() {
        // Builds the scan client from a builder configured with a region and two 30000 values,
        // then keeps it for startQuickScan and onDestroy.
        val builder = b_2.c_2(this)
        builder.e(Region.INTL)
        builder.d(30000)
        builder.f(30000)
        cloudScanClient = builder.c()

        val context = CleanerApp.getContext()
        AdManager.loadAdWithListener(context, StringDecoder.decode(""), null)
        // nextInt(10) gives 0 to 9, so the value is 40 to 49. This leaves the real scan 51 to 60
        // percent of the bar to fill.
        mStartScanValue = Random().nextInt(10) + 40
        mNormalRiskSize = SecurityScanHelper.getRiskCount(applicationContext)

        StatisticsReporter.onSimpleEvent(this, StringDecoder.decode(""))

        AdDisplayHelper.showAd(this, findViewById<View>(R.id.ad_container) as FrameLayout)

        ReportHelper.configure(ReportHelper.channel, StringDecoder.decode(""), StringDecoder.decode(""))
    }

    private fun initView() {
        initActionBar(findViewById<View>(R.id.toolbar) as Toolbar, getString(com.smart.mobile.cleaner.android.R.string.s1))
        val itemView = findViewById<View>(com.smart.mobile.cleaner.android.R.id.wp) as ViewGroup
        itemView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
    }

    /**
     * Returns early if the screen is already finishing, so a late callback cannot start a second
     * result screen. A null list is treated like an empty one.
     */
    private fun scanFinish(list: List<AppInfo?>?) {
        if (PackageUtils.isDestroyedOrFinishing(this)) return

        val virusAppDetails: MutableList<VirusAppDetail> = ArrayList()
        if (list != null) {
            for (info in list) {
                Log.d(TAG, StringDecoder.decode("") + info!!.score + StringDecoder.decode("") + info.appName)
                // Only apps scoring above 5 count as risks. A score of exactly 5 is left out.
                if (info.score > 5) {
                    Log.d(TAG, StringDecoder.decode("") + info.virusName)
                    val appName: String = info.appName
                    val packageName: String = info.packageName
                    val category: String = AppUtils.getCategoryName(this, info.virusName)
                    virusAppDetails.add(VirusAppDetail(appName, packageName, category))
                }
            }
        }
        // The number of groups returned here, not the number of flagged apps, decides which screen
        // opens next.
        val items: List<VirusAppGroup?> = SecurityScanHelper.buildItems(applicationContext, false, virusAppDetails)
        val animTextView = findViewById<View>(R.id.security_risk_tv) as AnimTextView
        // Counts the risk text from the count read at setup to the new group count over 500 ms.
        animTextView.setTextWithNumberAnim(StringDecoder.decode(""), mNormalRiskSize, items.size, 500)
        // Publishes the results through a shared model value, since the next screen is started
        // with no result extras.
        VirusAppViewModel.virusAppInfoListData.value = SecurityScanHelper.buildResultItems(applicationContext, virusAppDetails)

        // Any risk group opens the risk result screen. Otherwise the clean result screen opens
        // with extra value 5 and an event is reported.
        if (items.size > 0) {
            val intent = Intent(this, SCSecurityResultActivity::class.java)
            startActivitySafely(this@SCSecurityActivity, intent)
        } else {
            val intent = Intent(this, CleanResultActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), 5)
            startActivitySafely(this@SCSecurityActivity, intent)
            StatisticsReporter.onSimpleEvent(this@SCSecurityActivity, StringDecoder.decode(""))
        }
        // Finishes right away, so pressing back from the result screen does not return to the
        // scan.
        finish()
    }

    /**
     * Starts the cloud scan, passing a callback object. In it, d reports progress, c delivers the
     * result list, b reports a failure code and message, and a and e only log and report events.
     */
    private fun startQuickScan() {
        cloudScanClient?.M(object : c_2 {
            override fun a() {
                Log.d(TAG, StringDecoder.decode(""))
                StatisticsReporter.onSimpleEvent(this@SCSecurityActivity, StringDecoder.decode(""))
            }

            override fun b(code: Int, message: String?) {
                if (mErrorScanning) {
                    Log.d(TAG, StringDecoder.decode(""))
                }
                Log.d(TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + message)
                StatisticsReporter.logEvent(this@SCSecurityActivity, StringDecoder.decode(""), code.toString())
                // Progress was reported, so the local fallback will not run: end the scan here
                if (mScanStart) {
                    scanFinish(null)
                }
            }

            // A final list arriving after the local walk began is dropped. Otherwise it goes
            // straight to scanFinish.
            override fun c(list: MutableList<AppInfo?>?) {
                if (mErrorScanning) {
                    Log.d(TAG, StringDecoder.decode(""))
                    return
                }
                StatisticsReporter.onSimpleEvent(this@SCSecurityActivity, StringDecoder.decode(""))
                scanFinish(list)
            }

            // The first call marks the scan as started, which stops startScan from running the
            // local walk once the timeout ends.
            override fun d(current: Int, total: Int, info: AppInfo?) {
                if (mErrorScanning) {
                    Log.d(TAG, StringDecoder.decode(""))
                    return
                }
                mScanStart = true

                Log.d(TAG, StringDecoder.decode("") + current + StringDecoder.decode("") + total +
                        StringDecoder.decode("") + info?.appName)
                // Maps the cloud progress onto the part of the bar above mStartScanValue. For
                // example, a start of 45 with current 3 of 10 gives 45 + 165 / 10 = 61 through
                // integer division, and current equal to total gives 100.
                val increaseProgress: Int = (mStartScanValue + (current * (100 - mStartScanValue)) / total)
                val progressText = findViewById<View>(R.id.progress) as TextView
                progressText.visibility = View.VISIBLE
                val progressBar = findViewById<View>(R.id.progressbar_scan) as ProgressBar
                progressBar.progress = increaseProgress
                if (increaseProgress <= 100) {
                    progressText.text = String.format(
                        getString(com.smart.mobile.cleaner.android.R.string.rw), increaseProgress.toString() + "%")
                }
            }

            override fun e() {
                Log.d(TAG, StringDecoder.decode(""))
                StatisticsReporter.onSimpleEvent(this@SCSecurityActivity, StringDecoder.decode(""))
            }
        })
    }

    /**
     * Called from the scan animation once it reaches mStartScanValue. It waits out the timeout on
     * the IO dispatcher and resumes on the main thread, so the view updates that follow are made
     * there.
     */
    private fun startScan() {
        mainScope.launch {
            val timeout = (RemoteConfig.getDefaultTimeout()).toLong()

            // A timeout of zero or less never starts the cloud scan. The delay then returns at
            // once, and the local walk runs.
            if (timeout > 0) {
                startQuickScan()
            }

            withContext(Dispatchers.IO) {
                delay(timeout)
            }

            // Any progress reported by the cloud scan during the wait hands completion to its
            // callbacks, so the local walk is skipped.
            if (mScanStart) {
                return@launch
            }

            // The cloud scan reported no progress in time: walk the installed apps locally instead
            StatisticsReporter.onSimpleEvent(this@SCSecurityActivity, StringDecoder.decode(""))

            mErrorScanning = true

            // The local walk finds no risks and always ends with an empty list. The 50 ms pause
            // per app only paces the progress display.
            val applicationInfos: MutableList<PackageInfo?> = AppUtils.getUserApps(this@SCSecurityActivity)
            val appCount = applicationInfos.size
            applicationInfos?.let {
                var count = 0
                for (info in it) {
                    count += 1
                    logPackage(this@SCSecurityActivity, count - 1, appCount, info)
                    withContext(Dispatchers.IO) {
                        delay(50)
                    }
                    // count starts at 1, so the final app gives exactly 100. For example, a start
                    // of 40 with app 5 of 10 gives 40 + 300 / 10 = 70.
                    val increaseProgress: Int = (mStartScanValue + (count * (100 - mStartScanValue)) / appCount)
                    val progressText = findViewById<View>(R.id.progress) as TextView
                    progressText.visibility = View.VISIBLE
                    val progressBar = findViewById<View>(R.id.progressbar_scan) as ProgressBar
                    progressBar.progress = increaseProgress
                    try {
                        if (increaseProgress <= 100) {
                            progressText.text = String.format(
                                getString(com.smart.mobile.cleaner.android.R.string.rw), increaseProgress.toString() + "%")
                        }
                    } catch (ignored: Exception) {
                    }
                    // Ends the walk after the last app, passing an empty list to scanFinish.
                    if (count >= appCount) {
                        StatisticsReporter.onSimpleEvent(this@SCSecurityActivity, StringDecoder.decode(""))
                        scanFinish(ArrayList<AppInfo?>())
                    }
                }
            }
        }
    }

    private fun logPackage(activity: SCSecurityActivity, index: Int, totalCount: Int, info: PackageInfo?) {
        Log.d(
            TAG, StringDecoder.decode("") + index + StringDecoder.decode("") + totalCount +
                    StringDecoder.decode("") + info?.applicationInfo?.packageName
                    + StringDecoder.decode("") + mStartScanValue
        )
    }

    /**
     * Plays a looping scan animation, waits one second, and then animates the first bar from 0 to
     * 100 over 4 s. When that reaches 100, a second bar is animated up to mStartScanValue.
     */
    private fun startScanProgress() {
        mainScope.launch {
            val composition = LottieComposition.Factory.fromFileSync(this@SCSecurityActivity, StringDecoder.decode(""))
            composition?.let { findViewById<LottieAnimationView>(R.id.scan_animation)?.setComposition(it) }
            findViewById<LottieAnimationView>(R.id.scan_animation)?.repeatCount = LottieDrawable.INFINITE
            findViewById<LottieAnimationView>(R.id.scan_animation)?.playAnimation()

            withContext(Dispatchers.IO) {
                delay(1000)
            }

            // Gives a value from 0 to mStartScanValue minus 1. When the second animation passes
            // it, the initial risk count animation is shown.
            var endValue = Random().nextInt(mStartScanValue) + 0 //rand to show
            // ofInt with a single value animates from 0 up to 100.
            val valueAnimator = ValueAnimator.ofInt(100)
            valueAnimator.setDuration(4000)
            valueAnimator.addUpdateListener { animator -> onInitAnimationUpdate(this@SCSecurityActivity, endValue, animator) }
            valueAnimator.start()
        }
    }

    /**
     * The finishing check keeps frames that arrive after the screen closes from touching its
     * views.
     */
    private fun onInitAnimationUpdate(activity: SCSecurityActivity, endValue: Int, animator: ValueAnimator) {
        if (!PackageUtils.isDestroyedOrFinishing(activity)) {
            val value = animator.animatedValue as Int
            findViewById<ProgressBar>(R.id.progressbar_init).progress = value

            // Starts the second stage, a 2 s animation from 0 to mStartScanValue, once the first
            // bar is full.
            if (value >= 100) {
                val valueAnimator = ValueAnimator.ofInt(mStartScanValue)
                valueAnimator.setDuration(2000)
                valueAnimator.addUpdateListener { animator -> onScanAnimationUpdate(this@SCSecurityActivity, endValue, animator) }
                valueAnimator.start()
            }
        }
    }

    /**
     * Shows the animated value as the percentage text and as progress on the scan bar.
     */
    private fun onScanAnimationUpdate(activity: SCSecurityActivity, endValue: Int, animator: ValueAnimator) {
        if (!PackageUtils.isDestroyedOrFinishing(activity)) {
            val value = animator.animatedValue as Int
            val textView = findViewById<TextView>(R.id.progress)
            textView.visibility = View.VISIBLE
            try {
                textView.text = String.format(
                    getString(com.smart.mobile.cleaner.android.R.string.rw), value.toString() + "%")
            } catch (ignored: Exception) {
            }

            findViewById<ProgressBar>(R.id.progressbar_scan).progress = value

            // Fires only when the value is above 0 and equals endValue, so an endValue of 0 never
            // triggers the count from 0 to mNormalRiskSize.
            if (!(value <= 0 || value != endValue)) {
                findViewById<AnimTextView>(R.id.security_risk_tv).setTextWithNumberAnim(StringDecoder.decode(""), 0, mNormalRiskSize, 800)
            }

            // The last frame reaches mStartScanValue, and this is where the real scan begins.
            if (value >= mStartScanValue) {
                startScan()
            }
        }
    }

    /**
     * overridePendingTransition(0, 0) removes the enter transition. The layout is set before
     * initView looks up the toolbar and header views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(true)
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        setContentView(com.smart.mobile.cleaner.android.R.layout.ar)
        initView()

        // A stored consent flag skips the dialog. Otherwise accepting saves the flag and starts
        // setup, while declining closes the screen without any scan.
        if (AppPreferences.getInstance().getBooleanValue(StringDecoder.decode(""))) {
            initData()
            startScanProgress()
        } else {
            SecurityPrivacyDialog() { result ->
                if (result) {
                    AppPreferences.getInstance().putBooleanValue(StringDecoder.decode(""), true)
                    initData()
                    startScanProgress()
                } else {
                    finish()
                }
            }.show(supportFragmentManager, StringDecoder.decode(""))
        }
    }

    /**
     * Cancelling mainScope stops any pending delay, animation stage or local walk, and the client
     * call runs only if initData created the client.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
        findViewById<LottieAnimationView>(R.id.scan_animation)?.cancelAnimation()
        cloudScanClient?.B()
    }

    companion object {
        @JvmStatic
        fun startActivitySafely(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            // A null intent is ignored, so no activity is started.
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }
}
