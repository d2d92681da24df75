/*
 * Holds the data of a company detail page, one field per section: company info, articles, finance,
 * sales and land tables, activities, news, bulletins, tag dividers and research reports. Most
 * nested types implement Serializable; CompanyInfoData instead implements Parcelable and copies
 * its string fields through a Parcel in a fixed order. The outer class implements neither.
 * SalesData and LandData share one CalendarBean type of id and name pairs.
 */
package com.prilania.mobile.leju.finance.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilania.mobile.leju.finance.common.bean.Active;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 企业帖子详情 数据
 */

public class CompanyDetailData {

    public CompanyInfoData company_info;
    public ArticleListBean article_list;
    public FinanceData finance_data;
    public SalesData sales_data;
    public LandData land_data;
    /**
     * active and jiaju_active use the same Active type; only the field tells them apart.
     */
    public List<Active> active;
    public List<Active> jiaju_active;    // 家居活动
    public List<ArticleBean> company_news;
    public BulletinData bulletin;
    public List<CutingSignInfo> cuting_sign;
    public ResearchReportData research_report;

    /**
     * Uses the same FinanceData shape as finance_data.
     */
    public FinanceData season_data; //季度 财报
    public List<ArticleBean> list;   //历史帖子

    // 公司详情信息
    public static  class CompanyInfoData implements Parcelable {
        /**
         * Only the String fields travel through a Parcel, so rank_list, hot_rank and shares come
         * back null after a parcel round trip.
         */
        public String id;
        public String logo;
        public String title;    // 公司标题
        public String stname;   // 公司名称
        public String position;
        public String summary;
        public String content;
        public String content_android;
        public String mvp;
        public String share_url;
        public String share_cover;
        public String is_follow;
        public String im_id;

        public String follow;   // 关注数
        public String article_read_num;   // 阅读数
        public String article_count;      // 文章总数
        public String current_fensi;      // 粉丝数

        public String news_id;
        public String desc;
        public String cover;
        public String company_cric_id;
        public String company_stock_code;
        public String company_stock_market;
        public String company_stock_img;
        public List<RankingData> rank_list;
        public List<CompanyHotRankData> hot_rank;
        public CompanyHomeData.ShareData shares;

        /**
         * Reads the strings in exactly the order writeToParcel writes them, which differs from the
         * declaration order (stname comes before title). A field added, removed or moved in one
         * method must change the same way in the other, or every later field lands in the wrong
         * member.
         */
        protected CompanyInfoData(Parcel in) {
            id = in.readString();
            stname = in.readString();
            title = in.readString();
            position = in.readString();
            logo = in.readString();
            is_follow = in.readString();
            summary = in.readString();
            content = in.readString();
            content_android = in.readString();
            mvp = in.readString();
            share_url = in.readString();
            share_cover = in.readString();
            company_stock_market = in.readString();
            news_id = in.readString();
            desc = in.readString();
            cover = in.readString();
            company_cric_id = in.readString();
            company_stock_code = in.readString();
            im_id = in.readString();
            company_stock_img = in.readString();
            article_read_num = in.readString();
            article_count = in.readString();
            current_fensi = in.readString();
            follow = in.readString();
        }

        /**
         * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray
         * only allocates an array of nulls.
         */
        public static final Creator<CompanyInfoData> CREATOR = new Creator<CompanyInfoData>() {
            @Override
            public CompanyInfoData createFromParcel(Parcel in) {
                return new CompanyInfoData(in);
            }

            @Override
            public CompanyInfoData[] newArray(int size) {
                return new CompanyInfoData[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // flags is not read; writeString accepts null, and readString gives null back for such
            // an entry.
            dest.writeString(id);
            dest.writeString(stname);
            dest.writeString(title);
            dest.writeString(position);
            dest.writeString(logo);
            dest.writeString(is_follow);
            dest.writeString(summary);
            dest.writeString(content);
            dest.writeString(content_android);
            dest.writeString(mvp);
            dest.writeString(share_url);
            dest.writeString(share_cover);
            dest.writeString(company_stock_market);
            dest.writeString(news_id);
            dest.writeString(desc);
            dest.writeString(cover);
            dest.writeString(company_cric_id);
            dest.writeString(company_stock_code);
            dest.writeString(im_id);
            dest.writeString(company_stock_img);
            dest.writeString(article_read_num);
            dest.writeString(article_count);
            dest.writeString(current_fensi);
            dest.writeString(follow);
        }
    }

    //企业详情页面 热度榜单信息
    public class  CompanyHotRankData {
        /**
         * This class is not static, so an instance needs an enclosing CompanyDetailData; it
         * implements no serialization interface.
         */
        public String rank_name;
        public String iRank;
        public String sDeveloperName;
        public String fValue;
        public String report_time;
        public String type;
    }

    /**
     *  季度 财报
     */
    public static class FinanceData implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized instances readable after compatible edits;
         * changing the number makes older serialized data fail to load.
         */
        private static final long serialVersionUID = 7983715360754046853L;

        /**
         * unit and currency are stored once for the whole table, while each value stays a string.
         */
        public String unit;
        public String currency;
        public List<String> name_list;
        public List<FinanceListData> list;
    }

