/*
 * A header column for a horizontally scrolling table, identified by name and field, with a type
 * string that marks title columns. It is Parcelable so headers can be passed between components.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 左右滚动头部实体类
 *
 */
public class FinanceRankHeaderBean implements Parcelable {

    public String name;
    public String field;
    public String type;

    public static final Creator<FinanceRankHeaderBean> CREATOR = new Creator<FinanceRankHeaderBean>() {
        @Override
        public FinanceRankHeaderBean createFromParcel(Parcel in) {
            return new FinanceRankHeaderBean(in);
        }

        @Override
        public FinanceRankHeaderBean[] newArray(int size) {
            return new FinanceRankHeaderBean[size];
        }
    };

    /**
     * True only when type is exactly "1"; null or any other value gives false.
     */
    public boolean isTitle() {
        return TextUtils.equals("1", type);
    }

    /**
     * This overloads Object.equals instead of overriding it, so it applies only when the
     * argument's static type is this class. It matches on name and field and ignores type, and a
     * field that is null on both sides counts as equal.
     */
    public boolean equals(FinanceRankHeaderBean other) {
        return other != null
                && TextUtils.equals(other.name, name)
                && TextUtils.equals(other.field, field);
    }

    /**
     * type stays null, so isTitle is false for headers built here.
     */
    public FinanceRankHeaderBean(String name, String field) {
        this.name = name;
        this.field = field;
    }

    /**
     * Reads name, field and type in the same order writeToParcel writes them.
     */
    protected FinanceRankHeaderBean(Parcel in) {
        name = in.readString();
        field = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(field);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
