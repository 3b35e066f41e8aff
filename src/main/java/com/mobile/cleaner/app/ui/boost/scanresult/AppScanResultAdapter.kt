/*
 * Shows a list of scanned apps, each with an icon, a label and a checkbox, and reports a running
 * count of checked items through itemClick. The count starts at the list size. When the user
 * presses a checkbox, the bind-time listener calls updateItemData. That method sets the item's
 * selected flag, adjusts the count, replaces listData with fresh copies of every item and returns
 * the new count, which is then passed to itemClick.
 */
package com.mobile.cleaner.app.ui.boost.scanresult

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.tracker.Tracker
import com.smart.mobile.cleaner.android.R

class AppScanResultAdapter(
    var context: Context,
    var listData: List<ScanAppItem>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Running total of checked items, moved up or down by one per user toggle; for example, 5
     * items start at 5, and unchecking one makes it 4.
     */
    private var count = 0

    init {
        count = listData.size
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var appIcon: ImageView? = null
        var appName: TextView? = null
        var checkBox: CheckBox? = null
        init {
            appIcon = view.findViewById<View>(R.id.ea) as ImageView
            appName = view.findViewById<View>(R.id.eh) as TextView
            checkBox = view.findViewById<View>(R.id.id) as CheckBox
        }
    }
    /**
     * Changes the flag on the existing item at position, then rebuilds the whole list as new
     * ScanAppItem copies, so listData always points to a new list after a toggle.
     */
    private fun updateItemData(position: Int, selected: Boolean): Int {
        val tempData: MutableList<ScanAppItem> = ArrayList()
        listData.forEachIndexed { index, scanAppItem ->
            if (position == index) {
                scanAppItem.selected = selected
                if (selected) count++
                else count--
            }
            // The copy is made after the flag update, so the copied item at position carries the
            // new selected value.
            tempData.add(ScanAppItem(scanAppItem.icon, scanAppItem.label, scanAppItem.selected))
        }
        listData = tempData
        return count
    }
    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as ViewHolder
        val appItem = listData[position]
        myHolder.appIcon?.setBackgroundDrawable(appItem.icon)
        myHolder.appName?.text = appItem.label
        myHolder.checkBox?.isChecked = appItem.selected
        // Setting a listener on every bind replaces the one left on a recycled holder by its
        // previous item.
        myHolder.checkBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            Tracker.onCheckedChanged(buttonView, isChecked)
            // Only react to changes made by the user, not to ones made while binding
            if (buttonView.isPressed) {
                myHolder.checkBox?.isChecked = isChecked
                itemClick(updateItemData(position, isChecked))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.fk,
                parent, false
            )
        )
    }
}
