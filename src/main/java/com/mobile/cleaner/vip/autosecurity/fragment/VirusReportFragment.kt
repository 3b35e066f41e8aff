/*
 * Shows the report list for one scan type and opens the security result screen from a button.
 * newInstance puts the type into the arguments. onViewCreated makes a new coroutine scope, then
 * calls initData and initViews. initData reads the type, loads the list through VipScanUtil on the
 * main scope and then sets up the RecyclerView. initViews wires the button. onDestroyView cancels
 * the scope, so a load still running is stopped once the view is gone.
 */
package com.mobile.cleaner.vip.autosecurity.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.mobile.cleaner.android.R
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.mobile.cleaner.vip.autoclean.entity.AutoCleanEntity
import com.mobile.cleaner.vip.autoclean.util.VipScanUtil
import com.mobile.cleaner.vip.autosecurity.activity.SCSecurityResultActivity
import com.mobile.cleaner.vip.autosecurity.adapter.VirusScanReportAdapter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class VirusReportFragment : Fragment() {

    private var mainScope = MainScope()
    /**
     * Starts empty and is replaced by the loaded list; the adapter is built with whatever list
     * this holds when initRecycleView runs.
     */
    private var mReportListData: MutableList<AutoCleanEntity> = mutableListOf()

    private var mAdapter: VirusScanReportAdapter? = null

    private var mScanType: String = StringDecoder.decode("")

    companion object {
        fun newInstance(scanType: String): VirusReportFragment{
            return VirusReportFragment().apply {
                arguments = Bundle().apply {
                    // The scan type goes under the same decoded key that initData reads back, so
                    // both calls must keep the same key.
                    putString(StringDecoder.decode(""), scanType)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(com.smart.mobile.cleaner.android.R.layout.ci, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainScope.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A cancelled scope cannot launch again, so a fresh one is needed each time the view is
        // created after onDestroyView.
        mainScope = MainScope()
        initData()
        initViews()
    }

    private fun initData() {
        val bundle = arguments
        if (bundle != null) {
            // If the key is absent, getString gives null and toString turns it into the text
            // "null", which is then used as the scan type.
            mScanType = bundle.getString(StringDecoder.decode("")).toString()
        }
        mainScope.launch {
            mReportListData = VipScanUtil.getAutoScanListData(mScanType)
            // An empty result hides the list container, but the RecyclerView is still set up
            // afterwards.
            if (mReportListData.isEmpty()){
                (view?.findViewById<View>(R.id.recyclerView_layout) as LinearLayout).visibility = View.GONE
            }
            initRecycleView()
        }
    }

    private fun initRecycleView(){
        (view?.findViewById<View>(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(activity)
        // activity is null once the fragment is detached, and then no adapter is created.
        mAdapter = activity?.let { VirusScanReportAdapter(it, mReportListData) }
        (view?.findViewById<View>(R.id.recyclerView) as RecyclerView).adapter = mAdapter
    }

    private fun initViews(){
        (view?.findViewById<View>(R.id.virusScanBtn) as RelativeLayout).setOnClickListener {
            startActivity(Intent(activity, SCSecurityResultActivity::class.java))
            // The event is reported after the result screen is started.
            StatisticsReporter.onEvent(activity, StringDecoder.decode(""))
        }
    }
}
