/*
 * Shows the app-clear detail groups as a single vertical column. It pairs a
 * LongItemAppClearDetailAdapter with a plain LinearLayoutManager in the base activity's two hooks.
 */
package com.mobile.cleaner.vip.applicationclear.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mobile.cleaner.vip.applicationclear.adapter.AppClearDetailAdapter
import com.mobile.cleaner.vip.applicationclear.adapter.LongItemAppClearDetailAdapter
import com.mobile.cleaner.vip.applicationclear.bean.AppClearGroup

/*
* @Description: 分组，每组Item竖向，一列
*/
class SCAppClearDetailLongItemActivity : AppClearDetailBaseActivity() {
    override fun getAppClearDetailAdapter(mGroups: List<AppClearGroup>): AppClearDetailAdapter {
        return LongItemAppClearDetailAdapter(this, mGroups, supportFragmentManager)
    }

    override fun getLayoutManager(adapter: AppClearDetailAdapter?): RecyclerView.LayoutManager {
        // A default LinearLayoutManager is vertical, so each header and child takes a full-width
        // row.
        return LinearLayoutManager(this)
    }
}
