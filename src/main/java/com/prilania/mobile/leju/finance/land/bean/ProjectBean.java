/*
 * Carries one land project's fields as public values and moves them across Android Parcels.
 * writeToParcel writes all 27 fields in a fixed order, and the Parcel constructor reads them back
 * in that same order, handling thumb as a string list. CREATOR is the entry point Android uses to
 * rebuild instances. The only declared constructor takes a Parcel.
 */
package com.prilania.mobile.leju.finance.land.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProjectBean implements Parcelable {
    /**
     * Reads must match writeToParcel position for position; since every value but thumb is a plain
     * string, swapping a pair such as cooperation_mode_id and home_type_id would put values in the
     * wrong fields without any error.
     */
    protected ProjectBean(Parcel in) {
        id = in.readString();
        logo = in.readString();
        title = in.readString();
        cooperation_mode = in.readString();
        cooperation_mode_id = in.readString();
        home_type_id = in.readString();
        home_type = in.readString();
        province_id = in.readString();
        province = in.readString();
        city_id = in.readString();
        city = in.readString();
        district_id = in.readString();
        district = in.readString();
        address = in.readString();
        transfer_period = in.readString();
        building_area = in.readString();
        reserved_land = in.readString();
        price = in.readString();
        createtime = in.readString();
        reject_mark = in.readString();
        status = in.readString();
        desc = in.readString();
        // thumb is the 23rd value; writeStringList on the writing side pairs with
        // createStringArrayList here, which returns an ArrayList.
        thumb = in.createStringArrayList();
        nickname = in.readString();
        company = in.readString();
        telephone = in.readString();
        quyu = in.readString();
    }

    /**
     * Static CREATOR field that Parcelable requires; createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the given size with every slot null.
     */
    public static final Creator<ProjectBean> CREATOR = new Creator<ProjectBean>() {
        @Override
        public ProjectBean createFromParcel(Parcel in) {
            return new ProjectBean(in);
        }

        @Override
        public ProjectBean[] newArray(int size) {
            return new ProjectBean[size];
        }
    };

    public String id;
    public String logo;
    public String title;
    public String cooperation_mode;
    public String cooperation_mode_id;
    public String home_type_id;
    public String home_type;
    public String province_id;
    public String province;
    public String city_id;
    public String city;
    public String district_id;
    public String district;
    public String address;
    public String transfer_period;
    public String building_area;
    public String reserved_land;
    public String price;
    public String createtime;
    public String reject_mark;
    public String status;
    public String desc;
    public List<String> thumb;
    public String nickname;
    public String company;
    public String telephone;
    public String quyu;

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(logo);
        dest.writeString(title);
        dest.writeString(cooperation_mode);
        dest.writeString(cooperation_mode_id);
        dest.writeString(home_type_id);
        dest.writeString(home_type);
        dest.writeString(province_id);
        dest.writeString(province);
        dest.writeString(city_id);
        dest.writeString(city);
        dest.writeString(district_id);
        dest.writeString(district);
        dest.writeString(address);
        dest.writeString(transfer_period);
        dest.writeString(building_area);
        dest.writeString(reserved_land);
        dest.writeString(price);
        dest.writeString(createtime);
        dest.writeString(reject_mark);
        dest.writeString(status);
        dest.writeString(desc);
        dest.writeStringList(thumb);
        dest.writeString(nickname);
        dest.writeString(company);
        dest.writeString(telephone);
        dest.writeString(quyu);
    }
}
