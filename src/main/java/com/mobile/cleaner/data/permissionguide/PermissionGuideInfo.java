package com.mobile.cleaner.data.permissionguide;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.cleaner.StringDecoder;

public class PermissionGuideInfo implements Parcelable {
    public int type;
    public int status;
    public int count;
    public int flags;

    @Override
    public String toString() {
        return StringDecoder.decode("") + type
                + StringDecoder.decode("") + status
                + StringDecoder.decode("") + count
                + StringDecoder.decode("") + flags;
    }

    protected PermissionGuideInfo(Parcel in) {
        type = in.readInt();
        status = in.readInt();
        count = in.readInt();
        flags = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(count);
        dest.writeInt(this.flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PermissionGuideInfo> CREATOR = new Creator<PermissionGuideInfo>() {
        @Override
        public PermissionGuideInfo createFromParcel(Parcel in) {
            return new PermissionGuideInfo(in);
        }

        @Override
        public PermissionGuideInfo[] newArray(int size) {
            return new PermissionGuideInfo[size];
        }
    };
}
