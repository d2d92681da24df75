/*
 * Carries one read receipt between components as a Parcelable.
 * MessageObserver.notificationReadState marks each listed message as read in the database and then
 * forwards this object to observers.
 */
package com.ralratra.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 对方已读回执: peerId 读过了 msgids 中的消息
 */
public class ReadStateEntity implements Parcelable {
    public String clientId;
    public String imId;
    public String peerId;
    public int readStateType;
    /**
     * May be null. notificationReadState skips the database update in that case but still notifies
     * observers.
     */
    public ArrayList<String> msgids;

    public ReadStateEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clientId);
        dest.writeString(this.imId);
        dest.writeString(this.peerId);
        dest.writeInt(this.readStateType);
        // Parcel writes a null list as length -1, and createStringArrayList then returns null, so
        // a null msgids survives the round trip.
        dest.writeStringList(this.msgids);
    }

    /**
     * Reads in the order writeToParcel writes. Changing one side alone misaligns every later
     * field.
     */
    protected ReadStateEntity(Parcel in) {
        this.clientId = in.readString();
        this.imId = in.readString();
        this.peerId = in.readString();
        this.readStateType = in.readInt();
        this.msgids = in.createStringArrayList();
    }

    @Override
    public String toString() {
        return "ReadStateEntity{" +
                "clientId='" + clientId + '\'' +
                ", imId='" + imId + '\'' +
                ", peerId='" + peerId + '\'' +
                ", readStateType=" + readStateType +
                ", msgids=" + msgids +
                '}';
    }

    public static final Parcelable.Creator<ReadStateEntity> CREATOR = new Parcelable.Creator<ReadStateEntity>() {
        @Override
        public ReadStateEntity createFromParcel(Parcel source) {
            return new ReadStateEntity(source);
        }

        @Override
        public ReadStateEntity[] newArray(int size) {
            return new ReadStateEntity[size];
        }
    };
}
