/*
 * Groups one company's detail data into a single root object, with each field holding one section:
 * basic info, quarterly and annual finance tables, sales and land series, research reports, PDF
 * links, tags, articles and activities. The root itself is not Serializable. Many nested types
 * are, so a section such as SalesData can be passed on alone, while CompanyInfoData is Parcelable
 * instead. Nested types link to each other only through field types. The only methods are the
 * Parcel code in CompanyInfoData.
 */
package com.prilania.mobile.leju.finance.company.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilania.mobile.leju.finance.common.bean.Active;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;

import java.io.Serializable;
import java.util.List;

public class CompanyDetailData {

    public CompanyInfoData company_info;    // 公司基本信息
    public FinanceData season_data;           // 最近季度
    public FinanceData finance_data;           // 财务数据
    /**
     * Reuses ResearchReportData.ListBean as the element type, so bulletin entries carry the same
     * fields and initial values as research report entries.
     */
    public List<CompanyDetailData.ResearchReportData.ListBean> bulletinlistdata;    //公告列表
    public SalesData sales_data;    // 销售数据
    public LandData land_data;      // 土地储备
    public ResearchReportData research_report;  // 研究报告
    public ReportFieldBean report_field;    // 最新季报，用于报告详情
    public ArticleListBean article_list;    //文章列表
    public List<CutingSignInfo> cuting_sign; //标签数据
    /**
     * Each inner list is one group of PDFItemBean links. PDFItemBean is not Serializable.
     */
    public List<List<PDFItemBean>> report_pdf;  // 报告PDF
    public List<String> report_pdf_field;   //报告类型，用于报告详情
    public List<ReportFieldItemBean> report_select;    //最新年报，用于报告详情
    public List<ArticleBean> company_news;    //公司资讯
    public List<ArticleBean> list;    //公司资讯
    public String report_new_time;    // 最新报告日期  用于报告详情
    public List<ArticleBean> noticedata;    //通告列表
    public List<Active> active_new;     // 热点活动


    //报告数据Bean
    public static class ReportDataItemBean {
        /**
         * Every value here is a String, including the growth figures, so any arithmetic on them
         * needs parsing first.
         */
        public String value;
        public String unit;
        public String mom;      //增长率值
        public String mom_unit; //增长率单位
        public String status;   //增长率状态
        public String show_time;
    }

    //报告字段Bean
    public static class ReportFieldItemBean {
        public String name;
        public String unit;
        public String field;
        public String chart_type;
    }

    //层级表
    public static class ReportFieldBean {
        /**
         * All four groups use ReportFieldItemBean, the same element type as the root's
         * report_select list.
         */
        public List<ReportFieldItemBean> report_finance;    //财务状况
        public List<ReportFieldItemBean> report_balance_sheet;  // 资产负债表
        public List<ReportFieldItemBean> report_profit;     //利润表
        public List<ReportFieldItemBean> report_price_flow;    //现金流量表
    }

