/*
 * RecyclerView adapter that shows one row per FunctionTabItem, with its title and icon. A tap
 * starts the first activity class of that item and passes the item's name as an Intent extra. The
 * host activity is then given a custom enter animation and a fade-out exit.
 */
package com.mobile.cleaner.vip.applicationclear.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.tracker.Tracker
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.app.ui.functiontab.bean.FunctionTabItem
import com.mobile.cleaner.utils.PackageUtils
import com.safedk.android.utils.Logger
import com.smart.mobile.cleaner.android.R

class AppsCleanListAdapter(var activity: FragmentActivity, var appsList: List<FunctionTabItem>) : RecyclerView.Adapter<AppsCleanListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.ce, group, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = appsList[position]
        holder.title.text = item.title
        holder.icon.setImageResource(item.icon)
        // item is captured per bind, so the click opens the entry currently shown in this row.
        holder.itemView.setOnClickListener {
            Tracker.onClick(it)
            val mFunName = item.name
            val mActivities = item.activities
            jumpToFunction(mFunName, mActivities)
        }
    }

    override fun getItemCount(): Int {
        return appsList.size
    }

    private fun jumpToFunction(mFunName: String, mActivities: Array<Class<*>>) {
        // Nothing is started when the host activity is finishing or destroyed.
        if (PackageUtils.isDestroyedOrFinishing(activity)) {
            return
        }
        val intentOne = Intent()
        intentOne.putExtra(StringDecoder.a(""), mFunName)
        // Only the first class in activities is used, so an empty array throws here.
        intentOne.setClass(activity, mActivities[0])
        activity?.let { startActivityWithLog(it, intentOne) }
        activity?.overridePendingTransition(R.anim.a7, android.R.anim.fade_out)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<View>(com.smart.mobile.cleaner.android.R.id.title) as TextView
        val icon: ImageView = view.findViewById<View>(R.id.ea) as ImageView
    }

    companion object {
        @JvmStatic
        fun startActivityWithLog(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            activity.startActivity(intent);
        }
    }
}
