/*
 * Lists the entries returned by ApplicationClearManager.listInstalledApps, each opening its own
 * screen when tapped. onCreate inflates the layout, registers on the EventBus, sets up the toolbar
 * and then loads the list in a coroutine. Loading runs on mainScope, so the RecyclerView is set up
 * on the main thread once the list arrives. An AppClearEvent finishes the screen, and onDestroy
 * cancels the scope and unregisters.
 */
package com.mobile.cleaner.vip.applicationclear.activity

import android.os.Bundle
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mobile.cleaner.app.ui.base.ToolBarActivity
import com.mobile.cleaner.app.ui.functiontab.bean.FunctionTabItem
import com.mobile.cleaner.utils.PackageUtils
import com.mobile.cleaner.utils.StatusBarUtils
import com.mobile.cleaner.vip.applicationclear.AppClearEvent
import com.mobile.cleaner.vip.applicationclear.adapter.AppsCleanListAdapter
import com.mobile.cleaner.vip.applicationclear.manager.ApplicationClearManager

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SCAppsCleanListActivity : ToolBarActivity() {

    /**
     * Main-dispatcher scope owned by this activity; it is cancelled in onDestroy so a pending load
     * does not touch views afterwards.
     */
    private val mainScope = MainScope()

    private fun initData() {
        // listInstalledApps is called from inside the coroutine, and initRecyclerview runs after
        // it returns.
        mainScope.launch {
            val appsList = ApplicationClearManager.listInstalledApps(this@SCAppsCleanListActivity)
            initRecyclerview(appsList)
        }
    }

    private fun initRecyclerview(appsList: List<FunctionTabItem>) {
        val mAdapter = AppsCleanListAdapter(this, appsList)
        val mRecyclerView = findViewById<RecyclerView>(com.smart.mobile.cleaner.android.R.id.recyclerView)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    private fun initView() {
        val root = findViewById<ViewGroup>(com.smart.mobile.cleaner.android.R.id.wp)
        // Top padding equal to the status bar height keeps content below the bar, as the immersive
        // status bar is enabled.
        root.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        val toolbar = findViewById<Toolbar>(com.smart.mobile.cleaner.android.R.id.a4a)
        initActionBar(toolbar, getString(com.smart.mobile.cleaner.android.R.string.e7))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the status bar mode is set before the window content is
        // created.
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        setContentView(com.smart.mobile.cleaner.android.R.layout.b3)
        // Registration must be matched by the unregister in onDestroy, or the bus keeps a
        // reference to a dead activity.
        EventBus.getDefault().register(this)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppClearEvent) {
        // Skips finish when the activity is already finishing or destroyed.
        if (!PackageUtils.isDestroyedOrFinishing(this)) {
            finish()
        }
    }

}
