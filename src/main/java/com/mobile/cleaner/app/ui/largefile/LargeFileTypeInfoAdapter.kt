/*
 * Shows a list of large files in a RecyclerView, one row per file with its name, formatted size,
 * an icon and a check box. Selection is held as a set of row positions shared with the caller.
 * Tapping the check area toggles that position, reports it to the listener and requests a payload
 * rebind that refreshes only the check box. Tapping the icon, name or size hands the file to the
 * listener. The type given at construction decides whether icons are loaded from the file itself
 * with Glide or set from fixed resources.
 */
package com.mobile.cleaner.app.ui.largefile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.mobile.cleaner.data.largefile.base.BaseLargeFile
import com.mobile.cleaner.utils.SizeUtils
import com.smart.mobile.cleaner.android.R
import java.io.File

/**
 * selectedPos is changed in place by this adapter, so the caller sees every toggle; it stores row
 * indices, not files.
 */
class LargeFileTypeInfoAdapter(
    private val context: Context,
    private var largeFileData: List<BaseLargeFile>,
    private val type: Int,
    private val listener: LargeFileListener,
    private val selectedPos: HashSet<Int>,
) : RecyclerView.Adapter<LargeFileTypeInfoAdapter.LargeFileViewHolder>() {

    override fun getItemCount(): Int {
        return largeFileData.size
    }

    /**
     * Replaces the list and rebinds every row; selectedPos is left untouched, so stored indices
     * now point at whatever items sit there in the new list.
     */
    fun updateData(largeFileData: List<BaseLargeFile>) {
        this.largeFileData = largeFileData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): LargeFileViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.fg, group, false)
        return LargeFileViewHolder(view)
    }

    override fun onBindViewHolder(holder: LargeFileViewHolder, position: Int) {
        holder.tvFileName.text = largeFileData[position].fileName
        holder.tvFileSize.text = SizeUtils.formatSize(largeFileData[position].size)
        // Types 0 and 1 load the file at filePath as the image, types 2 to 4 set a fixed resource,
        // and any other value leaves the icon as it was.
        when(type){
            0,1 -> {
                Glide.with(context).load(File(largeFileData[position].filePath)).into(holder.icon)
            }
            2->{
                holder.icon.setImageResource(R.mipmap.a3)
            }
            3->{
                holder.icon.setImageResource(R.mipmap.a4)
            }
            4->{
                holder.icon.setImageResource(R.mipmap.a5)
            }
        }

        holder.ivCheck.isChecked = selectedPos.contains(position)
        // Each full bind replaces these listeners, and each one uses the position captured at that
        // bind.
        holder.checkContainer.setOnClickListener {
            Tracker.onClick(it)
            if (selectedPos.contains(position)) {
                selectedPos.remove(position)
            } else {
                selectedPos.add(position)
            }
            // Reports the state after the toggle: if position 3 was absent it is added, giving
            // onSelectChange(true, 3).
            listener.onSelectChange(selectedPos.contains(position), position)
            // The non-null payload sends this row through the payload overload, which redraws only
            // the check box.
            notifyItemChanged(position, true)
        }
        holder.icon.setOnClickListener {
            Tracker.onClick(it)
            listener.onLargeFileViewClick(largeFileData[position])
        }
        holder.tvFileName.setOnClickListener {
            Tracker.onClick(it)
            listener.onLargeFileViewClick(largeFileData[position])
        }
        holder.tvFileSize.setOnClickListener {
            Tracker.onClick(it)
            listener.onLargeFileViewClick(largeFileData[position])
        }
    }

    override fun onBindViewHolder(
        holder: LargeFileViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // No payload means a full bind, such as the first display or a notifyDataSetChanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // A payload only signals a selection change, so refresh just the check box
            holder.ivCheck.isChecked = selectedPos.contains(position)
        }
    }

    interface LargeFileListener {
        fun onSelectChange(isSelect: Boolean, pos: Int)
        fun onLargeFileViewClick(largeFile: BaseLargeFile)
    }

    /**
     * Each child view is looked up once when the holder is created, and every bind reuses it.
     */
    class LargeFileViewHolder(val mRootView: View) : RecyclerView.ViewHolder(mRootView) {
        val icon = mRootView.findViewById<View>(R.id.icon) as ImageView
        val tvFileName = mRootView.findViewById<View>(R.id.a5b) as TextView
        val tvFileSize = mRootView.findViewById<View>(R.id.a5d) as TextView
        val ivCheck = mRootView.findViewById<View>(R.id.pk) as AppCompatCheckBox
        val checkContainer = mRootView.findViewById<View>(R.id.ic) as FrameLayout
    }
}
