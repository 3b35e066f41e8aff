package com.mobile.cleaner.vip.autosecurity.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.percentlayout.widget.PercentRelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.smart.mobile.cleaner.android.R
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.ad.AdManager
import com.mobile.cleaner.ad.AdRemoteConfig
import com.mobile.cleaner.ad.AnimationUtils2
import com.mobile.cleaner.app.ui.base.ToolBarActivity
import com.mobile.cleaner.app.ui.functionrecommend.FunctionRecommendUtil
import com.mobile.cleaner.data.prefs.AppPreferences
import com.mobile.cleaner.report.functionReport.ReportHelper
import com.mobile.cleaner.utils.PackageUtils
import com.mobile.cleaner.utils.StatusBarUtils
import com.mobile.cleaner.utils.ThreadUtils
import com.mobile.cleaner.utils.remoteconf.RemoteConfig
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.mobile.cleaner.vip.autosecurity.adapter.SecurityResultAdapter
import com.mobile.cleaner.vip.autosecurity.bean.VirusAppGroup
import com.mobile.cleaner.vip.autosecurity.bean.VirusAppViewModel
import com.mobile.cleaner.vip.autosecurity.manager.SecurityScanHelper
import com.smart.mobile.cleaner.android.R as AppR

class SCSecurityResultActivity : ToolBarActivity() {

    private var mAdShowing = false
    private var mClickItemPos = 0
    private var mSecurityRiskAdapter: SecurityResultAdapter? = null

    private val riskList: MutableList<VirusAppGroup>
        get() = VirusAppViewModel.virusAppInfoListData.value!!

