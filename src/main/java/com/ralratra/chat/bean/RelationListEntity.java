/*
 * Holds a fetched relation list together with the version and seq numbers the server returned.
 * getRelation stores both numbers in preferences and broadcasts this object, and MessageObserver
 * keeps the latest one for lookups.
 */
package com.ralratra.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 会话关系列表及其版本号与序列号
 */
public class RelationListEntity implements Parcelable {
    public long version;
    public long seq;
    /**
     * Starts empty so getRelation can add items without a null check.
     */
    public ArrayList<RelationBodyEntity> list = new ArrayList<>();

    public RelationListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.version);
        dest.writeLong(this.seq);
        dest.writeTypedList(this.list);
    }

    protected RelationListEntity(Parcel in) {
        this.version = in.readLong();
        this.seq = in.readLong();
        // Replaces the initial list. A list written as null comes back null here, since
        // createTypedArrayList mirrors writeTypedList.
        this.list = in.createTypedArrayList(RelationBodyEntity.CREATOR);
    }

    @Override
    public String toString() {
        return "RelationListEntity{" +
                "version=" + version +
                ", seq=" + seq +
                ", list=" + list +
                '}';
    }

    public static final Parcelable.Creator<RelationListEntity> CREATOR = new Parcelable.Creator<RelationListEntity>() {
        @Override
        public RelationListEntity createFromParcel(Parcel source) {
            return new RelationListEntity(source);
        }

        @Override
        public RelationListEntity[] newArray(int size) {
            return new RelationListEntity[size];
        }
    };
}
