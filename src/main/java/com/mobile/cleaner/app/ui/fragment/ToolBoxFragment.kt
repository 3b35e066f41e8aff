package com.mobile.cleaner.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.app.ui.adapter.FunctionFragAdapter
import com.mobile.cleaner.app.ui.functiontab.bean.FunctionTabItem
import com.mobile.cleaner.app.ui.functiontab.data.FunctionTabRepository
import com.mobile.cleaner.app.ui.notificationcleaner.notificationclean.NotificationCleanerActivity
import com.mobile.cleaner.app.ui.permission.PermissionUI
import com.mobile.cleaner.app.ui.permissionguide.NotificationGuideActivity
import com.mobile.cleaner.utils.ManageStorageHelper
import com.mobile.cleaner.utils.PackageUtils
import com.mobile.cleaner.utils.PermissionUtils
import com.mobile.cleaner.utils.StatusBarUtils
import com.safedk.android.utils.Logger
import com.smart.mobile.cleaner.android.R
import java.util.Arrays

class ToolBoxFragment : Fragment() {
    var functionFragAdapter: FunctionFragAdapter? = null
    var gridItemList: MutableList<FunctionTabItem> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.es, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
        requireView().findViewById<LinearLayout>(R.id.root_layout)
            !!.setPadding(0, statusBarHeight, 0, 0)
        initRecycleview()
    }

    private fun initRecycleview() {
        val context = activity ?: return
        val functionTabItems = FunctionTabRepository.getInstance()
            .getFunctionTabItems(context)
        gridItemList = functionTabItems
        gridItemList.add(AD_POSITION, getAdItem())
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == AD_POSITION) 2 else 1
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = layoutManager
        functionFragAdapter = FunctionFragAdapter(context, gridItemList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = functionFragAdapter
        functionFragAdapter?.setOnItemClickListener { view, position ->
            run {
                if (position == AD_POSITION) return@setOnItemClickListener
                doWith(gridItemList, position)
            }
        }
    }

    private fun doWith(gridItems: List<FunctionTabItem>, index: Int) {
        val functionTabItem = gridItems[index]
        val clazzes = functionTabItem.activities
        var title = functionTabItem.name
        val intent = Intent()
        intent.putExtra(StringDecoder.decode(""), title)
        if (title != null) {
            when (title) {
                StringDecoder.decode(""),
                StringDecoder.decode("") -> {
                    intent.putExtra(StringDecoder.decode(""), title)
                }

                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("") -> {
                    checkFilePermission(intent, title, clazzes)
                    return
                }

                StringDecoder.decode("") -> {
                    PermissionUI.requestPermissions(
                        activity,
                        Arrays.asList(StringDecoder.decode(""))
                    ) { _, _, _ ->
                        jumpToFunction(
                            intent,
                            StringDecoder.decode(""),
                            clazzes
                        )
                    }
                    return
                }

                StringDecoder.decode("") -> {
                }

                StringDecoder.decode("") -> {
                    title = StringDecoder.decode("")
                }

                StringDecoder.decode("") -> {
                    if (!PermissionUtils.isNotificationListenerEnabled(activity)) {
                        intent.setClass(requireActivity(), NotificationGuideActivity::class.java)
                        safedk_Fragment_startActivityForResult_6fd6bf7695baae8f1a141a4d4340bbe1(
                            this@ToolBoxFragment,
                            intent,
                            0
                        )
                        return
                    }
                }
            }
        }
        jumpToFunction(intent, title, clazzes)
    }

    private fun checkFilePermission(intent: Intent, title: String, clazzes: Array<Class<*>>) {
        ManageStorageHelper.requestManageStoragePermission(activity, object : ManageStorageHelper.ResultCallback() {
            override fun onResult(granted: Boolean) {
                super.onResult(granted)
                jumpToFunction(intent, title, clazzes)
            }
        })
    }

    private fun getAdItem(): FunctionTabItem {
        val item = FunctionTabItem(
            StringDecoder.decode(""),
            "",
            R.drawable.n5,
            arrayOf(NotificationCleanerActivity::class.java)
        )
        return item
    }

    private fun jumpToFunction(intent: Intent, title: String, classes: Array<Class<*>>) {
        if (PackageUtils.isDestroyedOrFinishing(activity)) return
        val activity = requireActivity()
        intent.setClass(activity, classes[AD_POSITION])
        safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, intent)
        activity.overridePendingTransition(R.anim.a7, android.R.anim.fade_out)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                functionFragAdapter?.notifyItem(AD_POSITION, getAdItem())
            } catch (e: Exception) {
                // Refreshing the ad item is best effort
            }
        }
    }

    companion object {
        const val AD_POSITION = 0

        @JvmStatic
        fun safedk_Fragment_startActivityForResult_6fd6bf7695baae8f1a141a4d4340bbe1(
            fragment: Fragment,
            intent: Intent?,
            requestCode: Int
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) return
            fragment.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            fragment.startActivity(intent)
        }
    }
}
