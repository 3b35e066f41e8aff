/*
 * Turns a flat list of clearable items into date groups on the IO dispatcher. The list is first
 * sorted newest first. buildDateGroups then collects each distinct formatted date in first-seen
 * order and gathers the matching items with their summed size, so groups come out newest date
 * first.
 */
package com.mobile.cleaner.vip.applicationclear.bean

import android.content.Context
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ApplicationClearListModel{

    /**
     * The pattern sets how fine the grouping is: any two timestamps that format to the same string
     * land in the same group.
     */
    val  dateFormat: DateFormat = SimpleDateFormat(
        com.mobile.cleaner.StringDecoder.decode(""), Locale.getDefault()
    )


    /**
     * 根据日期列出数据
     */
    suspend fun getApplicationClearDataList(context: Context?,lableList: MutableList<AppClearItem>?):List<AppClearGroup> {
     return   withContext(Dispatchers.IO) {

            // A list of zero or one item is already in order, so sorting is skipped. sortWith
            // reorders the caller's own list in place.
            if (lableList != null && lableList.size > 1) {
                // sort by last modified date, most recent first
                 lableList.sortWith(kotlin.Comparator { app1, app2 -> compareValues(app2.lastModified,app1.lastModified) })
            }
            return@withContext buildDateGroups( context,lableList!!.size,lableList)
        }
    }



    private  fun buildDateGroups( context: Context?,logCount: Int, labelList:MutableList<AppClearItem>): List<AppClearGroup> {
        val dateGroups: MutableList<AppClearGroup> = ArrayList()

        val dateList: MutableList<String> = ArrayList()
        for (i in 0 until logCount) {
            val nowDate = dateFormat.format(labelList.get(i).lastModified)
            if (!dateList.contains(nowDate))
                dateList.add(nowDate)
        }

        for (d in dateList) {
            var totalSize: Long = 0
            val groupItems: MutableList<AppClearItem> = ArrayList()
            for (i in 0 until logCount) {
                // Each date rescans the whole list and formats every timestamp again. For example,
                // items of 3 MB and 2 MB that format to the same date produce one group with a
                // totalSize of 5 MB.
                if (d == dateFormat.format(labelList.get(i).lastModified)) {
                    groupItems.add(labelList.get(i))
                    totalSize += labelList.get(i).size
                }
            }
            for (i in groupItems.indices) {
                // This clears the flag on the shared item objects themselves, so any earlier
                // selection is lost when the items are regrouped.
                groupItems[i].isSelected = false
            }

            // Every new group starts expanded and unchecked.
            dateGroups.add(AppClearGroup(d, totalSize,  groupItems,true,false))
        }
        return dateGroups
    }

}
