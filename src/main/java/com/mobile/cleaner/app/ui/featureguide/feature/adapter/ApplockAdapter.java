/*
 * Shows a row-based list of app icons. It keeps its own copy of the ApplicationInfo list, builds
 * one ApplockGuideViewHolder per item, and at bind time sets each icon from the PackageManager and
 * makes each wrapper a square sized from the screen width. updateData and clear replace or empty
 * that copy and make RecyclerView rebind every row.
 */
package com.mobile.cleaner.app.ui.featureguide.feature.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.utils.DeviceUtils;
import com.smart.mobile.cleaner.android.R;

import java.util.LinkedList;
import java.util.List;

public class ApplockAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ApplockAdapter";
    /**
     * Private copy of the items. Contents are replaced in place rather than the reference
     * reassigned, so later changes to a caller's list do not change what is shown.
     */
    private List<ApplicationInfo> scanInfoList = new LinkedList<>();
    private PackageManager mPackageManager;

    public ApplockAdapter(Context context, List<ApplicationInfo> list) {
        scanInfoList.clear();
        scanInfoList.addAll(list);
        mPackageManager = context.getPackageManager();
    }

    public void updateData(List<ApplicationInfo> list) {
        this.scanInfoList.clear();
        this.scanInfoList.addAll(list);
        // Full refresh with no per-item diff, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public void clear() {
        this.scanInfoList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new ApplockGuideViewHolder(from.inflate(R.layout.c1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ApplockGuideViewHolder guideViewHolder = (ApplockGuideViewHolder) viewHolder;
        ApplicationInfo scanInfo = this.scanInfoList.get(position);
        // Sizing runs on every bind, so a recycled holder always gets the current square size.
        adjustItemViewSize(guideViewHolder, guideViewHolder.flWrapper.getContext());
        // Null entries are allowed in the list and show a fixed drawable instead of an app icon.
        if (scanInfo != null) {
            guideViewHolder.mAppIcon.setImageDrawable(mPackageManager.getApplicationIcon(scanInfo));
        } else {
            guideViewHolder.mAppIcon.setImageDrawable(guideViewHolder.mAppIcon.getContext().getResources().getDrawable(R.drawable.kd));
        }

    }

    @Override
    public int getItemCount() {
        return scanInfoList.size();
    }

    /**
     * Subtracts ten 4dp gaps and a 104dp reserve from the screen width and splits the rest five
     * ways. For example, at 1080 px wide, if dp2px gives 12 and 312, then (1080 - 120 - 312) / 5 =
     * 129 px per side, with integer division dropping any remainder.
     */
    private void adjustItemViewSize(ApplockGuideViewHolder applockGuideViewHolder, Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // five square items per row
        int dotSize = (dm.widthPixels - DeviceUtils.dp2px(context, 4.0F) * 10
                - DeviceUtils.dp2px(context, 104.0F)) / 5;
        // Width and height get the same value so the wrapper stays square, and setLayoutParams
        // applies the change to the view.
        ViewGroup.LayoutParams lp = applockGuideViewHolder.flWrapper.getLayoutParams();
        lp.width = dotSize;
        lp.height = dotSize;
        applockGuideViewHolder.flWrapper.setLayoutParams(lp);
    }
}
