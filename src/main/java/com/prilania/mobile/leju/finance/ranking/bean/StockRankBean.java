/*
 * Holds one stock ranking row as ten strings and an int status, and makes it Parcelable so it can
 * be passed in a Parcel. writeToParcel and the Parcel constructor form a pair that must stay in
 * step. CREATOR rebuilds instances and arrays on the receiving side.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StockRankBean implements Parcelable {
    public String code;
    public String market;
    public String zxj;
    public String zde;
    public String zdf;
    public String suspension;
    public String title;
    public String id;
    public String zdf_show;
    public int status;
    public String name;

    /**
     * Reads must follow the order used in writeToParcel: ten strings, then status as an int.
     */
    protected StockRankBean(Parcel in) {
        code = in.readString();
        market = in.readString();
        zxj = in.readString();
        zde = in.readString();
        zdf = in.readString();
        suspension = in.readString();
        title = in.readString();
        id = in.readString();
        zdf_show = in.readString();
        // name is the tenth string on the wire even though it is declared after status, so the
        // Parcel order does not follow the field declaration order.
        name = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(market);
        dest.writeString(zxj);
        dest.writeString(zde);
        dest.writeString(zdf);
        dest.writeString(suspension);
        dest.writeString(title);
        dest.writeString(id);
        dest.writeString(zdf_show);
        dest.writeString(name);
        // status is written last. A new field must go in at the same position in both this method
        // and the constructor.
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<StockRankBean> CREATOR = new Creator<StockRankBean>() {
        @Override
        public StockRankBean createFromParcel(Parcel in) {
            return new StockRankBean(in);
        }

        @Override
        public StockRankBean[] newArray(int size) {
            return new StockRankBean[size];
        }
    };
}
