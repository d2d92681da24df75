/*
 * Holds a newsflash response: a total count, an advert and two lists of timeline entries. Entries
 * move between Android components as Parcelables. They compare by their id, time and text fields
 * rather than by praise, selection or stock data.
 */
package com.prilania.mobile.leju.finance.optional.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class NewsflashBean implements Serializable {
    public long total;
    public AdvertBean advert;
    public List<NewsflashTimeLineBean> list;
    public List<NewsflashTimeLineBean> new_data;

    public static class NewsflashTimeLineBean implements Parcelable {
        public String id;
        public String d_id;
        public String createtime;
        public String create_time;
        public String content;
        public String title;
        public String relevant_image;
        public String image_location;
        public int if_listed_company;//是否是上市公司
        public int is_praise;
        public int praise_count;
        public int if_select;
        public int if_relation;///1 有关联 0 无关联
        public String industry_type;
        public String company_id;

        public String tag_type;

        public String width;
        public String height;
        public String mvp;
        public StockInfoBean stock_info;
        public NewsflashTimeLineBean() {
        }

        /**
         * Equal when id, d_id, both time strings, content and title match. Counters such as
         * praise_count, and stock_info, play no part, so an entry whose praise changed still
         * equals its older copy.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NewsflashTimeLineBean that = (NewsflashTimeLineBean) o;
            return Objects.equals(id, that.id) &&
                    Objects.equals(d_id, that.d_id) &&
                    Objects.equals(createtime, that.createtime) &&
                    Objects.equals(create_time, that.create_time) &&
                    Objects.equals(content, that.content) &&
                    Objects.equals(title, that.title);
        }

        /**
         * Hashes the same six fields that equals compares, keeping the two consistent. Changing
         * any of them while the entry sits in a hash set or map leaves it under the wrong hash.
         */
        @Override
        public int hashCode() {
            return Objects.hash(id, d_id, createtime, create_time, content, title);
        }

        /**
         * Reads in the exact order writeToParcel writes: four strings, four ints, two strings,
         * then one int. Fields outside that sequence, such as d_id, create_time, tag_type or
         * stock_info, come back null or 0.
         */
        protected NewsflashTimeLineBean(Parcel in) {
            id = in.readString();
            createtime = in.readString();
            content = in.readString();
            title = in.readString();
            praise_count = in.readInt();
            is_praise = in.readInt();
            if_select = in.readInt();
            if_listed_company = in.readInt();
            industry_type = in.readString();
            company_id = in.readString();
            if_relation = in.readInt();
        }

        public static final Creator<NewsflashTimeLineBean> CREATOR = new Creator<NewsflashTimeLineBean>() {
            @Override
            public NewsflashTimeLineBean createFromParcel(Parcel in) {
                return new NewsflashTimeLineBean(in);
            }

            @Override
            public NewsflashTimeLineBean[] newArray(int size) {
                return new NewsflashTimeLineBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any field added here must be read at the same point in the Parcel constructor, or every
         * later value shifts into the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(createtime);
            dest.writeString(content);
            dest.writeString(title);
            dest.writeInt(praise_count);
            dest.writeInt(is_praise);
            dest.writeInt(if_select);
            dest.writeInt(if_listed_company);
            dest.writeString(industry_type);
            dest.writeString(company_id);
            dest.writeInt(if_relation);
        }
    }
}
