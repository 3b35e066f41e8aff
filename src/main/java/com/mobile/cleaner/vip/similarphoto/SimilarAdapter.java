/*
 * Outer list adapter in which each row is one PhotoGroup, shown in its own four-column grid backed
 * by a PhotoListAdapter. When a photo's selection changes, the row recounts its selected items and
 * size from the items' flags and passes the reported size on to the activity's
 * PhotoSelectListener. The group list is the caller's object, so flag changes made elsewhere
 * appear on the next rebind.
 */
package com.mobile.cleaner.vip.similarphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.cleaner.vip.similarphoto.bean.PhotoGroup;
import com.mobile.cleaner.vip.similarphoto.bean.PhotoItem;
import com.mobile.cleaner.utils.SizeUtils;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;
import java.util.List;

public class SimilarAdapter extends RecyclerView.Adapter<SimilarAdapter.SimilarHolder> {

    /**
     * Holds the caller's list itself, so the activity's toggle and this adapter work on the same
     * items.
     */
    private List<PhotoGroup> photoGroupList = new ArrayList<>();
    /**
     * Overwritten on each bind with the items of the group being bound.
     */
    private List<PhotoItem> photoList = new ArrayList<>();
    private Context mContext;
    private PhotoSelectListener photoSelectListener;
    private List<String> filePath = new ArrayList<>();

    public SimilarAdapter(Context context, List<PhotoGroup> list) {
        mContext = context;
        photoGroupList = list;
    }

    @Override
    public int getItemCount() {
        return photoGroupList.size();
    }

    /**
     * Sums the sizes of the selected items across all groups.
     */
    public long getSelectAllSize() {
        long size = 0L;
        for (int i = 0; i < photoGroupList.size(); i++) {
            List<PhotoItem> items = photoGroupList.get(i).getItems();
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j).isSelected()) {
                    size += items.get(j).getSize();
                }
            }
        }
        return size;
    }

    /*获取的是所选中图片的大小*/
    public long getSelectPhotoSize(int position) {
        // Example: sizes 2, 3 and 5 MB with the first two selected give 5 MB.
        List<PhotoItem> arrayList = photoGroupList.get(position).getItems();
        long size = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).isSelected()) {
                size += arrayList.get(i).getSize();
            }
        }
        return size;
    }

    /*获取的是除最后一张外所有图片的大小*/
    public long getSelectPhotoSizeTemp(int position) {
        // Example: sizes 2, 3 and 5 MB give 5 MB; a group with one item or none returns 0, because
        // the loop bound size - 1 is 0 or -1.
        List<PhotoItem> itemList = photoGroupList.get(position).getItems();
        long size = 0;
        for (int i = 0; i < itemList.size() - 1; i++) {
            size += itemList.get(i).getSize();
        }
        return size;
    }

    /**
     * Counts the selected items of the group at position; this count is shown in the row's label.
     */
    public int getSelectSize(int position) {
        List<PhotoItem> arrayList = photoGroupList.get(position).getItems();
        int selectCount = 0;
        for (int j = 0; j < arrayList.size(); j++) {
            if (arrayList.get(j).isSelected()) {
                selectCount++;
            }
        }

        return selectCount;
    }

    public void setPhotoSelectListener(PhotoSelectListener listener) {
        photoSelectListener = listener;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(@NonNull final SimilarHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Each bind builds a new PhotoListAdapter and a four-column grid for this group's items.
        photoList = photoGroupList.get(position).getItems();
        final PhotoListAdapter photoListAdapter = new PhotoListAdapter(mContext, photoList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        holder.recyclerView.setAdapter(photoListAdapter);
        // The bound position is captured, so the labels refresh for this row's group, and
        // sizeRemaining is passed to the activity unchanged.
        photoListAdapter.setOnSelectListener((view, position1, sizeRemaining) -> {
            holder.tvSimilarSize.setText(mContext.getResources().getString(R.string.sz, getSelectSize(position)));
            holder.tvImgSize.setText(SizeUtils.formatSize(getSelectPhotoSize(position)));
            if (photoSelectListener != null) {
                photoSelectListener.onSelectSizeChanged(sizeRemaining);
            }
        });
        // Sets the starting labels from the current selection flags.
        int selectSize = getSelectSize(position);
        holder.tvSimilarSize.setText(mContext.getResources().getString(R.string.sz, selectSize));
        holder.tvImgSize.setText(SizeUtils.formatSize(getSelectPhotoSize(position)));
    }

    @NonNull
    @Override
    public SimilarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.j3, parent, false);
        return new SimilarHolder(view);
    }

    /**
     * Receives the size value from each photo selection change; the activity adds it to its
     * running total.
     */
    public interface PhotoSelectListener {
        void onSelectSizeChanged(long size);
    }

    /**
     * Holds the row's grid and its two labels.
     */
    public static class SimilarHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tvImgSize;
        TextView tvSimilarSize;

        public SimilarHolder(@NonNull View itemView) {
            super(itemView);
            tvImgSize = itemView.findViewById(R.id.a6a);
            tvSimilarSize = itemView.findViewById(R.id.a6j);
            recyclerView = itemView.findViewById(R.id.vm);
        }
    }
}
