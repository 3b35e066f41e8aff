/*
 * List rows for the app-clear detail list: each row shows the item's label plus one line with its
 * last-modified date and human-readable size, and a tap always passes the item to the manager's
 * file opener.
 */
package com.mobile.cleaner.vip.applicationclear.adapter

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.mobile.cleaner.app.ui.headeritem.BaseViewHolder
import com.mobile.cleaner.utils.SizeUtils
import com.mobile.cleaner.vip.applicationclear.bean.AppClearGroup
import com.mobile.cleaner.vip.applicationclear.bean.AppClearItem
import com.mobile.cleaner.vip.applicationclear.bean.ApplicationClearListModel
import com.mobile.cleaner.vip.applicationclear.manager.ApplicationClearManager
import com.smart.mobile.cleaner.android.R

class LongItemAppClearDetailAdapter(context: Context, list: List<AppClearGroup>
                                ,  fragmentManager: FragmentManager
):AppClearDetailAdapter(context,list,fragmentManager){


    override fun getItemLayoutId(): Int {
        return R.layout.bs;
    }

    override fun showItemView(holder: BaseViewHolder, item: AppClearItem) {
        // This uses the same dateFormat that groups items, so the date text here equals the date
        // key of the group the row belongs to.
        holder.setText(R.id.lo,ApplicationClearListModel.dateFormat.format(item.lastModified)+" "+SizeUtils.formatSize(item.size))
        holder.setText(R.id.lu,item.label)
    }

    override fun clickItem(item: AppClearItem) {
        ApplicationClearManager.openFile(context,item)
    }

}
