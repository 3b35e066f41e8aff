/*
 * Shows one row per AutoCleanEntity, each holding only the entity's cleanTime. The time is
 * formatted by a single date formatter created with the adapter and reused on every bind.
 */
package com.mobile.cleaner.vip.autosecurity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.vip.autoclean.entity.AutoCleanEntity
import com.smart.mobile.cleaner.android.R

import java.text.SimpleDateFormat

class VirusScanReportAdapter(var context: Context, var autoCleanListData: MutableList<AutoCleanEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One SimpleDateFormat is shared by all rows. It isn't thread-safe, so binding must stay on a
     * single thread.
     */
    private val YYYYMMDD_HHMM = SimpleDateFormat( StringDecoder.decode(""))

    override fun getItemCount(): Int {
        return autoCleanListData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val autoCleanEntity = autoCleanListData[position]
        // The formatted time is followed by a trailing space in the text.
        viewHolder.cleanTimeTv?.text = "${YYYYMMDD_HHMM.format(autoCleanEntity.cleanTime)} "

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.jg, parent, false)
        return ViewHolder(itemView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The nullable type is never actually null after init, because the cast below throws if
         * R.id.ir is missing from the layout.
         */
        var cleanTimeTv: TextView?

        init {
            cleanTimeTv = itemView.findViewById<View>(R.id.ir) as TextView

        }
    }

}
