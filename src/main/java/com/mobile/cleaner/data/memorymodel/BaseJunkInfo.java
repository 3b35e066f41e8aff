/*
 * Abstract Parcelable base for junk entries. describeContents returns 0, writeToParcel writes
 * nothing, and setSelected is an empty hook that subclasses can override.
 */
package com.mobile.cleaner.data.memorymodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.cleaner.data.junk.base.JunkType;

public abstract class BaseJunkInfo implements Parcelable {

    public BaseJunkInfo(){
        JunkType type = JunkType.APP_CACHE;
    }

    public void setSelected(boolean selected){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
