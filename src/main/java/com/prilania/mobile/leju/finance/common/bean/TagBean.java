/*
 * Tag bean that can travel as a Parcelable or a Serializable: writeToParcel writes the six public
 * strings and the Parcel constructor reads them back in the same order.
 */
package com.prilania.mobile.leju.finance.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A label of an article or roadshow (a company, person or topic tag) and where it leads.
 */
public class TagBean implements Parcelable, Serializable {

    public String id;
    public String name;
    public String type;
    public String url;
    public String jump_url;
    public String select;

    public TagBean() {
    }

    /**
     * The read order must match the write order in writeToParcel; a mismatch shifts every later
     * field into the wrong property.
     */
    protected TagBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        url = in.readString();
        jump_url = in.readString();
        select = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(jump_url);
        dest.writeString(select);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this CREATOR to rebuild single beans and arrays from a Parcel.
     */
    public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel in) {
            return new TagBean(in);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };
}
