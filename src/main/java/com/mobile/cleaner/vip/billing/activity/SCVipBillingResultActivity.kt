/*
 * Confirmation screen shown after a purchase: it lists the VIP benefits in a three-column grid,
 * and its close button returns RESULT_OK and finishes.
 */
package com.mobile.cleaner.vip.billing.activity

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.smart.mobile.cleaner.android.R
import com.mobile.cleaner.app.ui.base.BaseActivity
import com.mobile.cleaner.utils.StatusBarUtils
import com.mobile.cleaner.vip.billing.adapter.BillingFunctionListAdapter
import com.mobile.cleaner.vip.billing.manager.VipContent
import kotlinx.android.synthetic.main.bg.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class SCVipBillingResultActivity : BaseActivity() {


    private val mainScope = MainScope()

    private fun initBillingFunctionRecycleView() {
        val list = VipContent.buildBenefits(this@SCVipBillingResultActivity)
        // Uses the same benefit list and grid as the main billing page, except that the adapter
        // gets true as its second argument.
        val adapter = BillingFunctionListAdapter(list, true);
        function_recyeleview.layoutManager = GridLayoutManager(this, 3)
        function_recyeleview.adapter = adapter
    }

    private fun initView() {
        wp.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        initBillingFunctionRecycleView()
        close_btn.setOnClickListener {
            // The billing activities launch this screen with request code 1234, and RESULT_OK is
            // set for that request before closing.
            setResult(Activity.RESULT_OK)
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bg)
        initView()

    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
    }

}