    public static  class FinanceListData implements Serializable {
        private static final long serialVersionUID = 6300722794694907655L;

        public String name;
        /**
         * Each named row holds its own list of time-stamped entries.
         */
        public List<FinanceItemData> data;
    }

    public static  class FinanceItemData implements Serializable {
        private static final long serialVersionUID = -7567766615410130201L;

        public String report_time;
        public String report_type;
        public String price;
        public String show_time;
    }

    /**
     * 年产权排名榜单
     */
    public static class SalesData implements Serializable {

        /**
         * list holds SalesItemData rows and calendar holds the id and name choices for this
         * report.
         */
        private static final long serialVersionUID = -6050098687287590725L;
        public String report_name;
        public List<CalendarBean> calendar;
        public String city_nums;
        public String sale_nums;
        public List<SalesItemData> list;

    }

    /**
     * 月时间选择器 时间
     */
    public static class CalendarBean implements Serializable {
        /**
         * No serialVersionUID is declared here, so the runtime derives one from the class shape
         * and any field change alters it; the same holds for LandData, BulletinData, its ListBean,
         * ResearchReportData and its ListBean.
         */
        public String id;
        public String name;
    }

    /**
     * 年报列表item
     */
    public static class SalesItemData implements Serializable {

        private static final long serialVersionUID = 3642764296321345752L;

        public String report_time;
        public String iRank;    // 排名
        public String fValue;   // 金额
        public String show_time; //衡量日期
        public String sequential;   //环比
    }

    /**
     * 月度土地储量
     */
    public static class LandData implements Serializable {
        /**
         * Same shape as SalesData apart from the city and sale counts, with LandItemData rows.
         */
        public String report_name;
        public List<LandItemData> list;
        public List<CalendarBean> calendar;
    }

    /**
     * 月度土地储量
     */
    public static class LandItemData implements Serializable {
        /**
         * Same fields as SalesItemData, kept as a separate type with its own serialVersionUID.
         */
        private static final long serialVersionUID = -3195537006839543190L;

        public String report_time;
        public String iRank;    // 排名
        public String fValue;   // 金额
        public String show_time; //衡量日期
        public String sequential;   //环比
    }

    /**
     * 公告
     */
    public static class BulletinData  implements Serializable {

        public int page;
        public List<ListBean> list;
        /**
         * BulletinMoreBean reuses this entry type for its data list.
         */
        public static class ListBean  implements Serializable{
            public String date;
            public String title;
            public String symbol;
            public String type;
            public String code;
            public String origin;
            public String url;
            public String ID;
            public int pdf_status;
            public String pdf_path;
        }

    }


    //切割符  企业tag
    public static class CutingSignInfo implements Serializable {
        /**
         * Each entry holds a topcolumn, title and type, all strings.
         */
        private static final long serialVersionUID = 1272683340622676081L;

        public String topcolumn;
        public String title;
        public String type;

    }

    /**
     * 机构分析数据
     */
    public static class ResearchReportData  implements Serializable {

        public int page;
        public List<ListBean> list;
        public static class ListBean  implements Serializable{
            public String id;
            public String report_id;   //研报中心id
            public String title;
            public String orgname;  // 机构名称
            public String adddate;  //添加时间
            /**
             * These three start with set values while the other fields start null, so code reading
             * an instance whose fields were never assigned sees an empty url and video address and
             * show_type "1".
             */
            public String url = ""; //外链地址
            public String show_type = "1";//是否展示外链图标 1：展示  0：不展示
            public String rpt_name;
            public String author;
            public String video_play_url= ""; //视频播放地址
        }

    }


    //  排名数据
    public static class RankingData {
        /**
         * Not serializable, and every value here, sort included, is a string.
         */
        public String id;
        public String sort;
        public String logo;
        public String title;
        public String type;
        public String rank_type;
        public String rank_name;
    }

    // 家居排名榜单  新版
    public static class CompanyRankingData {
        /**
         * All values, ranks included, are strings.
         */
        public String sale_rank;    //销售金额全国排名
        public String city_rank;    //销售面积全国排名
        public String land_reserve; //土地储量
        public String month;
        public String rank_type;
    }
}
