/*
 * Models the data object of the v32/person/detail response, which
 * PersonageRequests.loadPersonDetail parses through GsonUtil and hands to ResultCallback as an
 * Object. Each section of the response has its own nested type. None of the fields has an
 * initializer, so any section the parse does not fill stays null, and readers must null-check each
 * one.
 */
package com.prilania.mobile.leju.finance.personage.bean;

import com.prilania.mobile.leju.finance.common.bean.Active;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @className PersonIndexData
 */

public class PersonIndexData implements Serializable{

    public List<Active> active_new;
    public PersonInfoBean person_info;
    public PersonListBean person_list;
    public ArticleListBean article_list;
    public RankListBean rank_list;
    /**
     * A list here, while PersonIndexDataBean.person_head holds a single ArticleBean.
     */
    public List<ArticleBean> person_head;
    public MvpArticleListBean mvp_article_list;
    public CompanyListBean company_list;

    /**
     * Ranking entries with the same four String fields as HotPersonageItemBean, plus the ints
     * rank_type and sort.
     */
    public static class RankListBean {


        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String title;
            public String logo;
            public String type;
            public int rank_type;
            public int sort;
        }

    }

    /**
     * Inside PersonIndexData this nested class shadows the top-level PersonInfoBean of the same
     * package, so person_info is this type; it declares follow as an int and adds motto, tag_ids,
     * album and rel.
     */
    public static class PersonInfoBean {

        public String id;
        public String title;
        public String mvp;
        public String cover;
        public String logo;
        public String summary;
        public String motto;
        public String share_cover;
        public String share_url;
        public String content;
        public String content_android;
        public String companypos;
        public String news_id;
        public String tag_ids;
        public String album;
        public int follow;
        public String rel;
    }


    /**
     * Distinct from common.bean.ArticleListBean, which PersonageRequests parses into; article_list
     * here resolves to this nested type.
     */
    public static class ArticleListBean {

        public ArrayList<ArticleBean> list;

    }


    public static class PersonListBean {

        /**
         * total is an int held apart from list, and nothing in this class keeps the two in step.
         */
        public int total;

        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String title;
            public String avatar;
            public int tag_type;
            public int user_type;
            public String mvp;
            public String desc;       // 介绍
            public String position;   // 职位
            public String catname;
            public int is_mvp_flag;
            public int rank_list_id;  // 榜单id
            public int is_follow;     // 是否follow
            /**
             * A String, the same type that PersonageRequests.cancelFollow sends as follow_type.
             */
            public String follow_type;
        }

    }

    /**
     * Same shape as PersonListBean, but its entries add company_stock_code and company_stock_data
     * and have no position.
     */
    public static class CompanyListBean {

        public int total;

        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String title;
            public String avatar;
            public String company_stock_code;
            public int tag_type;
            public String mvp;
            public String desc;       // 介绍
            public String catname;
            public int user_type;
            public int is_mvp_flag;
            public int rank_list_id;
            public int is_follow;
            public String follow_type;

            public CompanyStockDataBean company_stock_data;
            /**
             * Quote figures are kept as Strings and only status is an int; this type is distinct
             * from news.bean.CompanyStockDataBean.
             */
            public static class CompanyStockDataBean {

                public int status;
                public String cje;
                public String cjl;
                public String code;
                public String name;  // 公司名称
                public String zde;
                public String zdf;
                public String zxj;
            }
        }
    }
    /**
     * Same layout as the nested ArticleListBean, but declared as a separate type.
     */
    public static class MvpArticleListBean {
        public ArrayList<ArticleBean> list;
    }

}
