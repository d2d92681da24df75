/*
 * Groups another shape of person page data: activities with share info, tags, the profile, related
 * people and companies, articles, a RankList, one head article and an MvpBean. Counts and flags
 * such as total, is_mvp_flag and tag_type are Strings here, where PersonIndexData uses ints.
 */
package com.prilania.mobile.leju.finance.personage.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;
import com.prilania.mobile.leju.finance.news.bean.CompanyStockDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * @className PersonIndexDataBean
 */

public class PersonIndexDataBean implements Serializable {

    public List<PersonindexActivityBean> activity;
    public List<TagInfoBean> tags;
    /**
     * No nested PersonInfoBean exists in this class, so this is the top-level one, with follow and
     * the counters held as Strings.
     */
    public PersonInfoBean person_info;
    public RelevantPersonBean person_list;
    public ArticleListBean article_list;
    public RankList rank_list;
    /**
     * A single ArticleBean, whereas PersonIndexData.person_head is a list.
     */
    public ArticleBean person_head;
    public MvpBean mvp;
    public RelevantCompanyBean company_list;

    /**
     * Implements Serializable, as does its nested ShareBean; the other nested types in this class
     * do not.
     */
    public static class PersonindexActivityBean implements Serializable {

        public String count;
        public String cover;
        public String name;
        public String position;
        public String ranking;
        public int is_candidate;
        public String type;
        public String url;
        public String button;
        public String button_share;
        public int is_show_pic;
        public int is_show_vote_num;
        public String title;
        public ShareBean share;

        public static class ShareBean implements Serializable{
            public String desc;
            public String image;
            public String title;
        }
    }

    /**
     * company_stock_data uses the news package's CompanyStockDataBean, not the one nested in
     * PersonIndexData.
     */
    public static class RelevantCompanyBean {

        public String total;
        public List<RelevantCompanyData> list;
        public static class RelevantCompanyData {

            public String id;
            public String title;
            public String avatar;
            public String desc;
            public String is_mvp_flag;
            public String mvp;
            public String tag_type;
            public String company_stock_code;
            public CompanyStockDataBean company_stock_data;
        }
    }

    public static class RelevantPersonBean {
        public String total;
        public List<PersonData> list;
        /**
         * Has the same first six fields as RelevantCompanyData, without tag_type or stock data.
         */
        public static class PersonData {
            public String id;
            public String title;
            public String avatar;
            public String desc;
            public String is_mvp_flag;
            public String mvp;

        }
    }

    public static class TagInfoBean {

        public String tag_id;
        public String tag_name;
    }
}
