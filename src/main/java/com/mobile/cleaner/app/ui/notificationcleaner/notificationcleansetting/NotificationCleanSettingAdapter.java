/*
 * Binds the per-app rows of the notification-clean settings list, each showing an app's label and
 * icon from its ApplicationInfo and a checkbox for its white state. The list starts empty and is
 * only ever replaced as a whole by setWhiteInfos. A click on a row's checkbox goes through
 * changeItemLockStatus, which updates both the in-memory item and the stored state through
 * NotificationAppManager.
 */
package com.mobile.cleaner.app.ui.notificationcleaner.notificationcleansetting;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.data.db.model.notificationcleaner.NotificationAppInfo;
import com.mobile.cleaner.data.db.model.notificationcleaner.NotificationAppManager;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationCleanSettingAdapter extends RecyclerView.Adapter<NotificationCleanSettingViewHolder> {
    private NotificationAppManager whitAppManager;
    private PackageManager packageManager;
    private List<NotificationAppInfo> mWhiteBoxInfos = new ArrayList<>();


    public NotificationCleanSettingAdapter(Context context) {
        packageManager = context.getPackageManager();
        whitAppManager = new NotificationAppManager(context);
    }

    /**
     * Reads the checkbox after the click has already toggled it and copies that value into both
     * the item and the store, so a rebind shows the same state.
     */
    public void changeItemLockStatus (CheckBox lockSwitch, NotificationAppInfo hspWhitAppInfo) {
        if (lockSwitch.isChecked()) {
            hspWhitAppInfo.setIsWhite(true);
            String packageName = hspWhitAppInfo.getPackageName();
            whitAppManager.updateWhiteState(packageName,true);
        } else {
            hspWhitAppInfo.setIsWhite(false);
            String packageName = hspWhitAppInfo.getPackageName();
            whitAppManager.updateWhiteState(packageName,false);

        }

    }

    @Override
    public int getItemCount() {
        return mWhiteBoxInfos.size();
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's reference,
     * then redraws every row. An empty list clears the screen.
     */
    public void setWhiteInfos(List<NotificationAppInfo> whitInfos) {
        mWhiteBoxInfos.clear();
        mWhiteBoxInfos.addAll(whitInfos);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(NotificationCleanSettingViewHolder holder, int position) {
        final NotificationAppInfo whiteAppInfo = mWhiteBoxInfos.get(position);
        // The listener is set again on each bind so a recycled row always acts on the item now at
        // this position. Because it is a click listener, the setChecked call below does not fire
        // it.
        holder.mSwitchCompat.setOnClickListener(v -> {
            Tracker.onClick(v);
            changeItemLockStatus(holder.mSwitchCompat, whiteAppInfo);
        });
        // Needs a non-null ApplicationInfo, which holds for lists from LoadAppInfoTask because it
        // drops entries that do not resolve.
        holder.mAppName.setText(packageManager.getApplicationLabel(whiteAppInfo.getAppInfo()));
        holder.mSwitchCompat.setChecked(whiteAppInfo.isWhite());
        ApplicationInfo appInfo = whiteAppInfo.getAppInfo();
        holder.mAppIcon.setImageDrawable(packageManager.getApplicationIcon(appInfo));
    }

    @Override
    public NotificationCleanSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fi, parent, false);
        return new NotificationCleanSettingViewHolder(itemView);
    }
}