    override fun onBackPressed() {
        try {
            if (findViewById<PercentRelativeLayout>(R.id.ads_alert).visibility == View.VISIBLE) {
                return
            }
            if (!mAdShowing) {
                if (AdRemoteConfig.isAdEnabled(StringDecoder.decode(""))) {
                    FunctionRecommendUtil.goRecommendFunction(this, true)
                } else {
                    FunctionRecommendUtil.goRecommendFunction(this, false)
                }
            } else {
                FunctionRecommendUtil.goRecommendFunction(this, false)
            }
        } catch (e: Exception) {
            super.onBackPressed()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.at)
        initData()
        initView()
        FunctionRecommendUtil.markSelectedAsync(-1)
        ReportHelper.configure(
            ReportHelper.channel,
            ReportHelper.version,
            StringDecoder.decode("")
        )
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initData() {
        StatisticsReporter.onSimpleEvent(this, StringDecoder.decode(""))
        updateLayoutView()
        val list = riskList
        showRiskList(list)

        if (AppPreferences.getInstance()
                .getLaunchCount() < RemoteConfig.getIntValue()
        ) {
            AppPreferences.getInstance().incrementLaunchCount()
        }
        reportVirusEvent(list)
    }

    private fun initIconYes() {
        val composition = LottieComposition.Factory.fromFileSync(
            this,
            StringDecoder.decode("")
        )

        findViewById<LottieAnimationView>(R.id.ic_yes)?.composition = composition!!

        findViewById<LottieAnimationView>(R.id.ic_yes)?.addAnimatorListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                if (!mAdShowing && AdManager.hasFetchedAd(
                        this@SCSecurityResultActivity,
                        StringDecoder.decode("")
                    )
                ) {
                    showAdsAlert()
                } else {
                    showResultInfoWithAnimation()
                }
            }
        })
        findViewById<LottieAnimationView>(R.id.ic_yes)?.playAnimation()

    }

    private fun initView() {
        initActionBar(findViewById<Toolbar>(R.id.toolbar), getString(AppR.string.s1))
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        val titleBar = findViewById<ViewGroup>(AppR.id.wp)
        titleBar.setPadding(0, statusBarHeight, 0, 0)
        initIconYes()
    }

    private fun reportVirusEvent(list: MutableList<VirusAppGroup>) {
        for (v in list) {
            when (v.riskLevel) {
                0 -> {
                    StatisticsReporter.logEvent(
                        this,
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
                1 -> {
                    StatisticsReporter.logEvent(
                        this,
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
                3 -> {
                    StatisticsReporter.logEvent(
                        this,
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
                4 -> {
                    StatisticsReporter.logEvent(
                        this,
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
            }
        }

        StatisticsReporter.logEvent(
            this, StringDecoder.decode(""), "" + list.size
        )
    }

    private fun showAdsAlert() {
        if (RemoteConfig.isEnabledForKey(StringDecoder.decode(""))) {
            AnimationUtils2.fadeIn(
                findViewById<PercentRelativeLayout>(R.id.ads_alert),
                object : AnimationUtils2.AnimationCallback() {
                    override fun onCycleRestart() {
                        super.onCycleRestart()
                        showAdsAndEnd()
                    }

                    override fun onFadeOutEnd() {
                        super.onFadeOutEnd()
                        findViewById<PercentRelativeLayout>(R.id.ads_alert).visibility =
                            View.GONE
                    }

                    override fun onFadeInStart() {
                        super.onFadeInStart()
                        findViewById<PercentRelativeLayout>(R.id.ads_alert).visibility =
                            View.VISIBLE
                    }
                }
            )
        } else {
            showAdsAndEnd()
        }
    }


    private fun showAdsAndEnd() {
        mAdShowing = true
        AdManager.showAdInActivity(this, StringDecoder.decode(""))
        val activity = this

        findViewById<LottieAnimationView>(R.id.ic_yes).postDelayed({
            if (PackageUtils.isDestroyedOrFinishing(activity)) {
                return@postDelayed
            }
            activity.showResultInfoWithAnimation()
        }, 1000)
    }

    private fun showResultInfoWithAnimation() {
        try {
            val activity = this
            ThreadUtils.postDelayed({
                if (PackageUtils.isDestroyedOrFinishing(activity)) return@postDelayed
                activity.findViewById<LottieAnimationView>(R.id.ic_yes)?.cancelAnimation()
                activity.findViewById<LottieAnimationView>(R.id.ic_yes)?.visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.result_layout)?.visibility = View.VISIBLE
            }, 1500)
        } catch (ignored: Exception) {
        }

    }


    private fun showRiskList(list: MutableList<VirusAppGroup>) {
        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mSecurityRiskAdapter = SecurityResultAdapter(this, list, object :
            SecurityResultAdapter.ClickListener {
            override fun onItemClick(position: Int) {
                mClickItemPos = position
                updateLayoutView()
            }
        })

        val animationController: LayoutAnimationController = AnimationUtils.loadLayoutAnimation(this, AppR.anim.z)
        findViewById<RecyclerView>(R.id.recycler_view)?.layoutAnimation = animationController
        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mSecurityRiskAdapter
        findViewById<RecyclerView>(R.id.recycler_view)?.scheduleLayoutAnimation()

    }

    private fun updateLayoutView() {
        try {
            val virusNum = riskList.size - 1
            findViewById<TextView>(R.id.scan_result)?.text =
                Html.fromHtml(getString(AppR.string.hw, virusNum))
        } catch (e: Exception) {
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val virusAppInfoList = riskList
        if (requestCode == 3) {
            if (!SecurityScanHelper.isAccessibilityServiceEnabled(this)) {
                virusAppInfoList.removeAt(mClickItemPos)
                mSecurityRiskAdapter!!.notifyItemRemoved(mClickItemPos)
                VirusAppViewModel.virusAppInfoListData.value = virusAppInfoList
                updateLayoutView()
                StatisticsReporter.onSimpleEvent(
                    this,
                    StringDecoder.decode("")
                )
                return
            }
        }
        if (resultCode == RESULT_OK && (requestCode == 0 || requestCode == 1 || requestCode == 4)) {
            showRiskList(riskList)
            updateLayoutView()
            if (requestCode == 4) {
                StatisticsReporter.onSimpleEvent(
                    this,
                    StringDecoder.decode("")
                )
            }
        }
    }

    companion object {
        @JvmField
        val EXTRA_JUNK_CLEAN_INFO = StringDecoder.decode("")

        private val TAG = SCSecurityResultActivity::class.java.simpleName
    }
}
