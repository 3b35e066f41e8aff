/*
 * RecyclerView adapter showing photo thumbnails loaded with Glide, each with a selection toggle.
 * Selection state lives on each PhotoItem in the list passed in, and every toggle reports a signed
 * size to the OnSelectListener so a caller can keep a running total. Tapping a thumbnail opens
 * SCSimilarPhotoDetailActivity with that photo's path as an extra.
 */
package com.mobile.cleaner.vip.similarphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.vip.similarphoto.bean.PhotoItem;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoViewHolder> {
    private Context mContext;
    private List<PhotoItem> photoList;
    private boolean iSelectAll = false;

    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        /**
         * length is the item's size, positive when the item became selected and negative when it
         * was deselected.
         */
        void onSelect(View v, int position, long length);
    }

    public PhotoListAdapter(Context context, List<PhotoItem> photoItems) {
        this.photoList = photoItems;
        mContext = context;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.j4, parent,false);
        return new PhotoViewHolder(view);
    }

    /**
     * Flips the item's selected flag and swaps the icon. For example, a 2048-byte photo reports
     * +2048 when selected and -2048 when deselected, so summing the reported values gives the
     * selected total.
     */
    private void imgSelect(ImageView imgSelect, int position) {
        PhotoItem item = photoList.get(position);
        long length = item.getSize();
        if (item.isSelected()) {
            length = -length;
            imgSelect.setImageResource(R.drawable.pd);
            item.setSelected(false);
        } else {
            imgSelect.setImageResource(R.drawable.pf);
            item.setSelected(true);
        }

        // The listener is optional; without one the toggle still updates the item and icon.
        if (null != onSelectListener) {
            onSelectListener.onSelect(imgSelect, position, length);
        }
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setSelectAll(boolean isSelectAll) {
        this.iSelectAll = isSelectAll;
        // Rebinds every visible row.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoListAdapter.PhotoViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PhotoItem item = photoList.get(position);
        ((RequestBuilder) Glide.with(mContext).load(photoList.get(position).getPath()).centerCrop()).into(holder.imgPhoto);
        // The icon is set on every bind because recycled holders would otherwise keep the previous
        // row's state.
        if (item.isSelected()) {
            holder.imgSelectPhoto.setImageResource(R.drawable.pf);
        } else {
            holder.imgSelectPhoto.setImageResource(R.drawable.pd);
        }

        // Passes the bound photo's path as an intent extra to the detail activity.
        holder.imgPhoto.setOnClickListener(v -> {
            Tracker.onClick(v);
            Intent intent = new Intent(mContext, SCSimilarPhotoDetailActivity.class);
            intent.putExtra(StringDecoder.decode(""), photoList.get(position).getPath());
            safedkStartActivity(mContext, intent);
        });

        holder.imgSelectPhoto.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Reads getAdapterPosition at click time instead of the bind-time position, so the
            // toggle follows the holder's current row.
            imgSelect(holder.imgSelectPhoto, holder.getAdapterPosition());
        });
    }

    // Logs the call and starts the activity; a null intent is ignored.
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder{
        private ImageView imgPhoto;
        private ImageView imgSelectPhoto;

        /**
         * Looks up both image views once per holder so that each bind reuses them.
         */
        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.od);
            imgSelectPhoto = itemView.findViewById(R.id.o8);
        }
    }
}
