/*
 * Bundles six strings and the int anonymous and moves them through an Android Parcel.
 * writeToParcel and the Parcel constructor share one order, with anonymous third, and CREATOR
 * rebuilds instances through that constructor, so keep all three in step when adding a field.
 */
package com.ralratra.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EIMLoginRequestEntity implements Parcelable{
    public String imId;
    public String appId;
    public int anonymous;
    public String oldUserName;
    public String nickname;
    public String headPic;
    public String ext;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any string may be null: writeString records the null, and readString returns it as null,
        // so neither side applies a default.
        dest.writeString(this.imId);
        dest.writeString(this.appId);
        dest.writeInt(this.anonymous);
        dest.writeString(this.oldUserName);
        dest.writeString(this.nickname);
        dest.writeString(this.headPic);
        dest.writeString(this.ext);
    }

    public EIMLoginRequestEntity() {
    }

    protected EIMLoginRequestEntity(Parcel in) {
        this.imId = in.readString();
        this.appId = in.readString();
        this.anonymous = in.readInt();
        this.oldUserName = in.readString();
        this.nickname = in.readString();
        this.headPic = in.readString();
        this.ext = in.readString();
    }

    public static final Parcelable.Creator<EIMLoginRequestEntity> CREATOR = new Parcelable.Creator<EIMLoginRequestEntity>() {
        @Override
        public EIMLoginRequestEntity createFromParcel(Parcel source) {
            return new EIMLoginRequestEntity(source);
        }

        @Override
        public EIMLoginRequestEntity[] newArray(int size) {
            return new EIMLoginRequestEntity[size];
        }
    };
}
