/*
 * Shows the scanned apps for one type read from the fragment arguments, along with titles, an app
 * count and an action button. onViewCreated creates a fresh MainScope, which onDestroyView
 * cancels, requests an ad and calls initView. initView works inside a coroutine: it shows an ad,
 * picks title and page-name strings from mType, loads data through AppScanDataUtil and passes the
 * list to initScanList. Adapter count changes flow into updateAppCountView, which stores the count
 * that doKillApp checks before it notifies the KillAppListener.
 */
package com.mobile.cleaner.app.ui.boost.scanresult

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.tracker.Tracker
import com.mobile.cleaner.CleanerApp
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.ad.AdManager
import com.mobile.cleaner.ad.AdShowHelper
import com.mobile.cleaner.app.ui.base.BaseFragment
import com.mobile.cleaner.utils.ToastUtils
import com.smart.mobile.cleaner.android.R

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ScanResultFragment : BaseFragment() {
    /**
     * onKillClick is only called from doKillApp when the stored count is positive; onCountUpdated
     * is only called from initScanList, with the full list size, and not on later checkbox
     * toggles.
     */
    interface KillAppListener{
        fun onKillClick()
        fun onCountUpdated(count: Int)
    }
    /**
     * Last count given to updateAppCountView; it stays 0 until initScanList runs, so doKillApp
     * shows the toast before then.
     */
    private var mDoKillAppCount = 0
    var mType = ""
    private var mDoKillAppListener:KillAppListener? = null
    /**
     * Replaced in onViewCreated because a cancelled scope cannot start new coroutines after the
     * view is recreated.
     */
    private var mainScope = MainScope()
    /**
     * The labels and the listener first get the full list size, then the adapter callback reports
     * each new count; for example, with 4 apps, unchecking one calls updateAppCountView(3, c).
     */
    fun initScanList(context: Context?, list: List<ScanAppItem>, c: String?) {
        updateAppCountView(list.size, c)
        mDoKillAppListener?.onCountUpdated(list.size)
        view?.findViewById<RecyclerView>(R.id.recycleview)!!.adapter =
            AppScanResultAdapter(context!!, list) { count ->
                updateAppCountView(count, c)
            }
    }

    /**
     * Does nothing when no activity is attached; all the work runs in mainScope, so
     * onDestroyView's cancel stops it.
     */
    private fun initView() {
        val context = activity
        if (context != null) {
            mainScope.launch {
                AdShowHelper.showAdWithCallback(
                    context,
                    view?.findViewById<ViewGroup>(R.id.ad_container),
                    StringDecoder.a(""),
                    11,
                    object : AdShowHelper.AdCallback() {
                        // Makes the ad card visible only once an ad is about to be shown.
                        override fun onBeforeShow() {
                            super.onBeforeShow()
                            this@ScanResultFragment.view?.findViewById<CardView>(R.id.ad_card_layout)
                                ?.visibility = View.VISIBLE
                        }
                    }
                )
                var title1 = ""
                var title2 = ""
                var fragmentName = ""
                val args = arguments
                // A missing key falls back to the decoded default; with no arguments at all, mType
                // keeps its previous value.
                if (args != null) {
                    mType = args.getString(StringDecoder.a(""))?: StringDecoder.a("")
                }
                // If no branch matches, both titles and fragmentName stay empty strings.
                if (mType == StringDecoder.a("")) {
                    title1 = getString(R.string.he)
                    title2 = getString(R.string.hf)
                    fragmentName = getString(R.string.ha)
                } else if (mType == StringDecoder.a("")) {
                    title1 = getString(R.string.fg)
                    title2 = getString(R.string.fh)
                    fragmentName = getString(R.string.fa)
                } else if (mType == StringDecoder.a("")) {
                    title1 = getString(R.string.es)
                    title2 = getString(R.string.et)
                    fragmentName = getString(R.string.rc)
                }
                view?.findViewById<TextView>(R.id.scan_result_title_1)!!.text = title1
                view?.findViewById<TextView>(R.id.scan_result_title_2)!!.text = title2
                val dataList = AppScanDataUtil.getScanAppResultData(context, mType!!)
                val mPageName = fragmentName
                // The data is keyed by type; with no entry for mType, the count label and the list
                // are left unchanged.
                val scanAppItems = dataList[mType]
                if (scanAppItems != null) {
                    view?.findViewById<TextView>(R.id.app_count)!!.text = "" +
                            scanAppItems.size
                    initScanList(context, scanAppItems, mPageName)
                }
            }
        }
    }

    /**
     * Each call also reattaches the click handler; the button text joins the page name, a decoded
     * piece, the count, a resource string and a closing parenthesis.
     */
    private fun updateAppCountView(count: Int, mPageName: String?) {
        mDoKillAppCount = count
        view?.findViewById<TextView>(R.id.scan_app_count)?.text = "$count"

        view?.findViewById<TextView>(R.id.do_kill)?.text =
            "$mPageName" + StringDecoder.a("") + count + " " + getString(R.string.e6) + ")"
        view?.findViewById<TextView>(R.id.do_kill)!!.setOnClickListener{
            Tracker.onClick(it)
            doKillApp()
        }
    }

    /**
     * A count of 0 or less shows a toast instead; with no listener set, a positive count does
     * nothing.
     */
    fun doKillApp() {
        if (mDoKillAppCount <= 0) {
            ToastUtils.showToast(activity, getString(R.string.ps))
        } else {
            mDoKillAppListener?.onKillClick()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ev, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainScope.cancel()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initView, which launches into this scope.
        mainScope = MainScope()
        AdManager.loadAd(CleanerApp.getContext(), StringDecoder.a(""))
        initView()
    }

    fun setOnKillAppListener(doKillAppListener: KillAppListener){
        this.mDoKillAppListener = doKillAppListener
    }

    companion object {
        @JvmField
        val KEY_TYPE = StringDecoder.a("")
        @JvmField
        val TAG = StringDecoder.a("")
        /**
         * Stores the type in the bundle that initView later reads back into mType.
         */
        fun newInstance(type: String): ScanResultFragment {
            val args = Bundle()
            args.putString(StringDecoder.a(""), type)
            val fragment = ScanResultFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
