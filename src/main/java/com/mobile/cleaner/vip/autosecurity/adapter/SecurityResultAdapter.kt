/*
 * Turns a list of VirusAppGroup entries into scan-result rows, picking each row's layout from the
 * group's riskLevel. Level 2 rows get SecurityAdViewHolder and are never bound, while every other
 * level uses the inner ViewHolder, whose icon, texts and detail action are set per level in
 * onBindViewHolder. Tapping detail opens the risk detail screen, opens security settings, or
 * requests a permission and then opens the speed-test screen, each time notifying clickListener
 * first. Tapping ignore removes the group from securityInfoList, hands that list to
 * VirusAppViewModel and records the skip through SecurityScanHelper.
 */
package com.mobile.cleaner.vip.autosecurity.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.tracker.Tracker
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.app.ui.permission.PermissionUI
import com.mobile.cleaner.app.ui.wifispeed.WSTActivity
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.mobile.cleaner.vip.autosecurity.activity.SCSecurityRiskDetailActivity
import com.mobile.cleaner.vip.autosecurity.bean.VirusAppGroup
import com.mobile.cleaner.vip.autosecurity.bean.VirusAppViewModel
import com.mobile.cleaner.vip.autosecurity.holder.SecurityAdViewHolder
import com.mobile.cleaner.vip.autosecurity.manager.SecurityScanHelper
import com.smart.mobile.cleaner.android.R

/**
 * securityInfoList is changed in place by skipRisk, so the caller's list and the adapter's count
 * shrink together.
 */
