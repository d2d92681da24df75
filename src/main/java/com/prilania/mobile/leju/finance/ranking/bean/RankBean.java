/*
 * One row of a ranking table: rank, developer name, value, report time, a creation flag, linked
 * ids, an area value and two extra columns. It is Parcelable so rows can travel inside
 * HotRankBean.InfoBean and between components.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RankBean implements Parcelable {

    public int iRank;
    public String sDeveloperName;
    public String fValue;
    public int report_time;
    /**
     * Holds 1 when the entry counts as created; is_create() tests for exactly that value.
     */
    public int is_create;
//    总排行榜字段
    public String area_fValue;
    /**
     * Column_one and column_two are parcelled along with the other fields.
     */
    public String column_one;
    public String finance_id;
//    跳转到公司详情的id
    public String company_id;
    public String id;
    public String column_two;

    /**
     * No-argument constructor for building rows directly; ints start at 0 and strings at null.
     */
    public RankBean() {
    }

    /**
     * Read order must match writeToParcel exactly; eleven fields, three ints then strings in a set
     * order.
     */
    protected RankBean(Parcel in) {
        // Actual sequence: iRank, sDeveloperName, fValue, report_time, is_create, then company_id,
        // finance_id, id, area_fValue, column_one, column_two. writeToParcel uses the same
        // sequence.
        iRank = in.readInt();
        sDeveloperName = in.readString();
        fValue = in.readString();
        report_time = in.readInt();
        is_create = in.readInt();
        company_id = in.readString();
        finance_id = in.readString();
        id = in.readString();
        area_fValue = in.readString();
        column_one = in.readString();
        column_two = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iRank);
        dest.writeString(sDeveloperName);
        dest.writeString(fValue);
        dest.writeInt(report_time);
        dest.writeInt(is_create);
        dest.writeString(company_id);
        dest.writeString(finance_id);
        dest.writeString(id);
        dest.writeString(area_fValue);
        dest.writeString(column_one);
        dest.writeString(column_two);
    }

    /**
     * True only for 1; 0, 2 or any other value gives false.
     */
    public boolean is_create() {
        return is_create == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by HotRankBean.InfoBean and other readers to rebuild rows and arrays from a Parcel.
     */
    public static final Creator<RankBean> CREATOR = new Creator<RankBean>() {
        @Override
        public RankBean createFromParcel(Parcel in) {
            return new RankBean(in);
        }

        @Override
        public RankBean[] newArray(int size) {
            return new RankBean[size];
        }
    };

}
