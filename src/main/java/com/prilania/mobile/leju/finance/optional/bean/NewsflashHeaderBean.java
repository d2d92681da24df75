/*
 * Holds a newsflash header: a column list of show/value tag pairs and an advert. The tags are
 * Parcelable so they can be passed between Android components.
 */
package com.prilania.mobile.leju.finance.optional.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilania.mobile.leju.finance.common.bean.AdBean;

import java.io.Serializable;
import java.util.List;

public class NewsflashHeaderBean implements Serializable {

    public List<NewsflashHeaderTagsBean> column;
    public AdBean adv;
    public static class NewsflashHeaderTagsBean implements Parcelable {
        public String show;
        public String value;

        /**
         * The no-arg constructor builds an empty tag; the protected one restores a tag from a
         * Parcel through CREATOR.
         */
        public NewsflashHeaderTagsBean() {
        }

        /**
         * Reads show then value, mirroring writeToParcel; swapping the order on either side would
         * exchange the two strings.
         */
        protected NewsflashHeaderTagsBean(Parcel in) {
            show = in.readString();
            value = in.readString();
        }

        public static final Creator<NewsflashHeaderTagsBean> CREATOR = new Creator<NewsflashHeaderTagsBean>() {
            @Override
            public NewsflashHeaderTagsBean createFromParcel(Parcel in) {
                return new NewsflashHeaderTagsBean(in);
            }

            @Override
            public NewsflashHeaderTagsBean[] newArray(int size) {
                return new NewsflashHeaderTagsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(show);
            dest.writeString(value);
        }
    }

}
