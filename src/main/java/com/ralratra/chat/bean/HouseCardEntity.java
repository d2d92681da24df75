/*
 * Holds the same card fields as BuildCardEntity plus houseSeq and hxHouseVrId, and moves them
 * through an Android Parcel. writeToParcel and the Parcel constructor handle the eleven values in
 * one fixed order, and CREATOR builds instances through that constructor, so both methods must
 * change together.
 */
package com.ralratra.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 户型卡片
 */

public class HouseCardEntity implements Parcelable {
    public String from; // 发送人ID
    public String to; // 接收人ID
    public String hid;
    public String city;          // 所属城市
    public int chatType;        // 聊天类型
    public int userType;        // 用户类型
    public String fromHeadImg;
    public String fromNickName;
    public String model;       // hid所属的卡片类型
    public String houseSeq;
    public String hxHouseVrId;

    /**
     * Concatenates every field, so a null string prints inside its quotes, e.g. hid='null'.
     */
    @Override
    public String toString() {
        return "HouseCardEntity{" +
                "from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", hid='" + hid + '\'' +
                ", city='" + city + '\'' +
                ", chatType=" + chatType +
                ", userType=" + userType +
                ", fromHeadImg='" + fromHeadImg + '\'' +
                ", fromNickName='" + fromNickName + '\'' +
                ", model='" + model + '\'' +
                ", houseSeq='" + houseSeq + '\'' +
                ", hxHouseVrId='" + hxHouseVrId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Here fromHeadImg and fromNickName come before model, unlike in BuildCardEntity. A Parcel
        // written by one class therefore cannot be read by the other's CREATOR, even for the
        // fields they share.
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.hid);
        dest.writeString(this.city);
        dest.writeInt(this.chatType);
        dest.writeInt(this.userType);
        dest.writeString(this.fromHeadImg);
        dest.writeString(this.fromNickName);
        dest.writeString(this.model);
        dest.writeString(this.houseSeq);
        dest.writeString(this.hxHouseVrId);
    }

    public HouseCardEntity() {
    }

    /**
     * Mirrors writeToParcel slot for slot: chatType and userType are read with readInt at the
     * fifth and sixth positions, and every other value is read with readString.
     */
    protected HouseCardEntity(Parcel in) {
        this.from = in.readString();
        this.to = in.readString();
        this.hid = in.readString();
        this.city = in.readString();
        this.chatType = in.readInt();
        this.userType = in.readInt();
        this.fromHeadImg = in.readString();
        this.fromNickName = in.readString();
        this.model = in.readString();
        this.houseSeq = in.readString();
        this.hxHouseVrId = in.readString();
    }

    /**
     * Android looks this up by name, so the field must stay public and static.
     */
    public static final Parcelable.Creator<HouseCardEntity> CREATOR = new Parcelable.Creator<HouseCardEntity>() {
        @Override
        public HouseCardEntity createFromParcel(Parcel source) {
            return new HouseCardEntity(source);
        }

        @Override
        public HouseCardEntity[] newArray(int size) {
            return new HouseCardEntity[size];
        }
    };
}
