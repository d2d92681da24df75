/*
 * A raw Parcelable.Creator for ScreenshotParcelable. Reading from a Parcel calls the
 * ScreenshotParcelable(Parcel) constructor, and newArray returns a typed array of the given size
 * whose slots are null.
 */
package com.prilania.cysdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreenshotParcelableCreator implements Parcelable.Creator {

    public ScreenshotParcelable createScreenshot(Parcel source) {
        return new ScreenshotParcelable(source);
    }

    public ScreenshotParcelable[] createScreenshotArray(int size) {
        return new ScreenshotParcelable[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createScreenshot(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createScreenshotArray(size);
    }
}
