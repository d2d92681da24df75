/*
 * Ranking row with code, id, price, name and sort, passed between Android components as a
 * Parcelable.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:
 * 排行榜的数据
 *
 */
public class FinanceRankBean implements Parcelable {
    /**
     * 代码
     */
    public String code;
    public String id;
    /**
     * 值
     */
    public String price;
    /**
     * 名字
     */
    public String stname;
    public int sort;

    /**
     * The only declared constructor. It reads four strings and then sort as an int, the same order
     * writeToParcel writes them; changing one side alone misaligns every later field.
     */
    protected FinanceRankBean(Parcel in) {
        code = in.readString();
        id = in.readString();
        price = in.readString();
        stname = in.readString();
        sort = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(id);
        dest.writeString(price);
        dest.writeString(stname);
        dest.writeInt(sort);
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<FinanceRankBean> CREATOR = new Creator<FinanceRankBean>() {
        @Override
        public FinanceRankBean createFromParcel(Parcel in) {
            return new FinanceRankBean(in);
        }

        @Override
        public FinanceRankBean[] newArray(int size) {
            return new FinanceRankBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the content flags are zero.
        return 0;
    }
}
