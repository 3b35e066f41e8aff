/*
 * Shows the app-clear detail groups as a grid by overriding the two hooks of
 * AppClearDetailBaseActivity. It supplies a GridAppClearDetailAdapter and a
 * GroupedGridLayoutManager built with the same adapter.
 */
package com.mobile.cleaner.vip.applicationclear.activity

import androidx.recyclerview.widget.RecyclerView

import com.mobile.cleaner.app.ui.headeritem.layoutmanager.GroupedGridLayoutManager
import com.mobile.cleaner.vip.applicationclear.adapter.AppClearDetailAdapter
import com.mobile.cleaner.vip.applicationclear.adapter.GridAppClearDetailAdapter
import com.mobile.cleaner.vip.applicationclear.bean.AppClearGroup

/*
* @Description: 分组
*/
class SCAppClearDetailGridActivity : AppClearDetailBaseActivity() {
    override fun getAppClearDetailAdapter(mGroups: List<AppClearGroup>): AppClearDetailAdapter {
        return GridAppClearDetailAdapter(this, mGroups, supportFragmentManager)
    }

    override fun getLayoutManager(adapter: AppClearDetailAdapter?): RecyclerView.LayoutManager {
        // The 4 sets the column count of the grid.
        return GroupedGridLayoutManager(this, 4, adapter)
    }
}
