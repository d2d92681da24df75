/*
 * Describes the fan statistics with the same four-part layout as the article statistics: top
 * totals, a giagram curve of new fans by day, zhouqi options and per-day rows in list. All values
 * are Strings, and only the nested holders are Serializable.
 */
package com.prilania.mobile.leju.finance.authentication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 粉丝数据情况
 */
public class DataFanceAnalysisBean {

	public FanceTopInfoBean total_data;
	/**
	 * Each point pairs daytime with that day's add_fansi count.
	 */
	public List<QuXianBean> giagram;
	public List<ZhouqiListBean> zhouqi;
	public List<FanceInfoListBean> list;

	public static class ZhouqiListBean implements Serializable {

		private static final long serialVersionUID = -6520470999886621338L;

		public String key;
		public String value;
		public String text;
	}

	public static class QuXianBean implements Serializable {

		private static final long serialVersionUID = 6573226671048696048L;

		/**
		 * 粉丝增长曲线
		 */
		public String add_fansi; // 新增粉丝
		public String daytime;// 日期
	}

	public static class FanceTopInfoBean implements Serializable {

		private static final long serialVersionUID = -7622602476660169852L;
		/**
		 * 粉丝数据情况：统计数据
		 */
		public String current_fensi;
		public String quxiao_guanzhu;
		public String new_fensi;
	}

	public static class FanceInfoListBean implements Serializable {

		private static final long serialVersionUID = -9170416918883945578L;

		/**
		 * 数据粉丝：列表数据
		 */
		public String add_fansi;// 新增粉丝
		public String remove_interest;// 取消关注
		public String sum_fansi;
		public String daytime;
	}
}
