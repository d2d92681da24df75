/*
 * Top-level search result that GsonUtil.parseDataByGson fills in SearchListFragment, which also
 * reads it as the "data" Parcelable argument. News arrives as a plain list; each other category is
 * wrapped in SearchResult, which pairs its items with a more value.
 */
package com.prilania.mobile.leju.finance.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.util.List;

public class SearchResultBean implements Parcelable{

    public List<ArticleBean> news_list;

    public SearchResult<SearchItemBean> special_topic_list;

    public SearchResult<SpecialColumnBean> special_column;

    public SearchResult<SearchPersonBean> company_list;

    public SearchResult<SearchPersonBean> person_list;

    public SearchResult<ArticleBean> video_list;


    protected SearchResultBean(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Generic wrapper for one result category: the items plus the int more value sent with them.
     */
    public static class SearchResult<T> {
        public List<T> list;
        public int more;
    }

    public static final Creator<SearchResultBean> CREATOR = new Creator<SearchResultBean>() {
        @Override
        public SearchResultBean createFromParcel(Parcel in) {
            return new SearchResultBean(in);
        }

        @Override
        public SearchResultBean[] newArray(int size) {
            return new SearchResultBean[size];
        }
    };
}
