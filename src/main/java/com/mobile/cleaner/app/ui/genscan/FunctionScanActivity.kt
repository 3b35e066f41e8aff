/*
 * Runs a timed scanning screen for one function type, read from an intent extra, and then shows
 * that function's result or kill screen. onCreate calls initData, which preloads ads, and then
 * initView, which sets up theme, toolbar and reporting. initView then either hands off to
 * SaverActionDispatcher while in cool-down, or prefetches scan data and starts one of two
 * animations. Both animations end in showScanResultListFragment, which puts a ScanResultFragment
 * or a KillApFragment into the jf container. mFunctionType is shared by every step, and
 * mProgressAnim holds whichever animator is running so onDestroy can cancel it.
 */
package com.mobile.cleaner.app.ui.genscan

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.mobile.cleaner.CleanerApp
import com.smart.mobile.cleaner.android.R.id
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.ad.AdDisplayHelper
import com.mobile.cleaner.ad.AdManager
import com.mobile.cleaner.ad.AdRemoteConfig
import com.mobile.cleaner.ad.AdShowHelper
import com.mobile.cleaner.app.ui.base.ToolBarActivity
import com.mobile.cleaner.app.ui.boost.BoostTheme
import com.mobile.cleaner.app.ui.boost.KillApFragment
import com.mobile.cleaner.app.ui.boost.scanresult.AppScanDataUtil
import com.mobile.cleaner.app.ui.boost.scanresult.ScanResultFragment
import com.mobile.cleaner.app.ui.boost.scanresult.ScanningResultRemindDialog
import com.mobile.cleaner.app.ui.saver.SaverActionDispatcher
import com.mobile.cleaner.data.prefs.AppPreferences
import com.mobile.cleaner.report.functionReport.ReportHelper
import com.mobile.cleaner.utils.PackageUtils
import com.mobile.cleaner.utils.StatusBarUtils
import com.mobile.cleaner.utils.remoteconf.RemoteConfig
import com.smart.mobile.cleaner.android.R

