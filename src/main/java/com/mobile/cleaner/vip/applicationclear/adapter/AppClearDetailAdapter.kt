/*
 * Base adapter for grouped app-clear details in which every group has a header and no footer, and
 * children are shown only while the group is expanded. Header and child checkboxes keep selection
 * in step both ways: a header toggles all its items, and an item click recomputes the header
 * state. After each toggle the adapter redraws and passes all groups to ItemSelectListener.
 * Subclasses supply the child layout, how a child is drawn and what a child click does.
 */
package com.mobile.cleaner.vip.applicationclear.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox

import androidx.fragment.app.FragmentManager

import com.bytedance.applog.tracker.Tracker
import com.mobile.cleaner.app.ui.headeritem.BaseViewHolder
import com.mobile.cleaner.app.ui.headeritem.GroupedRecyclerViewAdapter
import com.mobile.cleaner.utils.SizeUtils
import com.mobile.cleaner.vip.applicationclear.bean.AppClearGroup
import com.mobile.cleaner.vip.applicationclear.bean.AppClearItem

import com.smart.mobile.cleaner.android.R

/**
 * mGroups is replaced only through updateData. The AppClearGroup and AppClearItem objects in it
 * are changed in place by checkbox clicks and expand or collapse calls.
 */
abstract class AppClearDetailAdapter(
      val context: Context,
      var mGroups: List<AppClearGroup>,
      val fragmentManager: FragmentManager
) : GroupedRecyclerViewAdapter(context) {

    private var itemSelectListener: ItemSelectListener? = null

    fun setItemSelectListener(itemSelectListener: ItemSelectListener) {
        this.itemSelectListener = itemSelectListener
    }

    fun collapseGroup(position: Int) {
        collapseGroup(position, true)
    }

    fun expandGroup(position: Int) {
        expandGroup(position, true)
    }

    override fun getChildLayout(position: Int): Int {
        return getItemLayoutId()
    }

    override fun hasHeader(groupPosition: Int): Boolean = true

    override fun getGroupCount(): Int {
        // mGroups is non-null, so the elvis fallback to 0 is never taken.
        return mGroups?.size ?: 0
    }

    /**
     * 是否是展开的分组位置
     */
    fun isExpand(position: Int): Boolean {
        return mGroups!![position].isExpanded
    }

    /**
     * A collapsed group reports no children, so only its header row is shown.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        if (!isExpand(groupPosition)) {
            return 0
        }
        return mGroups[groupPosition].items.size
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return com.smart.mobile.cleaner.android.R.layout.br
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        val group = mGroups!![groupPosition]
        holder!!.setText(com.smart.mobile.cleaner.android.R.id.a4s, SizeUtils.formatSize(group.totalSize))
        holder.setText(com.smart.mobile.cleaner.android.R.id.time, group.date)
        val checkView = holder.get<View>(R.id.checkbox)
        val checkBox = checkView as CheckBox
        checkBox.isChecked = group.isChecked
        checkBox.setOnClickListener {
            Tracker.onClick(it)
            // Flipping the header applies the new state to every item in the group, so an empty
            // group only flips its own flag.
            group.isChecked = !group.isChecked
            for (item in group.items) {
                item.isSelected = group.isChecked
            }
            changeDataSet()
            itemSelectListener?.onSelectionChanged(mGroups)
        }
    }

    override fun onBindChildViewHolder(
          holder: BaseViewHolder?,
          groupPosition: Int,
          childPosition: Int
    ) {
        val group = mGroups[groupPosition]
        val checkView = holder!!.get<View>(R.id.checkbox)
        val checkBox = checkView as CheckBox
        val child = group.items[childPosition]
        showItemView(holder, child)
        checkBox.isChecked = child.isSelected
        checkBox.setOnClickListener {
            Tracker.onClick(it)
            child.isSelected = !child.isSelected
            // containCheck becomes true as soon as one item is unselected. The header is therefore
            // checked only when all items are selected; for example, 2 of 3 selected leaves it
            // unchecked.
            var containCheck = false
            for (item in group.items) {
                if (!item.isSelected) {
                    containCheck = true
                    break
                }
            }
            group.isChecked = !containCheck
            changeDataSet()
            itemSelectListener?.onSelectionChanged(mGroups)
        }

        // The item is looked up again by childPosition when clicked, not taken from child.
        holder.itemView.setOnClickListener {
            Tracker.onClick(it)
            clickItem(group.items[childPosition])
        }
    }

    abstract fun clickItem(appClearItem: AppClearItem)

    abstract fun showItemView(holder: BaseViewHolder, child: AppClearItem)

    abstract fun getItemLayoutId(): Int

    /**
     * 收起
     *
     * @param isChangeDataSet 是否需要改变数据集
     */
    fun collapseGroup(position: Int, isChangeDataSet: Boolean) {
        // With isChangeDataSet true, only the group's child rows are removed; with false, the
        // whole list is redrawn instead.
        mGroups!![position].isExpanded = false
        if (isChangeDataSet) {
            removeChildren(position)
        } else {
            changeDataSet()
        }
    }

    /**
     * 展开
     */
    fun expandGroup(position: Int, isChangeDataSet: Boolean) {
        // The flag is set before insertChildren, so getChildrenCount already reports the items
        // being inserted.
        mGroups!![position].isExpanded = true
        if (isChangeDataSet) {
            insertChildren(position)
        } else {
            changeDataSet()
        }
    }

    override fun hasFooter(groupPosition: Int): Boolean = false

    override fun getFooterLayout(viewType: Int): Int {
        return 0
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder?, groupPosition: Int) {

    }


    /**
     * A null list is ignored and the current groups stay shown.
     */
    fun updateData(groups: List<AppClearGroup>?) {
        if (groups != null) {
            mGroups = groups
            notifyDataSetChanged()
        }
    }

    /**
     * Receives every group, not just the one that changed, after any checkbox click.
     */
    interface ItemSelectListener {
        fun onSelectionChanged(items: List<AppClearGroup>)
    }


}
