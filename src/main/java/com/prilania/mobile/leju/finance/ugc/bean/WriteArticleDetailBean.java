/*
 * Carries an article draft between Android components as a Parcelable. It holds the title, summary
 * text, cover and thumbnails, media fields, string publish flags, tag lists, forbidden words and a
 * check list. Parcel order is the contract: the Parcel constructor must read the fields in exactly
 * the order writeToParcel writes them.
 */
package com.prilania.mobile.leju.finance.ugc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilania.mobile.leju.finance.common.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

public class WriteArticleDetailBean implements Parcelable {

    public String id;
    public String title;
    public String thumb;
    public String content;
    public String zhaiyao;
    public String media;
    public String media_author;

    public String is_platform;
    public String publish_reason;
    public String is_weixin;
    public String is_word;
    public String media_id;

    public List<String> thumbs;
    public ArrayList<String> forbidden_words;

    public ArrayList<TagBean> company;
    public ArrayList<TagBean> person;
    public ArrayList<TagBean> tags;
    public List<String> checkList;

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public WriteArticleDetailBean() {
    }

    /**
     * Reads the fields in writeToParcel's order. A field that is added, removed or moved in one
     * method must change the same way in the other, or every later value is read from the wrong
     * slot.
     */
    protected WriteArticleDetailBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumb = in.readString();
        content = in.readString();
        zhaiyao = in.readString();
        media = in.readString();
        media_author = in.readString();
        is_platform = in.readString();
        publish_reason = in.readString();
        is_weixin=in.readString();
        is_word=in.readString();
        media_id=in.readString();
        // A list written as null comes back as null, not as an empty list.
        thumbs = in.createStringArrayList();
        forbidden_words = in.createStringArrayList();
        // TagBean.CREATOR rebuilds each element, so TagBean must itself be Parcelable.
        company = in.createTypedArrayList(TagBean.CREATOR);
        person = in.createTypedArrayList(TagBean.CREATOR);
        tags = in.createTypedArrayList(TagBean.CREATOR);
        checkList=in.createStringArrayList();
    }

    public static final Creator<WriteArticleDetailBean> CREATOR = new Creator<WriteArticleDetailBean>() {
        @Override
        public WriteArticleDetailBean createFromParcel(Parcel in) {
            return new WriteArticleDetailBean(in);
        }

        @Override
        public WriteArticleDetailBean[] newArray(int size) {
            return new WriteArticleDetailBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(content);
        dest.writeString(zhaiyao);
        dest.writeString(media);
        dest.writeString(media_author);
        dest.writeString(is_platform);
        dest.writeString(publish_reason);
        dest.writeString(is_weixin);
        dest.writeString(is_word);
        dest.writeString(media_id);
        dest.writeStringList(thumbs);
        dest.writeStringList(forbidden_words);
        dest.writeTypedList(company);
        dest.writeTypedList(person);
        dest.writeTypedList(tags);
        dest.writeStringList(checkList);
    }

}
