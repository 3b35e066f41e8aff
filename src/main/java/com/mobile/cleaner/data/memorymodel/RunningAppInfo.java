/*
 * Describes one running app for the memory boost list: its process ids, uid, names, memory figure,
 * icon and selection flag. Instances sort by memory, largest first. loadIcon shows the stored icon
 * in a view through Glide.
 */
package com.mobile.cleaner.data.memorymodel;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mobile.cleaner.StringDecoder;

import java.util.Arrays;

public class RunningAppInfo extends BaseJunkInfo implements Comparable<RunningAppInfo> {
    @Override
    public int compareTo(RunningAppInfo o) {
        // Returns -1 when this app uses more memory, so larger figures sort first. For example,
        // 100 against 50 gives -1. Comparing instead of subtracting avoids int overflow.
        return (this.memory < o.memory) ? 1 : ((this.memory == o.memory) ? 0 : -1);
    }
    public int[] pids;
    public int uid;
    public String processName;
    public String appName;

    public int memory;

    public Drawable icon;

    public boolean selected;

    public ApplicationInfo appInfo;


    public ApplicationInfo getAppInfo() {
        return appInfo;
    }


    public void loadIcon(ImageView iconView) {
        // Nothing is loaded without a view, app info and context, even though the image that is
        // drawn comes from icon.
        if (iconView == null || appInfo == null || iconView.getContext() == null){
            return;
        }
        // isDestroyed exists only from API 17. Glide rejects loads started with a destroyed
        // Activity, so such views are skipped.
        if (Build.VERSION.SDK_INT >= 17) {
            if (iconView.getContext() instanceof Activity) {
                if (((Activity) iconView.getContext()).isDestroyed()) {
                    return;
                }
            }
        }

        // The icon is already an in-memory Drawable, so disk caching is turned off.
        Glide.with(iconView.getContext())
                .as(Drawable.class)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(icon)
                .into(iconView);
    }

    public RunningAppInfo(int[] pids, int uid, String procName, String appName, int memory,
                          Drawable icon, ApplicationInfo appInfo) {
        // The pids array is stored as given, so later changes made by the caller show up here.
        this.pids = pids;
        this.uid = uid;
        this.processName = procName;
        this.appName = appName;
        this.memory = memory;
        this.icon = icon;
        this.selected = true;
        this.appInfo = appInfo;
        setSelected(true);
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<RunningAppInfo> CREATOR = new Parcelable.Creator<RunningAppInfo>() {
        @Override
        public RunningAppInfo createFromParcel(Parcel source) {
            return new RunningAppInfo(source);
        }

        @Override
        public RunningAppInfo[] newArray(int size) {
            return new RunningAppInfo[size];
        }
    };

    private RunningAppInfo(Parcel in) {

    }

    @Override
    public String toString() {
        return StringDecoder.decode("")+ Arrays.toString(pids) +
                StringDecoder.decode("")+ uid +
                StringDecoder.decode("")+ processName + '\'' +
                StringDecoder.decode("")+ appName + '\'' +
                StringDecoder.decode("")+ memory +
                StringDecoder.decode("")+ selected +
                StringDecoder.decode("")+ appInfo +
                '}';
    }
}
