/*
 * Pairs a message id with an int status and moves the pair through an Android Parcel.
 * writeToParcel writes msgId and then eimMsgStatus, the Parcel constructor reads them in that
 * order, and CREATOR rebuilds instances through it.
 */
package com.ralratra.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgSendResultEntity implements Parcelable {
    public String msgId;
    /**
     * The value is 0 on an instance made with the no-arg constructor until it is assigned.
     */
    public int eimMsgStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msgId);
        dest.writeInt(this.eimMsgStatus);
    }

    public MsgSendResultEntity() {
    }

    protected MsgSendResultEntity(Parcel in) {
        this.msgId = in.readString();
        this.eimMsgStatus = in.readInt();
    }

    public static final Parcelable.Creator<MsgSendResultEntity> CREATOR = new Parcelable.Creator<MsgSendResultEntity>() {
        @Override
        public MsgSendResultEntity createFromParcel(Parcel source) {
            return new MsgSendResultEntity(source);
        }

        @Override
        public MsgSendResultEntity[] newArray(int size) {
            return new MsgSendResultEntity[size];
        }
    };
}
