/*
 * Feeds a RecyclerView with function-tab entries: position 0 is drawn as an ad slot and every
 * other position as an icon-and-title row. Each position is its own view type, so
 * onCreateViewHolder picks the ad layout only for type 0. notifyItem replaces one entry and
 * redraws it; for position 0 the swap waits for the ad helper's onBeforeShow callback, and the
 * call also sets the loadAd flag that onBindViewHolder checks before filling the ad slot. Clicks
 * on ordinary rows go to an optional listener.
 */
package com.mobile.cleaner.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.ad.AdShowHelper;
import com.mobile.cleaner.app.ui.functiontab.bean.FunctionTabItem;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;
import java.util.List;

public class FunctionFragAdapter extends RecyclerView.Adapter{

    private static final String TAG = StringDecoder.decode("");

    /**
     * The constructor replaces this default with the caller's list object, so notifyItem edits
     * that same list through set, which needs the position to exist already.
     */
    private List<FunctionTabItem> list = new ArrayList<>();
    private Context mContext;

    /**
     * Holds the result of the latest notifyItem call: true only when that call targeted position
     * 0, and onBindViewHolder loads the ad into row 0 only while it is true.
     */
    private boolean loadAd = false;

    public void notifyItem(final int position, final FunctionTabItem item){
        // 只有第一个位置loadAd
        loadAd = position == 0;
        if (loadAd) {
            // For the ad row the item is swapped in only inside onBeforeShow, so the redraw
            // happens as the ad is about to show; the try swallows any exception from set or
            // notifyItemChanged there.
            AdShowHelper.showAdWithCallback(mContext, null, StringDecoder.decode(""), 11, new AdShowHelper.AdCallback(){
                @Override
                public void onBeforeShow() {
                    super.onBeforeShow();
                    try {
                        list.set(position, item);
                        notifyItemChanged(position);
                    } catch (Exception ignored) {
                    }
                }
            });
        } else {
            // Other rows are replaced and redrawn at once; List.set throws
            // IndexOutOfBoundsException for a position outside the list.
            list.set(position, item);
            notifyItemChanged(position);
        }
    }


    public FunctionFragAdapter(Context context, List<FunctionTabItem> list){
        // With a null context every field keeps its default, so mContext stays null and
        // getItemCount reports 0, leaving the list empty.
        if(context == null){
            return;
        }
        this.mContext = context;
        this.list = list;
    }

    // 定义接口
    public interface OnItemClickListener{
        void onItemClick(View v, int position);
    }
    // 列表项点击事件的回调监听对象
    private OnItemClickListener onItemClickListener;

    @Override
    public int getItemCount() {
        if(mContext == null){
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so only position 0 yields type
        // 0 and the ad layout, and a recycled holder can only come back for the same position.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        //加载布局
        if (viewType == 0) {
            return new AdViewHolder(layoutInflater.inflate(R.layout.j7, parent, false));
        } else {
            return new ItemViewHolder(layoutInflater.inflate(R.layout.f4, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The casts below rely on getItemViewType: position 0 always gets an AdViewHolder and
        // every other position an ItemViewHolder.
        if (position == 0) {
            if (loadAd){
                AdViewHolder adHolder = (AdViewHolder) holder;
                AdShowHelper.showAdWithCallback(mContext, adHolder.adContainer, StringDecoder.decode(""), 11, null);
            }
        } else {
            // 给控件初始化赋值
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.title.setText(list.get(position).getTitle());
            itemHolder.icon.setImageResource(list.get(position).getIcon());
            // 为列表项设置点击事件，设置了回调时回调出去
            holder.itemView.setOnClickListener(v -> {
                Tracker.onClick(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }

    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{
        final ImageView icon;
        final TextView title;
        final ImageView extraIcon;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ea);
            title = itemView.findViewById(R.id.title);
            extraIcon = itemView.findViewById(R.id.a7o);
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder{
        final ViewGroup adContainer;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.bc);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
