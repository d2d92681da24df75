/*
 * Holds a scanned code's fields and carries them between screens as a Parcelable. The string
 * fields are written one by one, and the nested style and params objects go through Java
 * serialization inside the parcel.
 */
package com.prilania.mobile.leju.finance.sign.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A scanned code's JSON: type "poster", "url" or "double_twelve" (meeting sign-in), with the poster
 * look in style and the sign-in ids in params. Parcelable so the poster screen gets it whole.
 */
public class QrResult implements Parcelable {
    public String type;
    public String id;
    public String url;
    public String qr_url;
    public String time;
    public String title;
    public String desc;
    public Style style;
    public Params params;

    /**
     * Serializable so writeToParcel can store the whole poster style with writeSerializable.
     */
    public static class Style implements Serializable {
        public String bg_color;
        public String logo;
        public String time_img;
        public String header_title_color;
        public String time_color;
        public String desc_color;
        public String header_title_font;
        public String time_font;
        public String desc_font;
        public String desc_bg_color;
    }

    /**
     * Serializable for the same reason; null style or params are written and read back as null.
     */
    public static class Params implements Serializable {
        public String uid;
        public String meeting_id;
    }

    public QrResult() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; moving one line shifts every later
     * field.
     */
    protected QrResult(Parcel in) {
        type = in.readString();
        id = in.readString();
        url = in.readString();
        qr_url = in.readString();
        time = in.readString();
        title = in.readString();
        desc = in.readString();
        style = (Style) in.readSerializable();
        params = (Params) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(qr_url);
        dest.writeString(time);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeSerializable(style);
        dest.writeSerializable(params);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is needed.
        return 0;
    }

    /**
     * Android rebuilds QrResult from a parcel through this field, so it must stay public static
     * and named CREATOR.
     */
    public static final Creator<QrResult> CREATOR = new Creator<QrResult>() {
        @Override
        public QrResult createFromParcel(Parcel in) {
            return new QrResult(in);
        }

        @Override
        public QrResult[] newArray(int size) {
            return new QrResult[size];
        }
    };
}
