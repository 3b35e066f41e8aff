/*
 * Binds a list of AutoCleanEntity records to RecyclerView rows, each showing a cleaned size with a
 * unit and a formatted clean time. Rows use a single layout and one ViewHolder type, which keeps
 * the cast in onBindViewHolder valid.
 */
package com.mobile.cleaner.vip.autoclean.adapter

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

class AutoCleanReportAdapter(var context: Context, var autoCleanListData: MutableList<AutoCleanEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once per adapter and reused for every row, with its pattern taken from a decoded
     * string.
     */
    private val YYYYMMDD_HHMM =  SimpleDateFormat(StringDecoder.decode(""))

    override fun getItemCount(): Int {
        return autoCleanListData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast cannot fail because onCreateViewHolder only ever creates this ViewHolder type.
        val viewHolder = holder as ViewHolder
        val data = autoCleanListData.get(position)
        // The leading space and the unit string from R.string.ml are joined around the raw
        // cleanSize value, with no number formatting applied.
        viewHolder.cleanSizeTv?.text = " ${data.cleanSize}${this.context.getString(R.string.ml)}"
        viewHolder.cleanTimeTv?.text = "${YYYYMMDD_HHMM.format(data.cleanTime)} "
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.cg, parent, false)
        return ViewHolder(inflate)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cleanTimeTv: TextView? = null
        var cleanSizeTv: TextView? = null

        /**
         * The two TextViews are looked up once per holder, so binding a recycled row does no
         * further findViewById calls.
         */
        init {
            cleanTimeTv = view.findViewById<View>(R.id.ir) as TextView
            cleanSizeTv = view.findViewById<View>(R.id.iq) as TextView
        }
    }

}
