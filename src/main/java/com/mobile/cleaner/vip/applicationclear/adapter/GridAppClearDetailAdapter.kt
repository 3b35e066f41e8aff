/*
 * Grid cells for the app-clear detail list: this adapter supplies a cell layout to
 * AppClearDetailAdapter and fills each cell with the item's formatted size and a Glide thumbnail
 * loaded from the item's path. Taps go either to the similar-photo detail screen or to the generic
 * file opener.
 */
package com.mobile.cleaner.vip.applicationclear.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.mobile.cleaner.app.ui.headeritem.BaseViewHolder
import com.mobile.cleaner.utils.SizeUtils
import com.mobile.cleaner.vip.applicationclear.bean.AppClearGroup
import com.mobile.cleaner.vip.applicationclear.bean.AppClearItem
import com.mobile.cleaner.vip.applicationclear.manager.ApplicationClearManager
import com.smart.mobile.cleaner.android.R

class GridAppClearDetailAdapter(context: Context, list: List<AppClearGroup>
                            ,  fragmentManager: FragmentManager
):AppClearDetailAdapter(context,list,fragmentManager){


    override fun getItemLayoutId(): Int {
        return R.layout.by;
    }

    override fun showItemView(holder: BaseViewHolder, item: AppClearItem) {
        holder.setText(R.id.lv, SizeUtils.formatSize(item.size))//文件大小

        val contentImage = holder.get(R.id.od) as ImageView
        // DiskCacheStrategy.ALL caches both the source and the transformed image on disk, so a
        // cell that scrolls back into view reuses its cropped thumbnail; centerCrop fills the
        // ImageView, cropping whatever overflows.
        Glide.with(mContext).load(item.path)
            .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(contentImage)
    }

    override fun clickItem(item: AppClearItem) {
        // TextUtils.equals also counts two nulls as equal. Items whose packageName matches the
        // manager's current secondaryCategory open by path in the similar-photo view; every other
        // item opens as a file.
        if(TextUtils.equals(item.packageName,ApplicationClearManager.secondaryCategory)){
            ApplicationClearManager.openSimilarPhotoDetail(context,item.path)

        }else{
            ApplicationClearManager.openFile(context,item)
        }
    }
}
