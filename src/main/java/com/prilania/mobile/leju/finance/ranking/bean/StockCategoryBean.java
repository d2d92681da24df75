/*
 * A stock category with a name and a typeset id; it is Parcelable so categories can be passed
 * between components.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StockCategoryBean implements Parcelable {
    /**
     * 行业名称
     */
    public String name;
    public String typeset_id;


    /**
     * The only declared constructor; it reads name and then typeset_id, the same order
     * writeToParcel writes them.
     */
    protected StockCategoryBean(Parcel in) {
        name = in.readString();
        typeset_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(typeset_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances and arrays from a Parcel.
     */
    public static final Creator<StockCategoryBean> CREATOR = new Creator<StockCategoryBean>() {
        @Override
        public StockCategoryBean createFromParcel(Parcel in) {
            return new StockCategoryBean(in);
        }

        @Override
        public StockCategoryBean[] newArray(int size) {
            return new StockCategoryBean[size];
        }
    };
}
