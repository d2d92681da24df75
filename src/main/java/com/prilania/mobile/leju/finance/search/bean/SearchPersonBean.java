/*
 * Parcelable search entry for a person or company result, carrying article-like text fields,
 * follow and topic data, and timestamps in two spellings. The Parcel constructor and writeToParcel
 * form one pair: they must handle the same fields in the same order and with matching read and
 * write types, because a Parcel holds only an unlabeled sequence of values.
 */
package com.prilania.mobile.leju.finance.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilania.mobile.leju.finance.common.bean.PhotoManageBean;

import java.util.List;

public class SearchPersonBean implements Parcelable{

    public String id;
    public String news_id;
    public String title;
    public String type;
    public String summary;
    public String content;
    public String mvp;
    public String logo;
    public String url;
    public String show_type;
    public String media;
    public String show_time;
    public String follow_id;
    public int follow_type;
    public String source_type;
    public String create_time;
    public String createtime;
    public String if_ljh_type;
    public String source_id;
    public String tag_id;

    public String topic_id;
    public int topic_type;
    public int ljh_type;
    public String news_title;
    /**
     * photo_manage is not among the values parceled below.
     */
    public List<PhotoManageBean> photo_manage;

    /**
     * Reads 24 values in exactly the order writeToParcel writes them; follow_type, topic_type and
     * ljh_type are ints and the rest are strings. A new field has to go in at the same position in
     * both methods, or every later value shifts into the wrong field.
     */
    protected SearchPersonBean(Parcel in) {
        id = in.readString();
        news_id = in.readString();
        title = in.readString();
        type = in.readString();
        summary = in.readString();
        content = in.readString();
        mvp = in.readString();
        follow_type = in.readInt();
        logo = in.readString();
        follow_id = in.readString();
        url = in.readString();
        show_type = in.readString();
        topic_type = in.readInt();
        media = in.readString();
        show_time = in.readString();
        ljh_type = in.readInt();
        topic_id = in.readString();
        news_title = in.readString();
        source_type = in.readString();
        create_time = in.readString();
        source_id = in.readString();
        createtime = in.readString();
        if_ljh_type = in.readString();
        tag_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(news_id);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(summary);
        dest.writeString(content);
        dest.writeString(mvp);
        dest.writeInt(follow_type);
        dest.writeString(logo);
        dest.writeString(follow_id);
        dest.writeString(url);
        dest.writeString(show_type);
        dest.writeInt(topic_type);
        dest.writeString(media);
        dest.writeString(show_time);
        dest.writeInt(ljh_type);
        dest.writeString(topic_id);
        dest.writeString(news_title);
        dest.writeString(source_type);
        dest.writeString(create_time);
        dest.writeString(source_id);
        dest.writeString(createtime);
        dest.writeString(if_ljh_type);
        dest.writeString(tag_id);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray sizes the
     * arrays used when unparceling typed arrays.
     */
    public static final Creator<SearchPersonBean> CREATOR = new Creator<SearchPersonBean>() {
        @Override
        public SearchPersonBean createFromParcel(Parcel in) {
            return new SearchPersonBean(in);
        }

        @Override
        public SearchPersonBean[] newArray(int size) {
            return new SearchPersonBean[size];
        }
    };
}
