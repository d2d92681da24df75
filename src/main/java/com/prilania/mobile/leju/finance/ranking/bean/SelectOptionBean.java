/*
 * One selectable report period, stored as report_time plus its year and month as ints and a
 * display string; it is Parcelable so it can travel inside HotRankBean.InfoBean.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectOptionBean implements Parcelable {

    public int report_time;
    public int report_time_year;
    public int report_time_month;
    public String show_time;

    /**
     * Reads three ints and then show_time, matching writeToParcel; reordering one side alone
     * shifts every later field.
     */
    protected SelectOptionBean(Parcel in) {
        report_time = in.readInt();
        report_time_year = in.readInt();
        report_time_month = in.readInt();
        show_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(report_time);
        dest.writeInt(report_time_year);
        dest.writeInt(report_time_month);
        dest.writeString(show_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by HotRankBean.InfoBean to rebuild its select_option list.
     */
    public static final Creator<SelectOptionBean> CREATOR = new Creator<SelectOptionBean>() {
        @Override
        public SelectOptionBean createFromParcel(Parcel in) {
            return new SelectOptionBean(in);
        }

        @Override
        public SelectOptionBean[] newArray(int size) {
            return new SelectOptionBean[size];
        }
    };
}
