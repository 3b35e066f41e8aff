/*
 * Carries four integer settings for a permission guide across Android Parcel boundaries, such as
 * Intent extras or Bundles. writeToParcel and the Parcel constructor must handle the fields in the
 * same order (guideMode, guideWay, count, guideType), because a Parcel holds values by position.
 * CREATOR is what the framework calls to rebuild instances.
 */
package com.mobile.cleaner.data.permissionguide;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.cleaner.StringDecoder;

public class PermissionGuideInfo implements Parcelable {
    public int guideMode;
    public int guideWay;
    public int count;
    public int guideType;

    @Override
    public String toString() {
        return StringDecoder.decode("") + guideMode
                + StringDecoder.decode("") + guideWay
                + StringDecoder.decode("") + count
                + StringDecoder.decode("") + guideType;
    }

    /**
     * The only constructor here, used through CREATOR; reading in any order other than the one
     * writeToParcel uses would silently swap field values.
     */
    protected PermissionGuideInfo(Parcel in) {
        guideMode = in.readInt();
        guideWay = in.readInt();
        count = in.readInt();
        guideType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(guideMode);
        dest.writeInt(guideWay);
        dest.writeInt(count);
        dest.writeInt(guideType);
    }

    @Override
    public int describeContents() {
        // Zero because only plain ints are written, with no file descriptors.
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
