/*
 * Combines in one object what the separate analysis beans carry. total_data merges health, fan and
 * article totals, beside a date, one zhishu index set, per-row data, a quxian read/publish curve
 * and zhouqi options. Each nested holder is Serializable and holds only Strings, while the outer
 * class is not Serializable.
 */
package com.prilania.mobile.leju.finance.authentication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文章数据详情
 */

public class WorksAnalysisInfo {
    public WorksAnalysisInfoBean total_data;

    public String date;

    /**
     * Same scores as DataIndexAnalysisBean.ZhiShuBean, plus a zhishu field.
     */
    public ZhiShuBean zhishu;

    /**
     * Each row type combines the article-row and fan-row fields of the separate beans.
     */
    public List<WorksAnalysisInfoListBean> data;

    /**
     * Same date/read_num/publish_num shape as DataArticleAnalysisBean.QuXianBean.
     */
    public List<QuXianBean> quxian;

    public List<ZhouqiListBean> zhouqi;

    public static class WorksAnalysisInfoBean implements Serializable {
        private static final long serialVersionUID = -9170416918883945578L;

        /**
         * 健康度总数据分析：指标
         */
        public String rank;// 健康度排名
        public String score;// 健康度
        public String score_up;// 健康度：同比上涨

        /**
         * 用户数据分析：统计
         */
        public String current_fensi;// 粉丝量
        public String new_fensi;// 新增粉丝
        public String quxiao_guanzhu;// 取消关注

        /**
         * 文章数据分析：统计
         */
        public String article_count; //发布文章数
        /**
         * Distinct from article_read: the comments mark this field as yesterday's reads and the
         * other as the total.
         */
        public String article_read_num; //昨日阅读量
        public String article_read; // 阅读量
    }

    public static class WorksAnalysisInfoListBean implements Serializable {
        private static final long serialVersionUID = -9170416918883945578L;

        public String add_fansi; // 新增粉丝
        public String comment_num; // 评论数
        public String count;
        public String ctime;
        public String daytime; // 日期
        public String ljh_name; // 板块，频道
        public String new_fensi; // 新增粉丝
        public String read_num; // 文章阅读数
        public String remove_interest; // 取消关注
        public String score; // 健康度
        public String sum_fansi;
        public String title; // 标题
    }

    public static class QuXianBean implements Serializable {
        private static final long serialVersionUID = 3837895801544485123L;

        public String date; // 日期
        public String read_num; // 阅读量
        public String publish_num; // 发布文章数
    }

    public static class ZhouqiListBean implements Serializable {
        private static final long serialVersionUID = -7379717320514796149L;

        public String key;
        public String text;
        public String value;
    }

    public static class ZhiShuBean implements Serializable {
        private static final long serialVersionUID = -7509952896785626155L;

        public String zhishu;
        public String max;
        public String active_score;
        public String original_score;
        public String spread_score;
        public String health_score;
        public String focus_score;
    }
}
