/*
 * Holds one complaint's detail: text and status strings, the poster's UserInfoBean, a company card
 * with a stock quote, images, the reply_set thread, a column with related articles, and a related
 * list that reuses PropertyCarListItemBean. PropertyCarListItemBean also uses UserInfoBean and
 * ReplyInfoBean, so changing them affects both beans. Counts and flags such as praise_count and
 * is_praise are Strings.
 */
package com.prilania.mobile.leju.finance.company.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.CommentListBean;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.news.bean.NewsDetailEntry;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with a fixed UID, as are its nested types; share (Sharebean) and column.news
 * (ArticleBean) are Parcelable only, so an instance with either set still cannot be serialized.
 */
public class ComplaintDetailBean implements Serializable {
    private static final long serialVersionUID = -1059253850549644172L;

    public String id;
    public String title;
    public String content;
    public String create_date;
    public String status;
    public String company_name;
    public String state_desc;
    public String house_district;
    public String is_praise;
    public String praise_count;
    public String comment_count;
    public Sharebean share;
    public UserInfoBean userInfo;
    /**
     * Uses the CompanyItemInfoBean nested below, not the class of the same name in
     * CompanyMoreInfoData.
     */
    public CompanyItemInfoBean companyInfo;

    /**
     * A single CommentListBean, while replies are kept separately in reply_set.
     */
    public CommentListBean comment_list;
    public List<String> image;
    public List<ReplyInfoBean> reply_set;
    public ColumnInfo column;
    public String disclaimer;   // 投诉页免责声明 String
    public String state; // 投诉状态
    public String relevant_title_front;
    public String relevant_title_behind;
    public String relevant_title_more;
    public String relevant_link;
    public String relevant_link_more;


    /**
     * Elements are PropertyCarListItemBean, the same type PropertyCarListBean uses for its list
     * and hot_recommend.
     */
    public List<PropertyCarListItemBean> relevant_list;

    /**
     * All quote fields are Strings, and zdf_show sits beside zdf as a separate value.
     */
    public static class ItemStockInfoBean implements Serializable {
        private static final long serialVersionUID = -8580431461848648716L;
        public String id;
        public String title;
        public String code;
        public String zxj;
        public String suspension;
        public String status;
        public String market;
        public String zde;
        public String zdf;
        public String zdf_show;
    }

    public static class CompanyItemInfoBean implements Serializable {
        private static final long serialVersionUID = -5773559168015386909L;
        public String cover;    //logo
        public String join_num;
        public String stname;   //公司名称
        public String company_id;   //公司id
        public String is_follow;  //是否follow过 1 follow过，0没follow过
        public String score;
        public ItemStockInfoBean shares;

    }

    public static class UserInfoBean implements Serializable {
        private static final long serialVersionUID = 2128808647572483229L;
        public String realname;
        public String headurl;
    }


    public static class ReplyInfoBean implements Serializable {
        private static final long serialVersionUID = -6433605898453242493L;
        public String id;
        public String content;
        public String create_date;
        public String create_time;
        public String author;
        /**
         * open is the only int field, so it reads 0 when unset.
         */
        public int open;
        public String to;
    }

    public static class ColumnInfo implements Serializable {
        private static final long serialVersionUID = -1913250641127832130L;
        /**
         * Typed as NewsDetailEntry.ColumnInfo.ColumnTopBean, not the ColumnTopBean nested just
         * below, so changes to that nested class do not affect what data holds.
         */
        public NewsDetailEntry.ColumnInfo.ColumnTopBean data;
        public List<ArticleBean> news;

        public static class ColumnTopBean implements Serializable {
            private static final long serialVersionUID = 621025056851090895L;
            public String id;
            public String column_name;
            public String column_logo;
            public String column_desc;
            public String is_follow;
            public String tag_id;
            public String follow_num;

        }
    }

}
