/*
 * Holds the summary block of an account's data analysis: fan counts, article totals and reads, and
 * a score with its rank and day-on-day rise. All values are Strings, so callers convert any number
 * themselves. Only the nested DataAnalysisBeanInfo is Serializable.
 */
package com.prilania.mobile.leju.finance.authentication.bean;

import java.io.Serializable;

/**
 * 数据总情况
 */
public class DataAnalysisBean {

	public DataAnalysisBeanInfo total_data;

	public static class DataAnalysisBeanInfo implements Serializable {

		private static final long serialVersionUID = -1014432137075118039L;
		/**
		 * 用户数据分析：当前粉丝
		 */
		public String current_fensi;
		/**
		 * 用户数据分析：取消关注
		 */
		public String quxiao_guanzhu;
		/**
		 * 用户数据分析：新增粉丝
		 */
		public String new_fensi;
		public String date;
		/**
		 * 文章总数
		 */
		public String article_count;
		/**
		 * 文章总阅量
		 */
		public String article_read;
		/**
		 * 健康指数
		 */
		public String score;
		/**
		 * 全站排名
		 */
		public String rank;
		/**
		 * 健康指数：同比昨日上涨
		 */
		public String score_up;
		/**
		 * 昨日阅读数
		 */
		public String article_read_num;

	}
}
