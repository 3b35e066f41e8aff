/*
 * Backs the scan progress list with one fixed row per junk category, all built in the constructor
 * in display order. Each row shows a progress bar until onScanCompleted marks its type as scanned.
 * The next bind of that row then swaps the progress bar for a check image. After the constructor
 * the list only changes in place and is never resized.
 */
package com.mobile.cleaner.app.ui.junkclean.junkscan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.junkclean.holder.JunkScanViewHolder;
import com.mobile.cleaner.app.ui.junkclean.item.JunkScanInfo;
import com.mobile.cleaner.data.junk.base.JunkType;
import com.mobile.cleaner.utils.log.AppLogger;
import com.smart.mobile.cleaner.android.R;

import java.util.LinkedList;
import java.util.List;

public class JunkScanAdapter extends RecyclerView.Adapter {
    private static final String TAG = "JunkScanAdapter";
    private List<JunkScanInfo> scanInfoList = new LinkedList<>();

    /**
     * Seven categories are added. Their order here is both the on-screen order and the order
     * onScanCompleted searches.
     */
    public JunkScanAdapter() {
        scanInfoList.add(new JunkScanInfo(
                JunkType.APP_CACHE,
                R.string.vw,
                R.mipmap.aw
        ));
        scanInfoList.add(new JunkScanInfo(
                JunkType.APP_RESIDUAL,
                R.string.q3,
                R.mipmap.a0
        ));
        scanInfoList.add(new JunkScanInfo(
                JunkType.AD_CACHE,
                R.string.b0,
                R.mipmap.w
        ));
        scanInfoList.add(new JunkScanInfo(
                JunkType.OBSOLETE_APK,
                R.string.dg,
                R.mipmap.ai
        ));
        scanInfoList.add(new JunkScanInfo(
                JunkType.GALLERY_THUMB,
                R.string.ui,
                R.mipmap.am
        ));
        scanInfoList.add(new JunkScanInfo(
                JunkType.TMP_LOG,
                R.string.w_,
                R.mipmap.ax
        ));
        scanInfoList.add(new JunkScanInfo(
                JunkType.MEMORY_JUNK,
                R.string.mp,
                R.mipmap.q
        ));

    }

    @Override
    public int getItemCount() {
        return scanInfoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates JunkScanViewHolder instances.
        JunkScanViewHolder viewHolder = (JunkScanViewHolder) holder;
        JunkScanInfo junkScanInfo = scanInfoList.get(position);
        viewHolder.mAppIcon.setImageResource(junkScanInfo.iconResId);
        viewHolder.mTitle.setText(junkScanInfo.titleResId);
        // INVISIBLE rather than GONE keeps both views taking up space, so the row layout stays the
        // same when the state flips.
        if (junkScanInfo.scanned) {
            viewHolder.mProgressBar.setVisibility(View.INVISIBLE);
            viewHolder.mYesImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mProgressBar.setVisibility(View.VISIBLE);
            viewHolder.mYesImage.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the returned view to the list itself.
        View scanView = inflater.inflate(R.layout.fl, parent, false);
        return new JunkScanViewHolder(scanView);
    }

    /**
     * The fragment calls this when the presenter reports that one category finished. It marks the
     * matching row and refreshes it.
     */
    public void onScanCompleted(JunkType type) {
        int index = 0;
        // A linear search that stops at the first matching type, e.g. MEMORY_JUNK sits at index 6
        // and is found on the seventh comparison.
        for (; index < scanInfoList.size(); ++index) {
            JunkScanInfo info = scanInfoList.get(index);
            if (info.type == type) {
                info.scanned = true;
                break;
            }
        }

        AppLogger.debug(TAG, StringDecoder.decode("") + index + StringDecoder.decode("") + type.name());
        // A non-null payload lets the default item animator reuse the same holder instead of
        // cross-fading. Binding still goes through the two-argument onBindViewHolder, which
        // redraws the whole row.
        notifyItemChanged(index, new Object());
    }
}
