package com.mobile.cleaner.app.ui.privatePhoto.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.app.ui.privatePhoto.MediaFileInfo;
import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class PrivatePhotoAdapter extends RecyclerView.Adapter {

    private List<MediaFileInfo> items;
    private boolean singleChoice;
    private Set<Integer> selectedPositions;
    private PhotoActionListener listener;
    private boolean selectMode;

    private Activity activity;

    private String category;

    PrivatePhotoAdapter(Activity activity, String category, List<MediaFileInfo> items, List<Integer> selectedPositions, PhotoActionListener listener, boolean singleChoice) {
        this.singleChoice = singleChoice;
        this.activity = activity;
        this.category = category;
        this.items = new ArrayList<>(items);
        if (selectedPositions != null) {
            this.selectedPositions = new HashSet<>(selectedPositions);
        } else {
            this.selectedPositions = new HashSet<>();
        }
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void clearSelection() {
        selectedPositions.clear();
        if (listener != null) {
            listener.onSelectionCountChanged(0);
        }
        notifyDataSetChanged();
    }

    public final List<MediaFileInfo> getSelectedItems() {
        List<MediaFileInfo> selectedItems = new ArrayList<>();
        for (Integer pos : selectedPositions) {
            selectedItems.add(items.get(pos));
        }
        return selectedItems;
    }

    public final void removeItems(List<MediaFileInfo> itemsToRemove) {
        selectedPositions.clear();
        for (int i = 0; i < itemsToRemove.size(); i++) {
            items.removeAll(itemsToRemove);
        }
        if (items.isEmpty()) {
            if (listener != null) {
                listener.onEmptyStateChanged(false);
            }
        } else {
            if (listener != null) {
                listener.onEmptyStateChanged(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PhotoViewHolder) {
            final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            photoHolder.thumbnail.setVisibility(View.GONE);
            photoHolder.thumbnail.setImageDrawable(null);
            photoHolder.selectMask.setVisibility(View.GONE);
            photoHolder.checkBox.setVisibility(View.GONE);
            photoHolder.videoIcon.setVisibility(View.GONE);
            photoHolder.thumbnail.setVisibility(View.VISIBLE);
            Glide.with(this.activity).load(items.get(position).filePath).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoHolder.thumbnail);
            if (TextUtils.equals(this.category, StringDecoder.decode(""))) {
                photoHolder.videoIcon.setVisibility(View.VISIBLE);
            }
            if (selectMode) {
                photoHolder.checkBox.setVisibility(View.VISIBLE);
                if (selectedPositions.contains(position)) {
                    photoHolder.checkBox.setChecked(true);
                    photoHolder.selectMask.setVisibility(View.VISIBLE);
                } else {
                    photoHolder.checkBox.setChecked(false);
                    photoHolder.selectMask.setVisibility(View.GONE);
                }
            }
            bindClickListeners(photoHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder(View.inflate(this.activity, R.layout.io, null));
    }

    public final void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            selectedPositions.add(i);
        }
        if (listener != null) {
            listener.onSelectionCountChanged(items.size());
        }
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) {
            selectedPositions.clear();
        }
        notifyDataSetChanged();
    }

    public final void updateData(List<MediaFileInfo> newItems) {
        selectedPositions.clear();
        this.items = new ArrayList<>(newItems);
        if (this.items.isEmpty()) {
            if (listener != null) {
                listener.onEmptyStateChanged(false);
            }
        } else {
            if (listener != null) {
                listener.onEmptyStateChanged(true);
            }
        }
        notifyDataSetChanged();
    }

    private void bindClickListeners(final PhotoViewHolder holder, final int position) {
        if (selectMode && !this.singleChoice) {
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (selectedPositions.contains(position)) {
                        selectedPositions.remove(position);
                        holder.checkBox.setChecked(false);
                        holder.selectMask.setVisibility(View.GONE);
                    } else {
                        selectedPositions.add(position);
                        holder.checkBox.setChecked(true);
                        holder.selectMask.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        listener.onSelectionCountChanged(selectedPositions.size());
                    }
                }
            });
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (selectedPositions.contains(position)) {
                        selectedPositions.remove(position);
                        holder.checkBox.setChecked(false);
                        holder.selectMask.setVisibility(View.GONE);
                    } else {
                        selectedPositions.add(position);
                        holder.checkBox.setChecked(true);
                        holder.selectMask.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        listener.onSelectionCountChanged(selectedPositions.size());
                    }
                }
            });
        } else {
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick();
                    }
                    return true;
                }
            });
        }
    }

    public interface PhotoActionListener {
        void onItemClick(int position);
        void onItemLongClick();
        void onSelectionCountChanged(int count);

        // true while the list still has items, false once it is empty
        void onEmptyStateChanged(boolean hasItems);
    }

    final class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        View selectMask;
        CheckBox checkBox;
        AppCompatImageView videoIcon;

        PhotoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.yd);
            selectMask = view.findViewById(R.id.yf);
            checkBox = view.findViewById(R.id.ye);
            videoIcon = view.findViewById(R.id.yg);
        }
    }


}
