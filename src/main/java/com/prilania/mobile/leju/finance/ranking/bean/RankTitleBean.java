/*
 * A table column title with a position, title, unit and field; it is Parcelable so it can travel
 * inside HotRankBean.InfoBean.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RankTitleBean implements Parcelable {

    public int pos;
    public String title;
    public String unit;
    public String field;

    /**
     * The only declared constructor. It reads pos as an int, then title, unit and field as
     * strings, in the same order writeToParcel writes them.
     */
    protected RankTitleBean(Parcel in) {
        pos = in.readInt();
        title = in.readString();
        unit = in.readString();
        field = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pos);
        dest.writeString(title);
        dest.writeString(unit);
        dest.writeString(field);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by HotRankBean.InfoBean to rebuild its table_title list.
     */
    public static final Creator<RankTitleBean> CREATOR = new Creator<RankTitleBean>() {
        @Override
        public RankTitleBean createFromParcel(Parcel in) {
            return new RankTitleBean(in);
        }

        @Override
        public RankTitleBean[] newArray(int size) {
            return new RankTitleBean[size];
        }
    };
}
