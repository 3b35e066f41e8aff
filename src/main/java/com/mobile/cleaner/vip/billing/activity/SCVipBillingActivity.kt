/*
 * Shows a subscription page with a three-column grid of VIP benefits, a list of price plans, and
 * buttons to subscribe, close or restore a purchase. Plans come from VipContent.buildPlans. If
 * there are none, a progress view stays up until BillingManager calls onPurchasesUpdated. The
 * tapped plan's position is stored in mChooseIndex and passed to BillingManager.getProductDetail
 * when launching the billing flow. The subscribe button, the restore button and onResume each
 * install a PurchaseCallback with BillingManager.setListener. The first "purchased" report applies
 * the VIP state, opens SCVipBillingResultActivity and finishes this screen;
 * mHasUpdatePurchaseStatus makes sure this happens only once.
 */
package com.mobile.cleaner.vip.billing.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.SkuDetails
import com.smart.mobile.cleaner.android.R
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.app.ui.base.BaseActivity
import com.mobile.cleaner.utils.PackageUtils
import com.mobile.cleaner.utils.StatusBarUtils
import com.mobile.cleaner.utils.ToastUtils
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.mobile.cleaner.vip.billing.adapter.BillingFunctionListAdapter
import com.mobile.cleaner.vip.billing.adapter.BillingPriceListAdapter
import com.mobile.cleaner.vip.billing.bean.PlanItem
import com.mobile.cleaner.vip.billing.manager.BillingManager
import com.mobile.cleaner.vip.billing.manager.VipContent
import com.mobile.cleaner.vip.manager.VipSwitch
import com.simple.mpsdk.log.Logger2
import kotlinx.android.synthetic.main.be.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class SCVipBillingActivity : BaseActivity() {


    private val mainScope = MainScope()

    /**
     * Position in mBillingPriceList, set by the price adapter's click callback. It starts at 0, so
     * subscribing without tapping a plan uses the first one.
     */
    private var mChooseIndex = 0
    /**
     * Set to true when the first purchase is handled. It stops later "purchased" callbacks from
     * opening the result screen again, and stops onResume from installing the listener again.
     */
    private var mHasUpdatePurchaseStatus = false

    /**
     * Stays empty until initPriceRecycleView runs. While it is empty, the subscribe button shows a
     * toast instead of starting billing.
     */
    private var mBillingPriceList: List<PlanItem> = ArrayList()

    private fun initBillingFunctionRecycleView() {
        val list = VipContent.buildBenefits(this@SCVipBillingActivity)
        val adapter = BillingFunctionListAdapter(list);
        function_recyeleview.layoutManager = GridLayoutManager(this, 3)
        function_recyeleview.adapter = adapter
    }

    private fun initPriceRecycleView() {
        // The plan count decides what is visible. For example, 0 plans keeps the progress view
        // shown and the list hidden until onPurchasesUpdated swaps them.
        mBillingPriceList = VipContent.buildPlans(this)

        if (mBillingPriceList.size > 0) {
            price_list_progress.visibility = View.GONE
            price_recyeleview.visibility = View.VISIBLE
        } else {
            StatisticsReporter.onEvent(this@SCVipBillingActivity, StringDecoder.decode(""))
            price_list_progress.visibility = View.VISIBLE
            price_recyeleview.visibility = View.GONE
        }

        // The adapter gets the list as it is now, and its callback records the index of the tapped
        // plan.
        val adapter = BillingPriceListAdapter(mBillingPriceList) {
            mChooseIndex = it
        }
        price_recyeleview.layoutManager = LinearLayoutManager(this)
        price_recyeleview.adapter = adapter
    }


    private fun initView() {
        // Top padding equal to the status bar height keeps content clear of the immersive status
        // bar that onCreate turns on.
        wp.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        initBillingFunctionRecycleView()
        initPriceRecycleView()
        subscribe.setOnClickListener {
            // Checks the list built once in initPriceRecycleView. onPurchasesUpdated only changes
            // visibility and does not rebuild this list.
            if (mBillingPriceList.size == 0) {
                ToastUtils.showToast(applicationContext, getString(R.string.lh))
            } else {
                StatisticsReporter.onEventWithAnalyticsValue(
                    this@SCVipBillingActivity,
                    StringDecoder.decode(""),
                    mChooseIndex.toString()
                )
                // The listener is installed before the flow starts, so this screen's
                // onPurchaseState handles the outcome.
                setBillingPurchaseListener()
                BillingManager.launchBillingFlow(
                    this@SCVipBillingActivity,
                    BillingManager.getProductDetail(mChooseIndex)
                )
            }
        }

        close_btn.setOnClickListener {
            StatisticsReporter.onEvent(this@SCVipBillingActivity, StringDecoder.decode(""))
            finish()
        }


        restore_subscription.setOnClickListener {
            // The button is hidden and made unclickable while the restore runs, so it can't be
            // triggered twice. The callback below turns it back on.
            progress.visibility = View.VISIBLE
            restore_subscription.visibility = View.INVISIBLE
            restore_subscription.isClickable = false
            BillingManager.setListener(object : BillingManager.PurchaseCallback() {
                override fun onPurchaseState(purchased: Boolean, isAutoRecover: Boolean) {
                    // The callback can arrive after the activity has closed. In that case the
                    // views are left alone.
                    if (PackageUtils.isDestroyedOrFinishing(this@SCVipBillingActivity)) return
                    progress.visibility = View.GONE
                    restore_subscription.visibility = View.VISIBLE
                    restore_subscription.isClickable = true
                    // The same toast is shown whatever value of purchased is reported.
                    ToastUtils.showToast(
                        applicationContext,
                        getString(R.string.ok)
                    )
                }
            })
            // Restore reuses client initialization, and the result comes back through the listener
            // installed just above.
            BillingManager.initBillingClient(applicationContext, false)
        }
        // Runs once for each initView call, which means once per onCreate.
        StatisticsReporter.onEvent(this@SCVipBillingActivity, StringDecoder.decode(""))
    }

    private fun setBillingPurchaseListener() {
        BillingManager.setListener(object : BillingManager.PurchaseCallback() {
            override fun onPurchaseState(purchased: Boolean, isAutoRecover: Boolean) {
                Logger2.verbose(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + purchased
                )
                // Only the first true report passes. For example, if two "purchased" callbacks
                // arrive, only the first opens the result screen.
                if (purchased && !mHasUpdatePurchaseStatus) {
                    Logger2.verbose(StringDecoder.decode(""), StringDecoder.decode(""))
                    StatisticsReporter.onEventWithAnalytics(
                        this@SCVipBillingActivity,
                        StringDecoder.decode("")
                    )
                    mHasUpdatePurchaseStatus = true
                    //先刷新状态
                    VipSwitch.applyState(purchased, true)

                    // The result screen starts only after VipSwitch has the new state. Finishing
                    // right after removes this page from the back stack.
                    startActivityForResult(
                        Intent(
                            this@SCVipBillingActivity,
                            SCVipBillingResultActivity::class.java
                        ), 1234
                    )
                    finish()
                }
            }

            override fun onPurchasesUpdated(purchases: List<SkuDetails>) {
                super.onPurchasesUpdated(purchases)
                // The base callback runs first, then the views are updated only if the activity is
                // still alive.
                if (PackageUtils.isDestroyedOrFinishing(this@SCVipBillingActivity)) return
                price_list_progress.visibility = View.GONE
                price_recyeleview.visibility = View.VISIBLE
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turned on before setContentView; initView's status-bar padding depends on it.
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.be)
        initView()

    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Once a purchase has been handled, this activity is finishing, so the listener and client
        // setup are skipped.
        if (mHasUpdatePurchaseStatus) return
        // On each resume the listener is installed before the billing client starts, so purchase
        // reports from that start reach onPurchaseState.
        setBillingPurchaseListener()
        BillingManager.initBillingClient(applicationContext, false)
    }
}
