/*
 * Parcelable record of one media file: its path, derived parent folder, category and modification
 * time. Identity is the path plus the category, and the parcel carries the stored parent rather
 * than recomputing it.
 */
package com.mobile.cleaner.app.ui.privatePhoto;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class MediaFileInfo implements Parcelable {

    public String filePath;
    public String parentPath;
    public String category;//图片或者视频
    public long lastModified;

    public MediaFileInfo(String filePath, String category, long lastModified) {
        this.filePath = filePath;
        // An empty or null path gives a null parent, which groupByFolder then uses as its own
        // folder key.
        this.parentPath = TextUtils.isEmpty(filePath) ? null : new File(filePath).getParent();
        this.category = category;
        this.lastModified = lastModified;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (MediaFileInfo.class != o.getClass()) {
            return false;
        } else {
            MediaFileInfo obj = (MediaFileInfo) o;
            // The same path with a different category is unequal; hashCode uses only the path,
            // which stays consistent because equal objects share it.
            return filePath.equals(obj.filePath) && category.equals(obj.category);
        }
    }

    @Override
    public int hashCode() {
        if (filePath != null) {
            return filePath.hashCode();
        } else {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor: path, category, parent, then time.
        dest.writeString(this.filePath);
        dest.writeString(this.category);
        dest.writeString(this.parentPath);
        dest.writeLong(this.lastModified);
    }

    protected MediaFileInfo(Parcel in) {
        this.filePath = in.readString();
        this.category = in.readString();
        this.parentPath = in.readString();
        this.lastModified = in.readLong();
    }

    public static final Creator<MediaFileInfo> CREATOR = new Creator<MediaFileInfo>() {
        @Override
        public MediaFileInfo createFromParcel(Parcel source) {
            return new MediaFileInfo(source);
        }

        @Override
        public MediaFileInfo[] newArray(int size) {
            return new MediaFileInfo[size];
        }
    };
}