class FunctionScanActivity : ToolBarActivity() {
    /**
     * Starts as a decoded default and is replaced in initView by the intent extra when present;
     * title, theme, animation, report name and fragments all branch on it.
     */
    private var mFunctionType: String = StringDecoder.decode("")
    /**
     * Holds either the colour animator from initLottie or the progress animator from
     * startCountDown, whichever was started last.
     */
    private var mProgressAnim: ValueAnimator? = null
    private var mScanResultFragment: ScanResultFragment? = null
    /**
     * Filled by ScanResultFragment through onCountUpdated and passed as text to the back-press
     * dialog; stays 0 until the fragment reports.
     */
    private var mScanResultAppCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ae)
        // initData runs before initView, so the isCoolDownStatus check inside initData sees the
        // default mFunctionType, not the intent value.
        initData()
        initView()
    }

    private fun initData() {
        // Clears the shared scanning flag; showScanResultListFragment sets it back to true once
        // results are shown.
        AppScanDataUtil.scanning = false
        // Three branches pick which decoded ad key to preload: one for cool-down, otherwise one of
        // two depending on whether remote config enables a further key.
        if (isCoolDownStatus()) {
            AdManager.loadAd(
                CleanerApp.getContext(),
                StringDecoder.decode("")
            )
        } else {
            if (AdRemoteConfig.isAdEnabled(StringDecoder.decode(""))) {
                AdManager.loadAd(
                    CleanerApp.getContext(),
                    StringDecoder.decode("")
                )
            } else {
                AdManager.loadAd(
                    CleanerApp.getContext(),
                    StringDecoder.decode("")
                )
            }
        }
        AdShowHelper.showAd(this, null)
    }

    private fun initView() {
        val intent = intent
        if (intent != null) {
            // With no extra, mFunctionType keeps its default and BoostTheme is not applied.
            val functionType = intent.getStringExtra(StringDecoder.decode(""))
            if (functionType != null) {
                mFunctionType = functionType
                BoostTheme.setup(this, functionType)
            }
        }
        // Pads the wp container by the status bar height so its content starts below the bar drawn
        // over the immersive layout.
        this.findViewById<ViewGroup>(R.id.wp)
            .setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        initActionBar(findViewById<Toolbar>(id.toolbar), getTitleName())
        // The first matching branch wins; a type matching none gives an empty report name.
        val reportName = when (this.mFunctionType) {
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            else -> ""
        }
        ReportHelper.configure(
            ReportHelper.channel,
            reportName,
            StringDecoder.decode("")
        )
        // In cool-down the scan and animations are skipped entirely and the action is dispatched
        // at once.
        if (this.isCoolDownStatus()) {
            SaverActionDispatcher.dispatchAction(mFunctionType, this, false)
            return
        }
        val context: Context =
            getApplicationContext()
        AppScanDataUtil.prefetchScanResult(context, mFunctionType)

        AdDisplayHelper.showAd(this, findViewById<FrameLayout>(id.ad_container))

        initAnimLayoutBg()
        initLottie()
    }

    /**
     * One type gets colour ig, every type except a second decoded one gets white, and that second
     * type keeps the layout's own background.
     */
    private fun initAnimLayoutBg() {
        if ((mFunctionType == StringDecoder.decode(""))) {
            val resources = this.getResources()
            if (resources != null) {
                findViewById<LinearLayout>(id.anim_layout).setBackgroundColor(
                    resources
                        .getColor(R.color.ig)
                )
            }
        } else if (mFunctionType != StringDecoder.decode("")) {
            val resources = this.getResources()
            if (resources != null) {
                findViewById<LinearLayout>(id.anim_layout).setBackgroundColor(
                    resources
                        .getColor(com.smart.mobile.cleaner.android.R.color.white)
                )
            }
        }
    }

    private fun initLottie() {
        // Cool-down-style path: it shows the cool views, fades the root background between two
        // colours and swaps in results when the fade ends.
        if (mFunctionType == StringDecoder.decode("")) {
            val resources = this.getResources()
            val colorStart =
                resources.getColor(R.color.i_)
            val resources2 = this.getResources()
            val colorEnd =
                resources2.getColor(R.color.i9)
            findViewById<LottieAnimationView>(id.cool_anim_view).setVisibility(View.VISIBLE)
            findViewById<TextView>(id.cool_content).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(id.anim_layout).setVisibility(View.GONE)
            // The asset loads synchronously on the main thread; if no composition is returned the
            // view stays empty but the colour fade and hand-off still run.
            val composition =
                LottieComposition.Factory.fromFileSync(this, lottieFilePath)
            if (composition != null) {
                findViewById<LottieAnimationView>(id.cool_anim_view).setComposition(composition)
            }
            // A repeat count of -1 loops the animation without end; the view is only hidden in
            // onAnimationEnd.
            findViewById<LottieAnimationView>(id.cool_anim_view).setRepeatCount(-1)
            val colorAnim = ValueAnimator()
            colorAnim.setIntValues(colorStart, colorEnd)
            // ArgbEvaluator interpolates each colour channel separately over 4000 ms, so halfway
            // through each channel is about the average of its start and end.
            colorAnim.setEvaluator(ArgbEvaluator())
            colorAnim.setDuration(4000L)
            colorAnim.addUpdateListener { animation: ValueAnimator ->
                val value = animation.animatedValue
                val color = value as Int
                val layout = this.findViewById<RelativeLayout>(id.root_layout)
                layout?.setBackgroundColor(color)
            }
            colorAnim
                .addListener(object : AnimatorListenerAdapter() {
                    // Cancelling the animator in onDestroy also delivers onAnimationEnd, so this
                    // guard keeps a destroyed activity from touching views or committing a
                    // fragment.
                    override fun onAnimationEnd(animation: Animator) {
                        if (PackageUtils.isDestroyedOrFinishing(this@FunctionScanActivity)) return
                        this@FunctionScanActivity.findViewById<LottieAnimationView>(id.cool_anim_view)
                            .setVisibility(View.GONE)
                        this@FunctionScanActivity.findViewById<TextView>(id.cool_content)
                            .setVisibility(View.GONE)
                        this@FunctionScanActivity.findViewById<LinearLayout>(id.anim_layout)
                            .setVisibility(View.GONE)
                        this@FunctionScanActivity.findViewById<FrameLayout>(id.content_container)
                            .setVisibility(View.VISIBLE)
                        showScanResultListFragment()
                    }
                })
            findViewById<LottieAnimationView?>(id.cool_anim_view)
                ?.playAnimation()
            colorAnim.start()
            mProgressAnim = colorAnim
            return
        }
        // Every other type loops anim_view and drives progress text through startCountDown.
        val composition = LottieComposition.Factory.fromFileSync(this, this.lottieFilePath)
        if (composition != null) {
            findViewById<LottieAnimationView>(id.anim_view).setComposition(composition)
        }
        findViewById<LottieAnimationView>(id.anim_view).setRepeatCount(-1)
        findViewById<LottieAnimationView>(id.anim_view).playAnimation()
        startCountDown()
    }

    /**
     * Chooses the Lottie asset for the type; the final branch covers every other value, including
     * the default.
     */
    private val lottieFilePath: String
        get() {
            if (mFunctionType == StringDecoder.decode("")) {
                return StringDecoder.decode("")
            } else if (mFunctionType == StringDecoder.decode("")) {
                return StringDecoder.decode("")
            } else {
                return StringDecoder.decode("")
            }
        }
    /**
     * True only when RemoteConfig enables the other option and the type is one of three keys whose
     * own preference (isExpiredN, isExpiredR or isExpiredO) is not yet expired; && binds tighter
     * than ||, so each type is paired with its own check.
     */
    private fun isCoolDownStatus(): Boolean {
        return (RemoteConfig.isOtherOptionEnabled() &&
                (((TextUtils.equals(mFunctionType, StringDecoder.decode("")) &&
                        !AppPreferences.getInstance().isExpiredN()) ||
                        TextUtils.equals(mFunctionType, StringDecoder.decode("")) &&
                        !AppPreferences.getInstance().isExpiredR()) ||
                        TextUtils.equals(
                            mFunctionType,
                            StringDecoder.decode("")
                        ) &&
                        !AppPreferences.getInstance().isExpiredO()))
    }

    private fun startCountDown() {
        // One type shows both the percentage and content text; another shows only the content
        // text, set to string eu in white.
        if (mFunctionType == StringDecoder.decode("")) {
            findViewById<TextView>(id.progress_tv).visibility = View.VISIBLE
            findViewById<TextView>(id.content_tv).visibility = View.VISIBLE
        } else if (mFunctionType == StringDecoder.decode("")) {
            findViewById<TextView>(id.content_tv).visibility = View.VISIBLE
            findViewById<TextView>(id.content_tv).text = this.getString(R.string.eu)
            findViewById<TextView>(id.content_tv).setTextColor(
                this.getResources()
                    .getColor(com.smart.mobile.cleaner.android.R.color.white)
            )
        }
        // The keyframes are evenly spaced in the animated fraction. With the default symmetric
        // interpolator, the fraction at 2500 ms is 0.5, which falls halfway between 20 and 60, so
        // the text reads 40%. 100 is reached only on the final frame.
        mProgressAnim = ValueAnimator.ofInt(0, 20, 60, 100)
        mProgressAnim
            ?.setDuration(5000L)
        mProgressAnim
            ?.addUpdateListener { animation: ValueAnimator ->
                val `object` = animation.getAnimatedValue()
                val progress = `object` as Int
                // Frames can still arrive after the activity is finishing, so view updates are
                // skipped then.
                if (PackageUtils.isDestroyedOrFinishing(this)) {
                    return@addUpdateListener
                }
                findViewById<TextView>(id.progress_tv).setText(progress.toString() + "%")
                // Reaching 100 stops the looping Lottie and reveals the content container before
                // results are shown.
                if (progress >= 100) {
                    findViewById<LottieAnimationView>(id.anim_view).cancelAnimation()
                    findViewById<FrameLayout>(id.content_container).setVisibility(View.VISIBLE)
                    findViewById<LinearLayout>(id.anim_layout).setVisibility(View.GONE)
                    showScanResultListFragment()
                }
            }
        mProgressAnim
            ?.start()
    }

    /**
     * Calls the superclass back handling directly, bypassing the dialog logic in the override
     * below.
     */
    private fun onFinish() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // The remind dialog appears only while the keyed ad is enabled and getIsScanning reports
        // false; otherwise the screen closes at once.
        if (AdRemoteConfig.isAdEnabled(StringDecoder.decode("")) && !getIsScanning()) {
            val dialog = ScanningResultRemindDialog()
            dialog.setSceneData(this.mFunctionType, mScanResultAppCount.toString())
            dialog.setScanningRemindListener(object : ScanningResultRemindDialog.ScanningRemindListener {
                // Marks scanning and asks the result fragment, if one was created, to kill the
                // listed apps.
                override fun onConfirmKill() {
                    setIsScanning(true)
                    if (mScanResultFragment != null) {
                        mScanResultFragment!!.doKillApp()
                    }
                }

                // Shows the keyed interstitial when that key is enabled, then closes the screen.
                override fun onCancel() {
                    if (AdRemoteConfig.isAdEnabled(StringDecoder.decode(""))) {
                        AdManager.showAdInActivity(
                            this@FunctionScanActivity,
                            StringDecoder.decode("")
                        )
                    }
                    onFinish()
                }
            })
            dialog.show(supportFragmentManager, StringDecoder.decode(""))
        } else {
            onFinish()
        }
    }

    private fun showKillApFragment() {
        // Makes the ad area visible again; showScanResultListFragment hides it.
        val adLayout = this.findViewById<FrameLayout>(id.ad_layout)
        adLayout?.setVisibility(View.VISIBLE)

        val fragment = KillApFragment()
        fragment.setFunctionType(this.mFunctionType)
         // commitAllowingStateLoss lets this commit run from animation or listener callbacks after
         // state may have been saved, at the cost of losing the transaction on restore.
         this.getSupportFragmentManager().beginTransaction().replace(
            R.id.jf,
            fragment,
            StringDecoder.decode("")
        )
            .commitAllowingStateLoss()
    }

    private fun showScanResultListFragment() {
        // Without the keyed ad enabled, the result list is skipped and the kill screen is shown
        // directly.
        if (AdRemoteConfig.isAdEnabled(StringDecoder.decode(""))) {
            setIsScanning(false)
            val adLayout = this.findViewById<FrameLayout>(id.ad_layout)
            adLayout?.setVisibility(View.GONE)
            AppScanDataUtil.scanning = true

            // Shows an already fetched ad, with AdEventListener to reload it on failure, or
            // otherwise starts loading one for later.
            if (AdManager.hasFetchedAd(this, StringDecoder.decode(""))) { // 展示逻辑
                AdManager.showAdInActivityWithListener(
                    this,
                    StringDecoder.decode(""),
                    AdEventListener()
                )
            } else {
                AdManager.loadAd(
                    CleanerApp.getContext(),
                    StringDecoder.decode("")
                )
            }

            // A new fragment is built on every call; replace drops any previous one in jf.
            mScanResultFragment = ScanResultFragment.newInstance(this.mFunctionType)
            mScanResultFragment!!
                .setOnKillAppListener(object : ScanResultFragment.KillAppListener {
                    override fun onKillClick() {
                        // Tapping kill marks scanning, so a later back press skips the dialog, and
                        // swaps in the kill screen.
                        setIsScanning(true)
                        this@FunctionScanActivity.showKillApFragment()
                    }

                    override fun onCountUpdated(listSize: Int) {
                        mScanResultAppCount = listSize
                    }
                })
            getSupportFragmentManager()
                .beginTransaction()
                .replace(
                    R.id.jf,
                    mScanResultFragment!!,
                    StringDecoder.decode("")
                )
                .commitAllowingStateLoss()

            // 取消掉已经显示的扫描弹窗
            this.dismissScanningDialog()

            return
        }
        this.showKillApFragment()
    }

    /**
     * Picks one of three title strings; any unmatched type gets av.
     */
    fun getTitleName(): String {
        var tittle: String
        if ((mFunctionType == StringDecoder.decode(""))) {
            tittle = this.getString(R.string.aw)
        } else if (mFunctionType == StringDecoder.decode("")) {
            tittle = this.getString(R.string.au)
        } else {
            tittle = this.getString(R.string.av)
        }
        return tittle
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the looping Lottie and the stored animator; cancelling the colour animator also
        // runs its end listener, which returns early on the destroyed check.
        findViewById<LottieAnimationView?>(id.anim_view)?.cancelAnimation()
        if (mProgressAnim != null) {
            mProgressAnim!!.cancel()
        }
    }
}
