/*
 * Holds the sender, receiver and card fields for building a chat card and moves them through an
 * Android Parcel. writeToParcel and the Parcel constructor handle the same nine values in one
 * fixed order, and CREATOR rebuilds instances through that constructor, so a new field must be
 * added to both at the same position. No value is checked: null strings come back as null, and the
 * two ints are 0 on a new instance.
 */
package com.ralratra.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 组装卡片
 */

public class BuildCardEntity implements Parcelable {
    public String from; // 发送人ID
    public String to; // 接收人ID
    public String hid;
    public String city;          // 所属城市
    public int chatType;        // 聊天类型
    public int userType;        // 用户类型
    public String model;       // hid所属的卡片类型
    public String fromHeadImg;
    public String fromNickName;

    @Override
    public String toString() {
        return "BuildCardEntity{" +
                "from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", hid='" + hid + '\'' +
                ", city='" + city + '\'' +
                ", chatType=" + chatType +
                ", userType=" + userType +
                ", model='" + model + '\'' +
                ", fromHeadImg='" + fromHeadImg + '\'' +
                ", fromNickName='" + fromNickName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the whole wire format. Parcel stores no field names, so chatType and
        // userType must stay between city and model on both sides, or every later value lands in
        // the wrong field.
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.hid);
        dest.writeString(this.city);
        dest.writeInt(this.chatType);
        dest.writeInt(this.userType);
        dest.writeString(this.model);
        dest.writeString(this.fromHeadImg);
        dest.writeString(this.fromNickName);
    }

    public BuildCardEntity() {
    }

    /**
     * Reads back in exactly the sequence writeToParcel used, with readInt for the two int slots
     * and readString for the rest.
     */
    protected BuildCardEntity(Parcel in) {
        this.from = in.readString();
        this.to = in.readString();
        this.hid = in.readString();
        this.city = in.readString();
        this.chatType = in.readInt();
        this.userType = in.readInt();
        this.model = in.readString();
        this.fromHeadImg = in.readString();
        this.fromNickName = in.readString();
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<BuildCardEntity> CREATOR = new Parcelable.Creator<BuildCardEntity>() {
        @Override
        public BuildCardEntity createFromParcel(Parcel source) {
            return new BuildCardEntity(source);
        }

        @Override
        public BuildCardEntity[] newArray(int size) {
            return new BuildCardEntity[size];
        }
    };
}
