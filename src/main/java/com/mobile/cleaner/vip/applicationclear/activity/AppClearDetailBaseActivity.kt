/*
 * Shows the removable files of one category of app data as a grouped, expandable list and deletes
 * the files the user selects. The category key comes from the launching intent. The list is built
 * from the shared total-data LiveData map through ApplicationClearListModel, and subclasses supply
 * the adapter and layout manager. The adapter's selection callback keeps a running size total and
 * a list of selected items, which the clean button and the deletion coroutine read. Deletion runs
 * on an IO coroutine next to a fixed wait, then opens the result screen, rebuilds the list and
 * writes an updated map back into the shared LiveData.
 */
package com.mobile.cleaner.vip.applicationclear.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.smart.mobile.cleaner.android.R
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.app.ui.base.ToolBarActivity
import com.mobile.cleaner.app.ui.cleanresult.CleanResultActivity
import com.mobile.cleaner.ad.AdManager
import com.mobile.cleaner.utils.PackageUtils
import com.mobile.cleaner.utils.SizeUtils
import com.mobile.cleaner.utils.StatusBarUtils
import com.mobile.cleaner.utils.ToastUtils
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.mobile.cleaner.vip.applicationclear.AppClearEvent
import com.mobile.cleaner.vip.applicationclear.adapter.AppClearDetailAdapter
import com.mobile.cleaner.vip.applicationclear.bean.ApplicationClearListModel
import com.mobile.cleaner.vip.applicationclear.bean.ApplicationClearViewModel
import com.mobile.cleaner.vip.applicationclear.bean.AppClearGroup
import com.mobile.cleaner.vip.applicationclear.bean.AppClearItem
import com.mobile.cleaner.vip.applicationclear.manager.ApplicationClearManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses only choose how the groups are rendered, through the adapter and layout-manager
 * factories; loading, selection, deletion and the result flow are all handled here.
 */
abstract class AppClearDetailBaseActivity : ToolBarActivity() {

