/*
 * Describes the article statistics: totals in total_data, a per-date series of reads and publish
 * counts in giagram, zhouqi key/value/text options, and per-article rows in list. Each part is a
 * nested Serializable holder of String fields. The outer class itself is not Serializable, so Java
 * serialisation of the whole object throws.
 */
package com.prilania.mobile.leju.finance.authentication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文章数据情况
 */
public class DataArticleAnalysisBean {

	public ArticleInfoBean total_data;
	/**
	 * Each entry is one point of the curve, pairing a date with read_num and publish_num.
	 */
	public List<QuXianBean> giagram;
	public List<ZhouqiListBean> zhouqi;
	public List<ArticleInfoListBean> list;

	public static class ZhouqiListBean implements Serializable {

		private static final long serialVersionUID = -6520470999886621338L;

		public String key;
		public String value;
		public String text;
	}

	public static class QuXianBean implements Serializable {

		private static final long serialVersionUID = 6573226671048696048L;

		public String read_num; // 阅读量
		public String publish_num; // 文章数
		public String date;
	}

	public static class ArticleInfoBean implements Serializable {

		private static final long serialVersionUID = -7622602476660169852L;
		/**
		 * 统计数据
		 */
		public String article_count;// 发布的文章数量
		public String article_read;// 阅读量
	}

	public static class ArticleInfoListBean implements Serializable {

		private static final long serialVersionUID = -9170416918883945578L;

		/**
		 * 文章数据情况：列表数据
		 */
		public String ljh_name;// 频道名称
		public String title; // 文章标题
		public String ctime;// 发布日期
		public String count;// 粉丝量
		public String read_num;// 阅读数
		public String score;// 健康度
		public String add_fansi;// 新增粉丝
		public String sum_fansi;
		public String remove_interest;// 取消关注
		public String daytime;
		public String new_fensi;
		public String comment_num;
	}
}
