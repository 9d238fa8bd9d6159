/*
 * A Parcelable with no state: writeToParcel writes nothing and CREATOR returns a new instance
 * without reading the parcel.
 */
package com.mivorio.dev623845.app680204;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {

        @Override
        public final AudioItem createFromParcel(final Parcel in) {
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(final int size) {
            return new AudioItem[size];
        }
    };

    /**
     * Private, so instances come only from the CREATOR.
     */
    private AudioItem() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
    }
}
