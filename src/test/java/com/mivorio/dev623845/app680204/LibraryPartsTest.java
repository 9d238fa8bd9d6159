/*
 * Checks two library-backed parts under Robolectric: that Glide, built for the app, takes the
 * module declared in the manifest, seen through its ARGB_8888 decode format, and that AudioItem's
 * Parcelable code reads, writes and sizes arrays.
 */
package com.mivorio.dev623845.app680204;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Parcel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void glideTakesTheModuleFromTheManifest() {
        final Glide glide = Glide.get(AppDriver.app());
        // The decode format is read through reflection.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.callInstanceMethod(glide, "getDecodeFormat"));
    }

    @Test
    public void audioItemRoundTripsThroughAParcel() {
        final Parcel parcel = Parcel.obtain();
        final AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
        item.writeToParcel(parcel, 0);
        // An item read from an empty parcel writes nothing back, so the size stays 0.
        assertEquals(0, parcel.dataSize());
        parcel.setDataPosition(0);
        assertNotNull(AudioItem.CREATOR.createFromParcel(parcel));
        assertEquals(3, AudioItem.CREATOR.newArray(3).length);
        parcel.recycle();
    }
}
