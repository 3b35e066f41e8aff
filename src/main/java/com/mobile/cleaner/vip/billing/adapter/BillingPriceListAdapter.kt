/*
 * Displays plan choices as selectable RecyclerView rows and reports which one the user picks. Each
 * bind copies a PlanItem's strings into five text views. It then picks one of two backgrounds,
 * depending on whether the row is the selected one. A tap stores the row's position, hands it to
 * the clickIndex callback and rebinds every row so the highlight moves.
 */
package com.mobile.cleaner.vip.billing.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.tracker.Tracker
import com.mobile.cleaner.vip.billing.bean.PlanItem
import com.smart.mobile.cleaner.android.R

class BillingPriceListAdapter(
    var billingPriceDataList: List<PlanItem>,
    var clickIndex: (Int) -> Unit
) : RecyclerView.Adapter<BillingPriceListAdapter.ViewHolder>() {

    /**
     * Index of the highlighted row. Because it starts at 0, the first plan shows as selected
     * before any tap, but clickIndex is not called until a row is tapped.
     */
    private var clickItemIndex = 0

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(com.smart.mobile.cleaner.android.R.id.title)!!
        val desc: TextView = view.findViewById(R.id.ke)!!
        val price: TextView = view.findViewById(R.id.uj)!!
        val priceOld: TextView = view.findViewById(R.id.ul)!!
        val tag: TextView = view.findViewById(R.id.a2w)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.dh, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return billingPriceDataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = billingPriceDataList[position]
        holder.title.text = data.title
        holder.desc.text = data.sku
        holder.price.text = data.price
        holder.priceOld.text = data.period
        holder.tag.text = data.description
        holder.itemView.setBackgroundResource(if (clickItemIndex == position) R.drawable.he else R.drawable.hf)

        holder.itemView.setOnClickListener { view ->
            Tracker.onClick(view)
            // The position is read at tap time because the bound position can be stale after items
            // move. If the row is detached, it is NO_POSITION (-1), and no row is highlighted.
            clickItemIndex = holder.adapterPosition
            clickIndex(clickItemIndex)
            // Rebinds all rows so the old selection reverts to the other background. For example,
            // tapping row 2 gives row 2 the selected drawable and every other row the default.
            notifyDataSetChanged()
        }

        // Old price is shown struck through
        holder.priceOld.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }
}
