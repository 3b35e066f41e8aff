/*
 * Shows a full-width popup listing folders in a vertical RecyclerView and scrolls the current
 * folder into view. Tapping a row forwards its position to the caller's listener and then
 * dismisses the popup. Touches outside the popup also close it.
 */
package com.mobile.cleaner.app.ui.privatePhoto.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mobile.cleaner.app.ui.privatePhoto.FolderInfo
import com.mobile.cleaner.app.ui.widgets.MaxHeightLinearLayoutManager
import com.smart.mobile.cleaner.android.R

class PrivatePhotoPopMenu(
    private val context: Context,
    private val items: List<FolderInfo>,
    private val selectedPosition: Int,
    val listener: OnItemClickListener
) : PopupWindow() {

    /**
     * Property initializers run in declaration order before init, so the adapter already exists
     * when init attaches it.
     */
    val adapter = SafePhoneListPopMenuAdapter(context, items, selectedPosition)

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        val contentView = LayoutInflater.from(context).inflate(R.layout.ii, null)
        val recyclerView = contentView.findViewById<View>(R.id.vo) as RecyclerView

        setContentView(contentView)

        // Dismissing after the callback means the listener runs while the popup is still showing.
        adapter?.onItemClickListener = object : SafePhoneListPopMenuAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                listener?.onItemClick(position)
                dismiss()
            }
        }
        val linearLayoutManager = MaxHeightLinearLayoutManager(context, 260)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter

        // Scrolls to the position passed at construction so the preselected folder is visible when
        // the list lays out.
        recyclerView.smoothScrollToPosition(selectedPosition)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
