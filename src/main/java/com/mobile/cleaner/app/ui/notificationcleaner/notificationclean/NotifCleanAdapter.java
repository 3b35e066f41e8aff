/*
 * Shows stored NotificationInfo entries as cards in a RecyclerView and handles taps on them. The
 * adapter owns its list: resetNotifications replaces the whole list, and remove and removeNotif
 * take out single entries with a removal notice so the row animates away. onBindViewHolder fills a
 * JunkNotificationViewHolder with the content, app icon, title and post time. Its click handler
 * opens the notification's target and then deletes the entry through NotificationCleanerManager.
 */
package com.mobile.cleaner.app.ui.notificationcleaner.notificationclean;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.db.model.notificationcleaner.NotificationInfo;
import com.mobile.cleaner.data.notificationcleaner.NotificationCleanerManager;
import com.mobile.cleaner.utils.log.AppLogger;
import com.safedk.android.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotifCleanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "NotifCleanAdapter";

    private List<NotificationInfo> mJunkNotifications;
    private Context mContext;

    public NotifCleanAdapter(Context context) {
        this.mContext = context;
        mJunkNotifications = new ArrayList<>();
    }

    public void initData() {
    }

    /**
     * Measures one calendar unit in milliseconds by adding 1 of the field to the current time. For
     * Calendar.DAY_OF_YEAR this is normally 86,400,000, but across a daylight-saving change it is
     * an hour more or less.
     */
    private long getFieldInMillis(int field) {
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        c.add(field, 1);
        long next = c.getTimeInMillis();
        return next - now;
    }

    /**
     * Compares the unit indices of both times counted from the epoch. With a unit of 86,400,000,
     * from = 172,800,000 has index 2 and now = 260,000,000 has index 3, giving 2 - 3 = -1; two
     * times with the same index give 0.
     */
    public long diff(long from, int dateUnit) {
        long oneUnitInMillis = getFieldInMillis(dateUnit);

        long fromInMillis = from;
        long toInMillis = Calendar.getInstance().getTimeInMillis();

        return fromInMillis / oneUnitInMillis - toInMillis / oneUnitInMillis;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it send no change
     * notices.
     */
    public List<NotificationInfo> getData() {
        return mJunkNotifications;
    }

    @Override
    public int getItemCount() {
        return mJunkNotifications.size();
    }

    /**
     * Sets the icon as the view's background, not its image. A null view or null info does
     * nothing, and any failure while loading the icon is ignored.
     */
    public void loadIconInto(ImageView into, ApplicationInfo ai) {
        if (into != null && ai != null) {
            PackageManager pm = into.getContext().getPackageManager();
            try {
                Drawable drawable = pm.getApplicationIcon(ai);
                into.setBackground(drawable);
            } catch (Exception ignored) {
            }
        }
    }

    //Bind holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JunkNotificationViewHolder rHolder = (JunkNotificationViewHolder) holder;

        //Populate the cards with data
        NotificationInfo notification = mJunkNotifications.get(position);

        // Because holders are reused, the content view is made VISIBLE again whenever text exists,
        // and set to GONE when the text is null.
        if (notification.getContentText() != null) {
            rHolder.mContentView.setText(notification.getContentText());
            rHolder.mContentView.setVisibility(View.VISIBLE);
        } else {
            rHolder.mContentView.setVisibility(View.GONE);
        }

        ApplicationInfo targetAppInfo;

        try {
            // Looks up the app that posted the notification. If the package is not installed,
            // NameNotFoundException skips setting both the icon and the title for this row.
            targetAppInfo = mContext.getPackageManager().getApplicationInfo(notification.getTargetPackage(), 0);
            loadIconInto(rHolder.mNotificationIcon, targetAppInfo);

            if (notification.getNotificationTitle() != null && !notification.getNotificationTitle().isEmpty()) {
                rHolder.mTitleView.setText(notification.getNotificationTitle());
            } else {
                rHolder.mTitleView.setText(mContext.getPackageManager().getApplicationLabel(targetAppInfo));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // A new listener is set on each bind, so the captured notification always matches the row
        // the reused holder now shows.
        rHolder.rootView.setOnClickListener(view -> {
            Tracker.onClick(view);
            // With no stored PendingIntent, the app's launch intent is used instead. That intent
            // is null for apps without a launcher entry, and the start helper then returns without
            // doing anything.
            if (notification.pendingIntent == null) {
                AppLogger.error(TAG, StringDecoder.decode(""));

                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(notification.getTargetPackage());

                try {
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(mContext, intent);
                } catch (Exception e) {
                    AppLogger.error(TAG, StringDecoder.decode(""));
                    e.printStackTrace();
                }
            } else {
                AppLogger.error(TAG, StringDecoder.decode("") + notification.pendingIntent.toString());
                try {
                    // Fires the notification's own intent. If that intent was cancelled, the
                    // handler falls back to the app's launch intent.
                    notification.pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    AppLogger.error(TAG, StringDecoder.decode(""));
                    e.printStackTrace();
                    Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(notification.getTargetPackage());

                    try {
                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(mContext, intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Runs after every tap, whichever path was taken. The handler itself does not remove
            // the entry from this adapter's list.
            NotificationCleanerManager.getInstance(mContext).delete(notification);
        });

        SimpleDateFormat sdf;
        // A post time in the current day unit (diff of 0) gets the first format, and any other
        // time gets the second.
        if (diff(notification.getPostTime(), Calendar.DAY_OF_YEAR) == 0) {
            sdf = new SimpleDateFormat(StringDecoder.decode(""));

        } else {
            sdf = new SimpleDateFormat(StringDecoder.decode(""));
        }

        rHolder.mNotificationTime.setText(sdf.format(new Date(notification.getPostTime())));
    }

    //Create new views (invoked by layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate the layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View itemView = inflater.inflate(com.smart.mobile.cleaner.android.R.layout.fd, parent, false);
        return new JunkNotificationViewHolder(itemView);
    }


    /**
     * Returns the removed entry to the caller. An out-of-range position throws from get before the
     * lock is taken.
     */
    public NotificationInfo remove(int position) {
        NotificationInfo notifyItem = mJunkNotifications.get(position);

        synchronized (this) {
            if (mJunkNotifications.contains(notifyItem)) {
                mJunkNotifications.remove(position);
                notifyItemRemoved(position);
            }
        }

        return notifyItem;
    }

    /**
     * Removes the first entry whose id matches, found by a linear scan. When no id matches,
     * nothing changes and no notice is sent.
     */
    public void removeNotif(NotificationInfo n) {
        synchronized (this) {
            boolean found = false;
            int index = 0;
            for (NotificationInfo notif : mJunkNotifications) {
                if (notif.getId() == n.getId()) {
                    found = true;
                    break;
                }
                index++;
            }

            if (found) {
                mJunkNotifications.remove(index);
                notifyItemRemoved(index);
            }
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the argument are not
     * seen, and then redraws every row.
     */
    public void resetNotifications(List<NotificationInfo> newNotifications) {
        mJunkNotifications.clear();
        mJunkNotifications.addAll(newNotifications);
        notifyDataSetChanged();
    }

    /**
     * Logs the call and then starts the intent from the given Context. A null intent returns
     * early, so a missing launch intent does not throw.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context receiver, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if(intent==null)return;
        receiver.startActivity(intent);
    }

}
