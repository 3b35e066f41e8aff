/*
 * Lists flagged apps from securityData in a RecyclerView, with the row layout and click behaviour
 * both chosen by virusType, which is fixed when the adapter is built. Binding fills in each row's
 * icon, name and file path, then attaches a click handler. For type 0 the remove view reports the
 * item to appUninstallListener and opens the app's detail screen. For type 1 the whole row starts
 * an activity for the package. removeApp changes the caller's own list, which the adapter holds by
 * reference, so the caller sees the removal too.
 */
package com.mobile.cleaner.vip.autosecurity.adapter

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.tracker.Tracker
import com.mobile.cleaner.app.ui.appmanager.AppManagerConstants
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.mobile.cleaner.vip.autosecurity.bean.VirusAppDetail
import com.mobile.cleaner.vip.autosecurity.util.AppUtils
import com.safedk.android.utils.Logger
import com.smart.mobile.cleaner.android.R

/**
 * Every row shares the same virusType, so a list can't mix the two layouts or the two click
 * behaviours.
 */
class SecurityVirusRiskDetailAdapter(var context: FragmentActivity, val virusType: Int, var securityData: MutableList<VirusAppDetail>, var appUninstallListener: AppUninstallListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface AppUninstallListener {
        /**
         * The position passed in is read when the click happens, not when the row was bound.
         */
        fun onAppUninstall(appUrl: VirusAppDetail?, position: Int)
    }

    override fun getItemCount(): Int = securityData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val appVulnerability = this.securityData[position]
        val viewHolder = holder as ViewHolder
        //根据包名获取应用图标
        val appIcon = AppUtils.getAppIcon(context, appVulnerability.packageName)
        if (appIcon != null) {
            viewHolder.mAppIcon?.setImageDrawable(appIcon)
        } //App名称
        viewHolder.appName?.text = appVulnerability.appName
        //漏洞描述
        viewHolder.appRisk?.text = appVulnerability.filePath

        // Any virusType other than 0 or 1 gets the type-1 layout but no click listener at all.
        when (virusType) {
            0 -> viewHolder.mRemove?.setOnClickListener {
                Tracker.onClick(it)
                // Using adapterPosition at click time accounts for rows removed since this holder
                // was bound. The listener runs before the detail screen opens.
                appUninstallListener?.onAppUninstall(appVulnerability, viewHolder.adapterPosition)
                AppManagerConstants.openAppDetail(context, appVulnerability.packageName)
                StatisticsReporter.onSimpleEvent( context,  StringDecoder.decode(""))
            }
            1 -> viewHolder.itemView.setOnClickListener {
                Tracker.onClick(it)
                val uri = Uri.parse(StringDecoder.decode("") + appVulnerability.packageName)
                val intent = Intent(StringDecoder.decode(""), uri)
                // NO_HISTORY keeps the launched activity out of the history stack once the user
                // leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                try {
                    // virusType is reused as the request code, so the host activity receives the
                    // result with code 1 in this branch.
                    startActivityForResultLogged(context, intent, virusType)
                } catch (exception: ActivityNotFoundException) {
                    // This second intent is tried only when no activity handles the first one. An
                    // ActivityNotFoundException thrown here is not caught.
                    startActivityForResultLogged(context, Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + appVulnerability.packageName)), virusType)
                }
                StatisticsReporter.onSimpleEvent(context, StringDecoder.decode(""))
            }
        }
    }

    /**
     * viewType is ignored. virusType 0 inflates R.layout.ix, and every other value inflates
     * R.layout.iw.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        when (virusType) {
            0 -> {
                val view = inflater.inflate(R.layout.ix, parent, false)
                return ViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.iw, parent, false)
                return ViewHolder(view)
            }
        }
    }

    /**
     * Each lookup is cast to a non-null type, so creating a holder throws if the layout lacks any
     * of the four ids. Both layouts must therefore contain vz, even though only type 0 uses it.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mAppIcon: ImageView? = itemView.findViewById<View>(R.id.ea) as ImageView
        var appName: TextView? = itemView.findViewById<View>(R.id.eh) as TextView
        var appRisk: TextView? = itemView.findViewById<View>(R.id.em) as TextView
        var mRemove: View? = itemView.findViewById<View>(R.id.vz) as View
    }

    /**
     * Removes the first element equal to appUrl. position must be that element's index before
     * removal, or the wrong row animates out. An absent item is ignored.
     */
    fun removeApp(appUrl: VirusAppDetail, position: Int) {
        if (securityData.contains(appUrl)) {
            securityData.remove(appUrl)
            notifyItemRemoved(position)
        }
    }

    companion object {
        // Logs the call before starting the activity; a null intent is ignored
        @JvmStatic
        fun startActivityForResultLogged(activity: Activity, intent: Intent?, requestCode: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
