/*
 * Describes one news-flash entry as an article item, with its text, split date parts, string flags
 * and a nested stock quote.
 */
package com.prilania.mobile.leju.finance.home.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.io.Serializable;

public class HotNewsFlashReportEntryBean extends ArticleBean implements Serializable {
	public StockInfoBean stock_info;
	
	public String content;	//快讯内容
	
	public String day;	//快讯日期
	public String month;//快讯月份
	public String year;	//快讯年份
	public String all_news_flash_count;	//全部快讯条数
	public String if_listed_company;	//是否是上市公司 0 否  1 是
	public String if_relation;	//是否被关注 0 - 未关注 1 -已关注
	public String if_select;	//是否被加自选 0 - 未加自选 1  - 已加自选
	public String industry_type;	//公司所属行业
	
	
	/**
	 * Quote fields for the linked stock. Every value is kept as a String, so callers parse any
	 * numbers themselves.
	 */
	public static class StockInfoBean {
		
		public String code;
		public String cje;
		public String cjl;
		public String name;
		public String status;
		public String zde;
		public String zdf;
		public String zxj;
		
	}
}
