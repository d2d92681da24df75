/*
 * Describes the index statistics: the score rise, rank and analysis day in total_data, one set of
 * index scores with a max value in giagram, and per-channel rows in list. Unlike the article and
 * fan statistics, giagram here is a single object, not a list.
 */
package com.prilania.mobile.leju.finance.authentication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 指数数据情况
 */
public class DataIndexAnalysisBean {

	public ZhiShuTotalBean total_data;
	public ZhiShuBean giagram;
	public List<ZhiShuListBean> list;

	public static class ZhiShuTotalBean implements Serializable {

		private static final long serialVersionUID = 5471518833313381770L;
		public String score_up;
		public String rank;
		public String anaylysis_day;
	}

	public static class ZhiShuBean implements Serializable {

		private static final long serialVersionUID = 4422245241760202403L;

		/**
		 * 最大值
		 */
		public String max;
		/**
		 * 活跃指数
		 */
		public String active_score;
		/**
		 * 原创指数
		 */
		public String original_score;
		/**
		 * 传播指数
		 */
		public String spread_score;
		/**
		 * 健康指数
		 */
		public String health_score;
		/**
		 * 关注指数
		 */
		public String focus_score;
	}

	public static class ZhiShuListBean implements Serializable {

		private static final long serialVersionUID = 6937468244696220895L;

		/**
		 * 数据指标：列表数据
		 */
		public String ljh_name;// 频道名称
		public String read_num;// 阅读数
		public String score;// 健康度
		public String uid;
		public String count;
	}
}
