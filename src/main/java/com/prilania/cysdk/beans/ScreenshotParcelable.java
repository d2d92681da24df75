/*
 * The region crosses processes as a Parcel of four strings and goes to and from the server as JSON
 * with the short keys x, y, w and h.
 */
package com.prilania.cysdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The region of a tagged element in the page screenshot, in screenshot pixels.
 */
public class ScreenshotParcelable implements Parcelable {
    /**
     * The platform looks up this static CREATOR field to rebuild a region from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ScreenshotParcelableCreator();

    public String left;
    public String top;
    public String width;
    public String height;

    public ScreenshotParcelable() {
    }

    /**
     * Reads in the order writeToParcel writes: left, top, width, height; changing one order
     * without the other mixes up the fields.
     */
    public ScreenshotParcelable(Parcel source) {
        left = source.readString();
        top = source.readString();
        width = source.readString();
        height = source.readString();
    }

    public static ScreenshotParcelable fromJson(JSONObject json) {
        ScreenshotParcelable screenshot = new ScreenshotParcelable();
        screenshot.left = json.optString("x", null);
        screenshot.top = json.optString("y", null);
        screenshot.width = json.optString("w", null);
        screenshot.height = json.optString("h", null);
        return screenshot;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // put with a null value removes the key, so unset sides are left out.
            json.put("x", left);
            json.put("y", top);
            json.put("w", width);
            json.put("h", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(left);
        dest.writeString(top);
        dest.writeString(width);
        dest.writeString(height);
    }
}
