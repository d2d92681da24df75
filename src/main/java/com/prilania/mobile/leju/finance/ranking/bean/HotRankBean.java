/*
 * Holds a hot ranking: one InfoBean with the table and its options, plus a list of titled tabs.
 * Only InfoBean is Parcelable, so it alone can travel whole through a Parcel. Its lists are
 * written as typed lists and rebuilt with each element type's CREATOR.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HotRankBean {

    public InfoBean info;
    public List<TitleBean> cuting_sign_rank;

    /**
     * Tab entry with a title, a description and an int type.
     */
    public static class TitleBean {
        public String desc;
        public String title;
        public int type;
    }

    /**
     * The ranking table: rank_type, description, source, column titles, rank rows and select
     * options.
     */
    public static class InfoBean implements Parcelable {
        public int rank_type;
        /**
         * Source is parcelled along with the other fields.
         */
        public String source;
        public String desc;
        public List<RankTitleBean> table_title;
        public List<RankBean> list;
        public List<SelectOptionBean> select_option;

        /**
         * Reads rank_type, desc and source, then rebuilds each list through its element's CREATOR.
         * A list written as null by writeTypedList comes back as null, not empty.
         */
        protected InfoBean(Parcel in) {
            rank_type = in.readInt();
            desc = in.readString();
            source = in.readString();
            table_title = in.createTypedArrayList(RankTitleBean.CREATOR);
            list = in.createTypedArrayList(RankBean.CREATOR);
            select_option = in.createTypedArrayList(SelectOptionBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order rank_type, desc, source, then the three lists must mirror the constructor.
            dest.writeInt(rank_type);
            dest.writeString(desc);
            dest.writeString(source);
            dest.writeTypedList(table_title);
            dest.writeTypedList(list);
            dest.writeTypedList(select_option);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets Android rebuild InfoBean instances and arrays from a Parcel.
         */
        public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel in) {
                return new InfoBean(in);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };
    }
}
