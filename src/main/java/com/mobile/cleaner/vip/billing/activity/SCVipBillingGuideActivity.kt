package com.mobile.cleaner.vip.billing.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.smart.mobile.cleaner.android.R
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.app.ui.base.BaseActivity
import com.mobile.cleaner.utils.StatusBarUtils
import com.mobile.cleaner.utils.ToastUtils
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.mobile.cleaner.vip.billing.adapter.BillingGuideListAdapter
import com.mobile.cleaner.vip.billing.bean.PlanItem
import com.mobile.cleaner.vip.billing.manager.BillingManager
import com.mobile.cleaner.vip.billing.manager.VipContent
import com.mobile.cleaner.vip.manager.VipSwitch
import com.simple.mpsdk.log.Logger2
import kotlinx.android.synthetic.main.bf.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class SCVipBillingGuideActivity : BaseActivity() {


    private val mainScope = MainScope()

    private var mChooseIndex = 0
    private var mHasUpdatePurchaseStatus = false

    private var mBillingPriceList: List<PlanItem> = ArrayList()

    private fun initBillingFunctionRecycleView() {
        mBillingPriceList = VipContent.buildPlans(this)
        val list = VipContent.buildBenefits(this@SCVipBillingGuideActivity,true,mBillingPriceList)
        val adapter = BillingGuideListAdapter(list);
        function_recyeleview.layoutManager = LinearLayoutManager(this)
        function_recyeleview.adapter = adapter
    }

    private fun initView() {
        wp.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        val composition =
            LottieComposition.Factory.fromFileSync(
                this@SCVipBillingGuideActivity,
                StringDecoder.decode("")
            )
        if (composition != null) lottieView.composition = composition
        lottieView.repeatCount = LottieDrawable.INFINITE
        lottieView.playAnimation()
        initBillingFunctionRecycleView()
        subscribe.setOnClickListener {
            if (mBillingPriceList.size == 0) {
                ToastUtils.showToast(applicationContext, getString(R.string.lh))
            } else {
                StatisticsReporter.onEventWithAnalyticsValue(
                    this@SCVipBillingGuideActivity,
                    StringDecoder.decode(""),
                    mChooseIndex.toString()
                )
                setBillingPurchaseListener()
                // The guide page always purchases the last plan
                mChooseIndex = mBillingPriceList.size - 1
                BillingManager.launchBillingFlow(
                    this@SCVipBillingGuideActivity,
                    BillingManager.getProductDetail(mChooseIndex)
                )
            }
        }

        close_btn.setOnClickListener {
            StatisticsReporter.onEvent(this@SCVipBillingGuideActivity, StringDecoder.decode(""))
            finish()
        }


        StatisticsReporter.onEvent(this@SCVipBillingGuideActivity, StringDecoder.decode(""))
    }

    private fun setBillingPurchaseListener() {
        BillingManager.setListener(object : BillingManager.PurchaseCallback() {
            override fun onPurchaseState(purchased: Boolean, isAutoRecover: Boolean) {
                Logger2.verbose(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + purchased
                )
                if (purchased && !mHasUpdatePurchaseStatus) {
                    Logger2.verbose(StringDecoder.decode(""), StringDecoder.decode(""))
                    StatisticsReporter.onEventWithAnalytics(
                        this@SCVipBillingGuideActivity,
                        StringDecoder.decode("")
                    )
                    mHasUpdatePurchaseStatus = true
                    //先刷新状态
                    VipSwitch.applyState(purchased, true)

                    startActivityForResult(
                        Intent(
                            this@SCVipBillingGuideActivity,
                            SCVipBillingResultActivity::class.java
                        ), 1234
                    )
                    finish()
                }
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bf)
        initView()

    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
        lottieView?.cancelAnimation()
    }

    override fun onResume() {
        super.onResume()
        if (mHasUpdatePurchaseStatus) return
        setBillingPurchaseListener()
        BillingManager.initBillingClient(applicationContext, false)
    }
}