    //研究报告
    public static class ResearchReportData implements Serializable{
        /**
         * Neither this class nor ListBean declares a serialVersionUID, so the JVM derives one from
         * each class's members, and adding, removing or retyping a field changes it.
         */
        public int page;
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            public String id;
            public String report_id;
            public String title;
            public String author;
            public String rpt_name;
            public String orgname;
            public String adddate;
            /**
             * These initializers run in the constructor, so a new ListBean starts with url and
             * video_play_url empty and show_type set to "1" until something assigns them.
             */
            public String url = "";
            public String show_type = "1";  // 文章列表标签
            public String video_play_url = "";
        }
    }

    //标签数据
    public static  class  CutingSignInfo implements Serializable{
        /**
         * The fixed serialVersionUID keeps already serialized CutingSignInfo data readable after
         * compatible member changes, unlike the derived UID of classes that declare none.
         */
        private static final long serialVersionUID = 1272683340622676081L;
        public String title;
        public String type;
        public  String topcolumn;
    }

    //土地储备数据
    public static class LandData implements Serializable {
        public String report_name;          //报告名称
        public List<LandItemData> list;     //列表
        public List<CalendarBean> calendar; //日历表
    }

    //土地储备数据列表
    public static class LandItemData implements Serializable {
        private static final long serialVersionUID = -3195537006839543190L;
        /**
         * LandItemData and SalesItemData have the same five String fields but remain separate
         * types, so a change to one does not reach the other.
         */
        public String report_time;
        public String show_time;
        public String fValue;
        public String iRank;
        public String sequential;    // 环比
    }

    //销售数据
    public static class SalesData implements Serializable {
        private static final long serialVersionUID = -6050098687287590725L;
        public String report_name;          //报告名称
        public String sale_nums;            //销售面积
        public String city_nums;            //进入城市
        public List<SalesItemData> list;    //列表
        public List<CalendarBean> calendar; //日历表
    }

    //销售数据列表
    public static class SalesItemData implements Serializable {
        private static final long serialVersionUID = 3642764296321345752L;
        public String report_time;
        public String show_time;
        public String fValue;   // 销售金额
        public String iRank;
        public String sequential;   // 环比
    }


    //报表
    public static class FinanceData implements Serializable {
        /**
         * list holds FinanceListData entries, each a name with its own FinanceItemData series.
         * name_list is a separate flat list of strings.
         */
        private static final long serialVersionUID = 7983715360754046853L;
        public String unit;
        public String currency;
        public List<String> name_list;
        public List<FinanceListData> list;
    }

    //报表数据列表
    public static class FinanceListData implements Serializable {
        private static final long serialVersionUID = 6300722794694907655L;
        public String name;
        public List<FinanceItemData> data;
    }

    //报表数据
    public static class FinanceItemData implements Serializable {
        private static final long serialVersionUID = -7567766615410130201L;
        public String report_time;
        public String show_time;
        public String report_type;
        public String price;
    }


    //日历
    public static class CalendarBean implements Serializable {
        /**
         * Shared by LandData and SalesData. It declares no serialVersionUID, so its derived UID
         * changes with any member change.
         */
        public String id;
        public String name;
    }

    //报告PDF
    public static class PDFItemBean {
        public String title;
        public String url;
    }

    //公司排名数据
    public static class CompanyRankingData {
        public String month;
        public String city_rank;        // 城市排名
        public String sale_rank; // 销售排名
        public String land_reserve;         //土地储量
        public String rank_type;          // 排名类型
    }

    //   排名数据
    public class CompanyHotRankData {
        /**
         * Declared without static, so creating an instance needs an enclosing CompanyDetailData.
         * CompanyInfoData.hot_rank holds a list of this type.
         */
        public String type;
        public String fValue;
        public String iRank;
        public String rank_name;
        public String report_time;                 //(是日期string)
        public String sDeveloperName;
    }

    /**
     * Element type of CompanyInfoData.rank_list. Here rank_type and sort are Strings, while
     * RankListBean in CompanyMoreInfoData holds them as ints.
     */
    public static class RankingData {
        public String id;
        public String logo;
        public String rank_type;
        public String title;
        public String type;
        public String rank_name;
        public String sort;
    }

    //公司基本信息
    public static class CompanyInfoData implements Parcelable {
        /**
         * Only the String fields go through the Parcel. rank_list, shares and hot_rank are left
         * out, so a copy rebuilt from a Parcel has them null.
         */
        public String id;
        public String stname;
        public String title;
        public String position;
        public String logo;
        public String is_follow;
        public String summary;
        public String content;
        public String content_android;
        public String mvp;
        public String share_url;            // 分享落地页
        public String share_cover;          // 分享封面
        public String company_stock_market; // 市场
        public String news_id;
        public String desc;
        public String cover;
        public List<RankingData> rank_list;
        public String company_cric_id;
        public String company_stock_code;
        public String im_id;
        public String company_stock_img;    // 公司市场图片
        public String article_read_num;     // 公司号阅读量
        public String article_count;        // 发布资讯数
        public String current_fensi;        // 当前粉丝数
        public String follow;
        public String is_property_company;   // 是否关联物业公司
        public CompanyHomeData.ShareData shares;
        public List<CompanyHotRankData> hot_rank;

        /**
         * Reads the 25 strings in exactly the order writeToParcel writes them. Parcel reads are
         * positional, so adding, removing or reordering a field on only one side shifts every
         * later value into the wrong field. This is the only constructor declared, so the class
         * has no no-argument constructor.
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
            is_property_company = in.readString();
        }

        /**
         * Writes the 25 String fields in declaration order, skipping the three non-String fields.
         * Parcel.writeString accepts null and readString gives it back as null, so unset fields
         * stay null after the round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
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
            dest.writeString(is_property_company);
        }

        /**
         * Returns 0 because the parcel holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android's Parcelable contract needs this public static CREATOR to rebuild instances.
         * createFromParcel delegates to the Parcel constructor, and newArray returns an array of
         * the given size filled with nulls.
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
    }
}
