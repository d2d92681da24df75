/*
 * Holds one channel entry as strings and implements Parcelable so it can be written to and rebuilt
 * from a Parcel. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them: id, title, sort, url, is_fix, pinyin, is_new, app_default_channel. Adding or reordering a
 * field means changing both methods in step; otherwise values land in the wrong fields. CREATOR is
 * the hook Android calls to rebuild instances and arrays.
 */
package com.prilania.mobile.leju.finance.channel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelBean implements Parcelable {


    public String id;
    public String title;
    public String sort;
    public String url;
    public String is_fix;

    public String pinyin;
    public String is_new;
    public String app_default_channel;//是否为默认频道

    /**
     * Because it is the only declared constructor, the class has no no-argument constructor. New
     * instances are made through CREATOR or a subclass.
     */
    protected ChannelBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        sort = in.readString();
        url = in.readString();
        is_fix = in.readString();
        pinyin = in.readString();
        is_new = in.readString();
        app_default_channel = in.readString();
    }

    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel in) {
            return new ChannelBean(in);
        }

        @Override
        public ChannelBean[] newArray(int size) {
            return new ChannelBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(sort);
        parcel.writeString(url);
        parcel.writeString(is_fix);
        parcel.writeString(pinyin);
        parcel.writeString(is_new);
        parcel.writeString(app_default_channel);
    }
}