class SecurityResultAdapter(
    var context: Activity,
    var securityInfoList: MutableList<VirusAppGroup>,
    var clickListener: ClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The view type is the riskLevel itself, so onCreateViewHolder sees the raw level; 2 selects
     * the ad layout and any other value the ViewHolder layout.
     */
    override fun getItemViewType(position: Int): Int {
        val virusAppGroup = securityInfoList[position]
        return virusAppGroup.riskLevel
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.it, viewGroup, false)
            SecurityAdViewHolder(itemView)
        } else {
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.iu, viewGroup, false)
            ViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val virusAppGroup = securityInfoList[position]
        //广告条目无需绑定
        if (virusAppGroup.riskLevel == 2) {
            return
        }
        val list = virusAppGroup.apps
        //更换style和文字等的内容
        val myHolder = holder as ViewHolder
        // Levels 0 and 1 put the app count into the title and open the detail screen; 3 and 4 use
        // fixed texts and also set the detail label. Any other level gets no text changes but
        // still gets the ignore listener.
        when (virusAppGroup.riskLevel) {
            0 -> {
                myHolder.mAppIcon?.setImageResource(R.drawable.o8)
                try {
                    // For a group with 3 apps the resource is formatted with 3; when apps is null,
                    // null is passed. Any exception from formatting is caught and the title keeps
                    // its current text.
                    myHolder.riskTitle?.text =
                        String.format(context.resources.getString(R.string.rv), list?.size)
                } catch (e: Exception) {
                }
                myHolder.riskContent?.text = context.resources.getString(R.string.ru)
                goRiskDetailActivity(myHolder, virusAppGroup.riskLevel)
            }
            1 -> {
                myHolder.mAppIcon?.setImageResource(R.drawable.o7)
                try {
                    myHolder.riskTitle?.text =
                        String.format(context.resources.getString(R.string.s4), list?.size)
                } catch (e: Exception) {
                }
                myHolder.riskContent?.text = context.resources.getString(R.string.s2)
                goRiskDetailActivity(myHolder, virusAppGroup.riskLevel)
            }
            3 -> {
                myHolder.mAppIcon?.setImageResource(R.drawable.oc)
                myHolder.riskTitle?.text = context.resources.getString(R.string.s6)
                myHolder.riskContent?.text = context.resources.getString(R.string.s5)
                myHolder.detail?.text = context.resources.getString(R.string.jn)
                startDevelopmentActivity(myHolder, virusAppGroup.riskLevel)
            }
            4 -> {
                myHolder.mAppIcon?.setImageResource(R.drawable.od)
                myHolder.riskTitle?.text = context.resources.getString(R.string.s8)
                myHolder.riskContent?.text = context.resources.getString(R.string.s7)
                myHolder.detail?.text = context.resources.getString(R.string.jn)
                startWifiActivity(myHolder, virusAppGroup.riskLevel)
            }
        }

        //忽略进行过滤
        myHolder.ignore?.setOnClickListener { view ->
            Tracker.onClick(view)
            // The position is read when the click happens, not at bind time, so it follows rows
            // shifted by earlier removals.
            skipRisk(virusAppGroup.riskLevel, virusAppGroup, myHolder.adapterPosition)
            if (clickListener != null) {
                clickListener!!.onItemClick(myHolder.adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return securityInfoList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mAppIcon: ImageView? = itemView.findViewById<View>(R.id.ea) as ImageView

        //风险标题
        var riskTitle: TextView? = itemView.findViewById<View>(R.id.wf) as TextView

        //风险内容
        var riskContent: TextView? = itemView.findViewById<View>(R.id.wd) as TextView

        //忽略
        var ignore: TextView? = itemView.findViewById<View>(R.id.o7) as TextView

        //详情
        var detail: TextView? = itemView.findViewById<View>(R.id.a0c) as TextView
    }

    //详情，跳转风险详情页
    private fun goRiskDetailActivity(holder: ViewHolder, riskLevel: Int) {
        // The listener is reassigned on every bind because recycled holders may still carry a
        // listener from a row of another level.
        holder.detail?.setOnClickListener { view ->
            Tracker.onClick(view)
            clickListener?.run {
                onItemClick(holder.adapterPosition)
            }
            StatisticsReporter.onSimpleEvent(context, StringDecoder.decode(if (riskLevel == 0) "" else ""))
            val intent = Intent()
            intent.setClass(context, SCSecurityRiskDetailActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), holder.adapterPosition)
            // riskLevel (0 or 1) is the request code, letting the host Activity tell which group's
            // detail screen returned.
            context.startActivityForResult(intent, riskLevel)
        }
    }

    //详情，授权后跳转网络测速页
    private fun startWifiActivity(holder: ViewHolder, riskLevel: Int) {
        holder.detail?.setOnClickListener { view ->
            Tracker.onClick(view)
            PermissionUI.requestPermissions(
                context,
                listOf(StringDecoder.decode(""))
            ) { permissionGranted, permissionsDenied, isAllGranted ->
                clickListener?.run {
                    onItemClick(holder.adapterPosition)
                }
                StatisticsReporter.onSimpleEvent(context, StringDecoder.decode(""))
                val intent = Intent()
                intent.putExtra(StringDecoder.decode(""), holder.adapterPosition)
                intent.setClass(context, WSTActivity::class.java)
                context.startActivityForResult(intent, riskLevel)
            }
        }
    }

    //详情
    private fun startDevelopmentActivity(holder: ViewHolder, riskLevel: Int) {
        holder.detail?.setOnClickListener { view ->
            Tracker.onClick(view)
            clickListener?.run {
                onItemClick(holder.adapterPosition)
            }
            StatisticsReporter.onSimpleEvent(context, StringDecoder.decode(""))
            // riskLevel is 3 here, since only that branch installs this listener.
            SecurityScanHelper.openSecuritySettings(context, riskLevel)
        }
    }

    //进行过滤
    private fun skipRisk(riskLevel: Int, virusAppGroup: VirusAppGroup, position: Int) {
        // The list must shrink before notifyItemRemoved so the adapter already reports the lower
        // count when RecyclerView handles the removal.
        securityInfoList.remove(virusAppGroup)
        VirusAppViewModel.virusAppInfoListData.value = securityInfoList
        //刷新
        notifyItemRemoved(position)
        SecurityScanHelper.recordFeatureEntry(context, riskLevel)
    }

    /**
     * Called with the holder's current adapter position after ignore and before any detail
     * navigation.
     */
    interface ClickListener {
        fun onItemClick(position: Int)
    }
}