    /**
     * Holds the main-thread coroutines for list building and post-deletion UI updates, and is
     * cancelled in onDestroy.
     */
    private val mainScope = MainScope()
    /**
     * Sum of item.size over the currently selected items; zero makes the clean button show a toast
     * instead of the confirm dialog.
     */
    var totalCleanSize = 0L
    /**
     * Category key that picks both the toolbar title and the list from the shared map; initView
     * overwrites it from the intent.
     */
    var mType: String = ApplicationClearManager.secondaryCategory
    var mName: String = ""
    /**
     * Replaced with a fresh list on every selection change; deleteChooseFile walks it to know what
     * to delete.
     */
    private var mSelectDeleteAppList: MutableList<AppClearItem>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        //透明状态栏
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        setContentView(com.smart.mobile.cleaner.android.R.layout.b1)
        EventBus.getDefault().register(this)
        // initView must run before initData, because initData reads mType, which initView takes
        // from the intent.
        initView()
        initData()
        StatisticsReporter.onEventWithValue(this,StringDecoder.decode(""), mName)
        loadCleanResultAd()
    }

    /**
     * May return null, in which case showList sets a null adapter and attaches no listeners.
     */
    abstract fun getAppClearDetailAdapter(dataList: List<AppClearGroup>): AppClearDetailAdapter?

    abstract fun getLayoutManager(mAdapter: AppClearDetailAdapter?): RecyclerView.LayoutManager


    private fun initData() {
        mainScope.launch {
            val totalData =
                ApplicationClearViewModel.applicationClearTotalData.value
            // Null when the map is not loaded yet or has no entry for mType; it is passed on
            // unchanged to the list model.
            val groupData: MutableList<AppClearItem>? = totalData?.get(mType)
            val dataList = ApplicationClearListModel.getApplicationClearDataList(this@AppClearDetailBaseActivity, groupData)
            showList(dataList)
        }
    }

    private fun initView() {
        intent?.let {
            // A missing extra falls back to the same category as the field default.
            mType = it.getStringExtra(ApplicationClearManager.defaultLabel) ?: ApplicationClearManager.secondaryCategory
            mName = it.getStringExtra(StringDecoder.decode("")) ?: ""
        }
        // Pushes the content below the status bar, since onCreate makes the status bar
        // transparent.
        findViewById<ViewGroup>(com.smart.mobile.cleaner.android.R.id.wp).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        // Any key outside the four known categories gives an empty title.
        val title = when (mType) {
            ApplicationClearManager.secondaryCategory -> {
                getString(com.smart.mobile.cleaner.android.R.string.kl)
            }
            ApplicationClearManager.primaryCategory -> {
                getString(com.smart.mobile.cleaner.android.R.string.wp)
            }
            ApplicationClearManager.quaternaryCategory -> {
                getString(com.smart.mobile.cleaner.android.R.string.jj)
            }
            ApplicationClearManager.tertiaryCategory -> {
                getString(com.smart.mobile.cleaner.android.R.string.e8)
            }
            else -> {
                ""
            }
        }
        initActionBar(findViewById<Toolbar>(R.id.toolbar), title)
        findViewById<TextView>(R.id.clean_btn).setOnClickListener {
            // For example, with nothing selected the total is 0, so the user only gets a toast.
            if (totalCleanSize <= 0L) {
                ToastUtils.showToast(this, getString(com.smart.mobile.cleaner.android.R.string.ps))
            } else {
                AlertDialog.Builder(this)
                    .setTitle(com.smart.mobile.cleaner.android.R.string.hu)
                    .setMessage(com.smart.mobile.cleaner.android.R.string.vv)
                    .setPositiveButton(getString(com.smart.mobile.cleaner.android.R.string.ht)) { dialog, which ->
                        Observable.create<Unit> {
                            cleanSelectedFiles()
                        }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()

                    }.setNegativeButton(getString(com.smart.mobile.cleaner.android.R.string.cancel)) { dialog, which ->
                        dialog.dismiss()
                    }.create().show()
            }
        }
    }

    private fun loadCleanResultAd(){
        // Loads the ad only when none has been fetched yet; this check also runs each time the
        // result screen returns.
        if(!AdManager.hasFetchedAd(applicationContext,StringDecoder.decode(""))){
            AdManager.loadAd(applicationContext,StringDecoder.decode(""))
        }
    }

    fun showList(dataList: List<AppClearGroup>) {
        val mAdapter = getAppClearDetailAdapter(dataList)
        // The subclass receives the adapter, so it can configure its layout manager from it.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = getLayoutManager(mAdapter)
        // A header tap toggles that group between expanded and collapsed.
        mAdapter?.setOnHeaderClickListener { adapter, holder, groupPosition ->
            val mAdapter = adapter as AppClearDetailAdapter
            if (mAdapter.isExpand(groupPosition)) {
                mAdapter.collapseGroup(groupPosition)
            } else {
                mAdapter.expandGroup(groupPosition)
            }

        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Recomputes from all groups on every change rather than adjusting by a delta, so
        // deselection needs no special case. For example, items of size 3 and 5 selected give a
        // total of 8 and a two-item list, and the button shows its label followed by the formatted
        // 8.
        mAdapter?.setItemSelectListener(object : AppClearDetailAdapter.ItemSelectListener {
            override fun onSelectionChanged(groups: List<AppClearGroup>) {
                totalCleanSize = 0L
                mSelectDeleteAppList = ArrayList()
                groups.iterator().forEach {
                    it.items.iterator().forEach { item ->
                        if (item.isSelected) {
                            totalCleanSize += item.size
                            mSelectDeleteAppList?.add(item)
                        }
                    }
                }
                findViewById<TextView>(R.id.clean_btn).text =
                    getString(com.smart.mobile.cleaner.android.R.string.i8) + " " + SizeUtils.formatSize(totalCleanSize)
            }

        })
    }

    /**
     * Delivered on the main thread, so finish is called from the UI thread; the guard skips
     * activities that are already finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: AppClearEvent) {
        if (!PackageUtils.isDestroyedOrFinishing(this)) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the main-scope work; the IO coroutine from cleanSelectedFiles lives in its own
        // scope, which is separate from this one.
        mainScope.cancel()
        findViewById<LottieAnimationView>(R.id.anim_view)?.cancelAnimation()
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this)

    }

    private fun cleanSelectedFiles() {
        startLoadingAnim()
        CoroutineScope(Dispatchers.IO).launch {
            val groupData = ApplicationClearViewModel.applicationClearTotalData.value?.get(mType)
            // the animation runs for at least the delay while the files are deleted
            val time = async { delay() }
            // Deletion runs at the same time as the wait, so the result shows after whichever
            // takes longer, but never before four seconds.
            val cleanAppList = async { deleteChooseFile(groupData) }
            // delay() returns true after its wait, so control goes on to take the deletion result.
            if(!time.await()){
                return@launch
            }
            val newData = cleanAppList.await()
            startDeleteResult(newData,groupData)
        }
    }

    /**
     * Takes no arguments, so the inner delay(4000) resolves to the coroutine library's delay
     * rather than calling this method again.
     */
    suspend fun delay():Boolean{
        delay(4000)
        return true
    }

    /**
     * Runs on the IO coroutine. It opens the result screen, waits one second, then switches to
     * mainScope to restore the list views and publish the pruned data.
     */
    private suspend fun startDeleteResult(newData: List<AppClearGroup>, groupData: MutableList<AppClearItem>?) {
        val intent = Intent(this, CleanResultActivity::class.java)
        intent.putExtra(StringDecoder.decode(""), SizeUtils.formatSize(totalCleanSize))
        intent.putExtra(StringDecoder.decode(""), mName + " " + getString(com.smart.mobile.cleaner.android.R.string.i_))
        // onActivityResult matches this request code to reload the ad.
        startActivityForResult(intent, 12345)
        delay(1000)
        mainScope.launch {
            findViewById<RelativeLayout>(R.id.content_layout).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.anim_view)?.visibility = View.GONE
            findViewById<TextView>(R.id.clean_tv)?.visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.anim_view)?.cancelAnimation()
            // Copies every entry of the current map but puts groupData under mType. groupData is
            // the same list that deleteChooseFile pruned. For example, {a: [x], b: [y, z]} with
            // mType b and z deleted becomes {a: [x], b: [y]}.
            var newMap: HashMap<String, MutableList<AppClearItem>> = HashMap()
            val totalData =
                ApplicationClearViewModel.applicationClearTotalData.value
            // showList builds a new adapter, so selection state from before the deletion is not
            // carried over; the total is then zeroed to match.
            showList(newData)
            totalCleanSize = 0L
            findViewById<TextView>(R.id.clean_btn).text =
                getString(com.smart.mobile.cleaner.android.R.string.i8) + " " + SizeUtils.formatSize(totalCleanSize)
            totalData?.forEach {
                if (!TextUtils.equals(it.key, mType)) {
                    newMap?.put(it.key, it.value)
                } else {
                    newMap?.put(mType, groupData!!)
                }
            }
            (ApplicationClearViewModel.applicationClearTotalData as MutableLiveData<HashMap<String, MutableList<AppClearItem>>>).value = newMap
            StatisticsReporter.onEventWithValue(this@AppClearDetailBaseActivity, StringDecoder.decode(""),mName)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result-screen request triggers the ad reload.
        if (requestCode == 12345) {
            loadCleanResultAd()
        }
    }

    private fun startLoadingAnim() {
        // Loads the animation synchronously; if it returns null, the views stay unchanged while
        // the deletion still runs.
        val result: LottieComposition? = LottieComposition.Factory.fromFileSync(this, StringDecoder.decode(""))
        if(result != null) {
            findViewById<LottieAnimationView>(R.id.anim_view).setComposition(result)
            findViewById<LottieAnimationView>(R.id.anim_view).setRepeatCount(LottieDrawable.INFINITE)
            findViewById<LottieAnimationView>(R.id.anim_view).playAnimation()
            // Hides the list and shows the animation and its text; startDeleteResult reverses
            // these visibility changes.
            findViewById<RelativeLayout>(R.id.content_layout).visibility = View.GONE
            findViewById<TextView>(R.id.clean_tv).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.anim_view).visibility = View.VISIBLE
        }
    }

    /**
     * Runs on the IO dispatcher. It removes from groupData only the items whose file deletion
     * returned true, then rebuilds the grouped list from the items that remain.
     */
    suspend fun deleteChooseFile(groupData: MutableList<AppClearItem>?) : List<AppClearGroup> {
        return withContext(Dispatchers.IO) {
            mSelectDeleteAppList?.iterator()?.forEach {
                // deleteFile is evaluated first, so a selected file is deleted even when groupData
                // does not contain its item.
                if (ApplicationClearManager.deleteFile(it.path) && groupData!!.contains(it)) {
                    groupData.remove(it)
                }
            }
            ApplicationClearListModel.getApplicationClearDataList(this@AppClearDetailBaseActivity, groupData)
        }
    }
}
