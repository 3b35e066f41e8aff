/*
 * Shows a list of IconItem rows in a RecyclerView. Each row is inflated from one layout and filled
 * with the item's text and icon resource. The billingResult flag is read at bind time and decides
 * whether each bound icon is also tinted with a fixed colour.
 */
package com.mobile.cleaner.vip.billing.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mobile.cleaner.vip.billing.bean.IconItem
import com.smart.mobile.cleaner.android.R

class BillingFunctionListAdapter(
    var billingPriceDataList: List<IconItem>,
    var billingResult: Boolean = false,
) : RecyclerView.Adapter<BillingFunctionListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views must exist in the inflated layout. The !! makes a missing id throw when the
         * holder is created, not later when it is bound.
         */
        val name: TextView = view.findViewById(R.id.sg)!!
        val icon: ImageView = view.findViewById(com.smart.mobile.cleaner.android.R.id.icon)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.df, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return billingPriceDataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = billingPriceDataList[position]
        holder.name.text = data.text
        holder.icon.setImageResource(data.iconRes)
        // The flag is checked on every bind, so changing billingResult affects only rows bound
        // after the change.
        if (billingResult) {
            holder.icon.setColorFilter(holder.icon.context.resources.getColor(R.color.b6))
        }
    }
}
