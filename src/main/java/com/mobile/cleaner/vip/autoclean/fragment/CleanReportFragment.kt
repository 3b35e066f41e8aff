/*
 * Lists the saved auto-clean records for one scan type. newInstance puts the type into the
 * arguments bundle, and onViewCreated reads it back in initData. A coroutine on mainScope then
 * loads the matching records through VipScanUtil and binds them to the RecyclerView through
 * AutoCleanReportAdapter. The scope is cancelled in onDestroy, which ends a load that is still
 * running.
 */
package com.mobile.cleaner.vip.autoclean.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.vip.autoclean.adapter.AutoCleanReportAdapter
import com.mobile.cleaner.vip.autoclean.entity.AutoCleanEntity
import com.mobile.cleaner.vip.autoclean.util.VipScanUtil
import kotlinx.android.synthetic.main.ch.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CleanReportFragment : Fragment() {
    private var mAdapter: AutoCleanReportAdapter? = null
    private var mScanType: String = StringDecoder.decode("")
    private val mainScope = MainScope()
    private var mReportListData: MutableList<AutoCleanEntity> = arrayListOf()

    companion object {
        // The scan type travels in the arguments bundle, so the system hands it back when it
        // recreates the fragment.
        fun newInstance(scanType: String) =
                CleanReportFragment().apply {
                    arguments = Bundle().apply {
                        putString(StringDecoder.decode(""), scanType)
                    }
                }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ) =
            inflater.inflate(com.smart.mobile.cleaner.android.R.layout.ch, container, false)


    private fun initViews() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initViews()
    }

    private fun initData() {
        arguments?.let {
            // A missing key gives a Kotlin null, and toString() turns that into the text "null"
            // rather than leaving mScanType unset.
            mScanType = it.getString(StringDecoder.decode("")).toString()
        }
        mainScope.launch {
            mReportListData = VipScanUtil.getAutoScanListData(mScanType)
            // An empty result hides the list container, but the adapter is still built below with
            // the empty list.
            if (mReportListData.isEmpty()) {
                recyclerView_layout.visibility = View.GONE
            }
            initRecycleView()
        }
    }

    private fun initRecycleView() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // When the fragment has no activity, mAdapter stays null and the RecyclerView is given no
        // adapter.
        mAdapter = activity?.let {
            AutoCleanReportAdapter(it, mReportListData)
        }
        recyclerView.adapter = mAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
    }
}
