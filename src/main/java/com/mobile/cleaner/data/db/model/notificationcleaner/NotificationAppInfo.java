/*
 * Holds one app's notification-cleaner record: package name, display label, whitelist flag,
 * system-app flag, a title and the platform ApplicationInfo. Extending LitePal's DataSupport lets
 * the manager store and query it as a table row. Implementing Parcelable lets a record pass
 * between Android components. The Parcel constructor and writeToParcel must handle the fields in
 * the same order.
 */
package com.mobile.cleaner.data.db.model.notificationcleaner;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class NotificationAppInfo extends DataSupport implements Parcelable {
    private long id;
    private String packageName;//包名
    private String appName;//应用名称
    /**
     * The whitelist flag drives ordering in the manager's comparator, where whitelisted apps sort
     * ahead of all others.
     */
    private boolean isWhite;//是否为白名单
    private ApplicationInfo appInfo;//app信息
    private boolean isSysApp;
    private String topTitle;

    public NotificationAppInfo() {
    }

    public NotificationAppInfo(String packageName, boolean isWhite) {
        this.packageName = packageName;
        this.isWhite = isWhite;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, package, name, white flag,
     * ApplicationInfo, system flag, title. Reordering only one side shifts every later field.
     * Booleans travel as one byte, and any nonzero value reads as true.
     */
    public NotificationAppInfo(Parcel in) {
        id = in.readLong();
        packageName = in.readString();
        appName = in.readString();
        isWhite = in.readByte() != 0;
        // The ApplicationInfo class loader is passed so the nested parcelable can be rebuilt. A
        // null appInfo written on the other side reads back as null.
        appInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        isSysApp = in.readByte() != 0;
        topTitle = in.readString();
    }


    public static final Creator<NotificationAppInfo> CREATOR = new Creator<NotificationAppInfo>() {
        @Override
        public NotificationAppInfo createFromParcel(Parcel in) {
            return new NotificationAppInfo(in);
        }

        @Override
        public NotificationAppInfo[] newArray(int size) {
            return new NotificationAppInfo[size];
        }
    };

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public String getAppName() {
        return appName;
    }

    public long getId() {
        return id;
    }

    public boolean isWhite() {
        return isWhite;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsWhite(boolean isWhite) {
        this.isWhite = isWhite;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isSysApp() {
        return isSysApp;
    }

    public void setSysApp(boolean sysApp) {
        isSysApp = sysApp;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getTopTitle() {
        return topTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeByte((byte) (isWhite ? 1 : 0));
        dest.writeParcelable(appInfo, flags);
        dest.writeByte((byte) (isSysApp ? 1 : 0));
        dest.writeString(topTitle);
    }
}
