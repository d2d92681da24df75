/*
 * Parcelable share payload of url, title, description, cover, picture and an extra title string.
 */
package com.prilania.mobile.leju.finance.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Sharebean implements Parcelable {
    public String share_url;
    public String title;
    public String desc;
    public String share_cover;
    public String share_pic;
    public String add_share_title_str;

    /**
     * Empty constructor for filling fields directly.
     */
    public Sharebean() {
    }

    /**
     * Reads the six strings in writeToParcel order; swapping two lines would swap those values,
     * for example title and desc.
     */
    protected Sharebean(Parcel in) {
        share_url = in.readString();
        title = in.readString();
        desc = in.readString();
        share_cover = in.readString();
        share_pic = in.readString();
        add_share_title_str = in.readString();
    }

    /**
     * Used by the Parcel framework to rebuild Sharebean objects and arrays.
     */
    public static final Creator<Sharebean> CREATOR = new Creator<Sharebean>() {
        @Override
        public Sharebean createFromParcel(Parcel in) {
            return new Sharebean(in);
        }

        @Override
        public Sharebean[] newArray(int size) {
            return new Sharebean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the layout the Parcel constructor reads.
        dest.writeString(share_url);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(share_cover);
        dest.writeString(share_pic);
        dest.writeString(add_share_title_str);
    }
}
