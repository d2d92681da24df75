/*
 * Describes one party of a conversation relation and travels inside RelationListEntity through
 * parcels and broadcasts. HttpRequestManager.getRelation fills it from JSON, and
 * MessageObserver.findItemByArgs looks it up by imId.
 */
package com.ralratra.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会话关系中的一方(对方的 imId、昵称、头像)
 */
public class RelationBodyEntity implements Parcelable {
    /**
     * Matched with equals in MessageObserver.findItemByArgs. getRelation fills this and the other
     * strings with optString, which gives an empty string rather than null when a key is missing.
     */
    public String imId;
    public String nickName;
    public String headImg;
    public String ext;

    public RelationBodyEntity() {
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings in a fixed order; the Parcel constructor reads them back in the same order.
        dest.writeString(this.imId);
        dest.writeString(this.nickName);
        dest.writeString(this.headImg);
        dest.writeString(this.ext);
    }

    protected RelationBodyEntity(Parcel in) {
        this.imId = in.readString();
        this.nickName = in.readString();
        this.headImg = in.readString();
        this.ext = in.readString();
    }

    @Override
    public String toString() {
        return "RelationBodyEntity{" +
                "imId='" + imId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }

    public static final Parcelable.Creator<RelationBodyEntity> CREATOR = new Parcelable.Creator<RelationBodyEntity>() {
        @Override
        public RelationBodyEntity createFromParcel(Parcel source) {
            return new RelationBodyEntity(source);
        }

        @Override
        public RelationBodyEntity[] newArray(int size) {
            return new RelationBodyEntity[size];
        }
    };
}
