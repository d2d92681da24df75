/*
 * Carries one market quote as four strings so it can pass between Android components through a
 * Parcel. The constructor and writeToParcel must handle the fields in the same order, and CREATOR
 * is what the platform uses to rebuild instances and arrays.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StockMarketBean implements Parcelable {
    public String price;
    public String name;
    public String zde;
    public String zdf;

    /**
     * Reads price, name, zde, zdf in the order writeToParcel writes them. Reordering either side
     * shifts values into the wrong fields.
     */
    protected StockMarketBean(Parcel in) {
        price = in.readString();
        name = in.readString();
        zde = in.readString();
        zdf = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(price);
        dest.writeString(name);
        dest.writeString(zde);
        dest.writeString(zdf);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StockMarketBean> CREATOR = new Creator<StockMarketBean>() {
        @Override
        public StockMarketBean createFromParcel(Parcel in) {
            return new StockMarketBean(in);
        }

        @Override
        public StockMarketBean[] newArray(int size) {
            return new StockMarketBean[size];
        }
    };
}
