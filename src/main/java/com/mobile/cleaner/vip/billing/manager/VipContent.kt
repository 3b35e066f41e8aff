/*
 * Builds the VIP screen's benefit rows and plan entries from resources and the billing product
 * list, matching the lists by position. Both builders catch any exception and return the items
 * added before it, so a failure gives a shorter list, not a crash.
 */
package com.mobile.cleaner.vip.billing.manager

import android.content.Context
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.vip.billing.bean.IconItem
import com.mobile.cleaner.vip.billing.bean.PlanItem
import com.smart.mobile.cleaner.android.R

object VipContent {

    /**
     * Only three entries, indexed by product position, so a fourth product throws and stops
     * buildPlans at three plans.
     */
    private var titleResIds = arrayListOf<Int>(
        R.string.o_,
        R.string.ob,
        R.string.od
    )

    private var detailResIds = arrayListOf<Int>(
        R.string.kc,
        R.string.hn,
        R.string.ho
    )

    private var benefitResIds = arrayListOf<Int>(
        R.string.q9,
        R.string.wr,
        R.string.e_,
        R.string.ec,
        R.string.ig,
        R.string.dh
    )

    private var iconResIds = arrayListOf<Int>(
        R.drawable.o0,
        R.drawable.ot,
        R.drawable.kh,
        R.drawable.kj,
        R.drawable.ld,
        R.drawable.k5,
    )

    fun buildBenefits(
        context: Context,
        isVip: Boolean = false,
        currentVipPlans: List<PlanItem> = ArrayList(),
    ): List<IconItem> {

        val list = ArrayList<IconItem>()
        try {
            // Benefit i takes icon i, so both lists must keep the same length.
            benefitResIds.forEachIndexed { index, resId ->
                val value = context.getString(resId)
                list.add(IconItem(value, iconResIds[index]))
                if (isVip) {
                    // VIP users get one extra row after the last benefit, priced from the last
                    // plan, so six benefits give seven rows; an empty plan list throws here after
                    // the six rows are added.
                    if (index == benefitResIds.size - 1) {
                        val price = currentVipPlans[currentVipPlans.size - 1].price
                        val regularPriceHint =
                            String.format(context.getString(R.string.x3), price)
                        list.add(IconItem(regularPriceHint, R.drawable.or))
                    }
                }
            }

            return list
        } catch (e: Exception) {
            // keep the items built so far
        }
        return list
    }

    fun buildPlans(context: Context): List<PlanItem> {
        val list = ArrayList<PlanItem>()
        try {
            val plans = BillingManager.productDetails
            plans.forEachIndexed { index, planItem ->
                val rawText = planItem.description
                // A missing delimiter makes indexOf return -1, so substring throws and the loop
                // ends with the plans built so far.
                val period = rawText.substring(0, rawText.indexOf(StringDecoder.decode("")))
                val price = planItem.price
                val tag = rawText.substring(
                    rawText.indexOf(StringDecoder.decode("")) + 1,
                    rawText.indexOf(StringDecoder.decode(""))
                )

                val planTitle = context.getString(titleResIds[index])

                val planDescription = context.getString(detailResIds[index])
                val planItem = PlanItem(planTitle, period, price, tag, planDescription)

                list.add(planItem)
            }
            return list
        } catch (e: java.lang.Exception) {
            // keep the plans built so far
        }
        return list
    }
}
