/*
 * Shows large files in a grouped RecyclerView, with one always-present header per LargeFileGroup
 * and one child row per file when the group is expanded; groups never have footers. Selection is
 * two-way: ticking a header selects or clears every file in it, and ticking a file recomputes the
 * header's state. After each change the adapter publishes the same mGroups list through
 * mGroupLiveData so observers can react. Tapping a row opens LargeFileDetailDialog on the given
 * FragmentManager, and updateData swaps in a new group list.
 */
package com.mobile.cleaner.app.ui.largefile

import android.content.Context
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.mobile.cleaner.app.ui.headeritem.BaseViewHolder
import com.mobile.cleaner.app.ui.headeritem.GroupedRecyclerViewAdapter
import com.mobile.cleaner.app.ui.largefile.viewmodel.LargeFileGroup
import com.mobile.cleaner.data.largefile.base.BaseLargeFile
import com.mobile.cleaner.utils.SizeUtils
import com.smart.mobile.cleaner.android.R
import java.util.ArrayList

class LargeFileAdapter(
    val context: Context,
    var mGroups: List<LargeFileGroup>,
    val fragmentManager: FragmentManager,
    var mGroupLiveData: MutableLiveData<List<LargeFileGroup>>
) : GroupedRecyclerViewAdapter(context) {
    override fun getHeaderLayout(viewType: Int): Int = R.layout.bu

    override fun getFooterLayout(viewType: Int) = ResourcesCompat.ID_NULL

    override fun getChildLayout(viewType: Int) = R.layout.bt

    override fun hasHeader(groupPosition: Int) = true

    override fun hasFooter(groupPosition: Int) = false

    override fun getGroupCount() = mGroups.size

    /**
     * A collapsed group reports zero children, so the base adapter draws only its header.
     */
    override fun getChildrenCount(groupPosition: Int) =
        if (!isExpand(groupPosition)) 0 else mGroups[groupPosition].files.size

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val group = mGroups[groupPosition]
        holder.setText(R.id.a48, context.resources.getString(group.titleRes))
        holder.setImageDrawable(R.id.ea, context.resources.getDrawable(group.iconRes))

        holder.get<ImageView>(R.id.fc)

        val checkbox = holder.get<CheckBox>(com.smart.mobile.cleaner.android.R.id.checkbox)

        checkbox.isChecked = group.isSelected
        // Flips the group flag and copies it to every file in the group.
        checkbox.setOnClickListener {
            group.isSelected = !group.isSelected
            mGroups[groupPosition].files.forEachIndexed { index, it ->
                it.isSelected = group.isSelected
                // Publishes once, after the last file is updated; a group with no files is toggled
                // but not published.
                if (index == mGroups[groupPosition].files.size - 1) {
                    mGroupLiveData.value = mGroups
                }
            }

            changeDataSet()
        }
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {}

    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val group = mGroups[groupPosition]
        // Rebuilds the row's data from the category's files entry keyed by groupPosition, or uses
        // an empty list if that entry is missing.
        val allFileList: MutableList<BaseLargeFile> =
            group.category!!.files[groupPosition]?.values?.toMutableList() ?: ArrayList()


        // Largest first; a list of zero or one item needs no sorting.
        if (allFileList.size > 1) {
            allFileList.sortWith(SizeComparator())
        }

        // Positions past the sorted list leave the row's views unbound.
        if (childPosition >= allFileList.size) {
            return
        }

        holder.setText(R.id.lv, SizeUtils.formatSize(allFileList[childPosition].size) + "")
        // Size and name come from the sorted list, while selection state comes from group.files at
        // the same position.
        val child = group.files[childPosition]
        val checkbox = holder.get<CheckBox>(com.smart.mobile.cleaner.android.R.id.checkbox)
        holder.setText(R.id.lu, allFileList[childPosition].fileName)
        checkbox.isChecked = child.isSelected
        checkbox.setOnClickListener {
            child.isSelected = !child.isSelected
            var hasUnSelect = false
            // Any unselected file leaves hasUnSelect true; returning from the lambda only moves on
            // to the next file.
            group.files.forEach {
                if (!it.isSelected) {
                    hasUnSelect = true
                    return@forEach
                }
            }

            // The header is ticked only when every file is selected, for example 3 of 3 ticks it
            // and 2 of 3 clears it.
            mGroups[groupPosition].isSelected = !hasUnSelect
            changeDataSet()
            mGroupLiveData.value = mGroups
        }
        // The dialog receives the file at this position in the sorted list.
        holder.itemView.setOnClickListener {
            val largeFileDetailDialog = LargeFileDetailDialog.newInstance(allFileList[childPosition])
            largeFileDetailDialog.show(fragmentManager, LargeFileTypeInfoFragment.getTag())
        }
    }

    fun isExpand(groupPosition: Int): Boolean {
        return mGroups[groupPosition].isExpanded
    }

    @JvmOverloads
    fun collapseGroup(groupPosition: Int, isAnim: Boolean = true) {
        mGroups[groupPosition].isExpanded = false
        if (isAnim) {
            removeChildren(groupPosition)
        } else {
            changeDataSet()
        }
    }

    /**
     * Mirrors collapseGroup: the expanded flag is set before the children are inserted, so
     * getChildrenCount already returns the file count.
     */
    @JvmOverloads
    fun expandGroup(groupPosition: Int, isAnim: Boolean = true) {
        mGroups[groupPosition].isExpanded = true
        if (isAnim) {
            insertChildren(groupPosition)
        } else {
            changeDataSet()
        }
    }

    /**
     * A null list is ignored and the current groups are kept.
     */
    fun updateData(mGroups: List<LargeFileGroup>?) {
        mGroups?.run {
            this@LargeFileAdapter.mGroups = this
            notifyDataSetChanged()
        }
    }
}
