/*
 * Parcelable record for an event or stock-move entry: company, code, link and time strings plus a
 * change amount and its direction. Its one constructor is protected and reads from a Parcel, so
 * CREATOR is the public way to obtain instances. Read and write orders are kept identical so each
 * value lands back in its own field.
 */
package com.prilania.mobile.leju.finance.optional.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionEventOrStockBean implements Parcelable {
    public String id;
    public String type;
    public String company_link;
    public String stock_code_en;
    public String company_stock_code;
    public String description;
    public String company_id;
    public String url;
    public String create_time;
    public String publish_time;
    public String company_name;
    public String date;
    public String event_type;//事件标签
    public String zde;//涨跌额
    public String time;
    public String desc;
    public int zde_type;//涨跌的 0 跌 1 涨

    /**
     * Fifteen strings and one int are read in the same order writeToParcel writes them;
     * company_link is not in that sequence and comes back null.
     */
    protected OptionEventOrStockBean(Parcel in) {
        id = in.readString();
        type = in.readString();
        company_stock_code = in.readString();
        description = in.readString();
        company_id = in.readString();
        url = in.readString();
        create_time = in.readString();
        publish_time = in.readString();
        company_name = in.readString();
        date = in.readString();
        stock_code_en = in.readString();
        event_type = in.readString();
        zde = in.readString();
        time = in.readString();
        // zde_type sits between time and desc in the stream. It must keep the same slot on both
        // sides, or desc would be misread.
        zde_type = in.readInt();
        desc = in.readString();
    }

    public static final Creator<OptionEventOrStockBean> CREATOR = new Creator<OptionEventOrStockBean>() {
        @Override
        public OptionEventOrStockBean createFromParcel(Parcel in) {
            return new OptionEventOrStockBean(in);
        }

        @Override
        public OptionEventOrStockBean[] newArray(int size) {
            return new OptionEventOrStockBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(company_stock_code);
        dest.writeString(description);
        dest.writeString(company_id);
        dest.writeString(url);
        dest.writeString(create_time);
        dest.writeString(publish_time);
        dest.writeString(company_name);
        dest.writeString(date);
        dest.writeString(stock_code_en);
        dest.writeString(event_type);
        dest.writeString(zde);
        dest.writeString(time);
        dest.writeInt(zde_type);
        dest.writeString(desc);
    }
}
