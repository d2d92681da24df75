/*
 * Describes one guest person with id, name, contact, position, company and logo, and flattens
 * these seven strings into a Parcel and back. IntroductionBean rebuilds its guest_info list
 * through this class's CREATOR.
 */
package com.prilania.mobile.leju.finance.roadshow.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonInfoBean implements Parcelable {
    public String id;
    public String person_id;
    public String name;
    public String telphone;
    public String position;
    public String company;
    public String logo;

    /**
     * Reads the strings in the same order writeToParcel writes them; the two lists must change
     * together.
     */
    protected PersonInfoBean(Parcel in) {
        id = in.readString();
        person_id = in.readString();
        name = in.readString();
        telphone = in.readString();
        position = in.readString();
        company = in.readString();
        logo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(person_id);
        dest.writeString(name);
        dest.writeString(telphone);
        dest.writeString(position);
        dest.writeString(company);
        dest.writeString(logo);
    }

    /**
     * createFromParcel builds one guest from the next part of the parcel; newArray gives an array
     * whose slots start as null.
     */
    public static final Creator<PersonInfoBean> CREATOR = new Creator<PersonInfoBean>() {
        @Override
        public PersonInfoBean createFromParcel(Parcel in) {
            return new PersonInfoBean(in);
        }

        @Override
        public PersonInfoBean[] newArray(int size) {
            return new PersonInfoBean[size];
        }
    };
}
