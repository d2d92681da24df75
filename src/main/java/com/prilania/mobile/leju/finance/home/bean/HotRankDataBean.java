/*
 * Maps the ranking payload into nested static types: a weekly subject, stock rankings in a main
 * list and an hk list, finance ranking groups and property rankings. WeekSubjectBean and
 * WeekSubjectListBean define equality so that two loaded payloads can be compared. List items are
 * matched by id only.
 */
package com.prilania.mobile.leju.finance.home.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.util.List;
import java.util.Objects;

public class HotRankDataBean {


	public WeekSubjectBean week_subject;
	public StockRankBean stock;
	public List<FianceRankBean> finance_rank;
	public List<PropertyRankItemListBean> question_rank;
	
	public static class StockRankBean {
		
		public String img;
		public String hk_img;

		public List<StockRankListBean> stock_rank_list;

		public List<StockRankListBean> stock_rank_list_hk;
		

	}
	
	public static class StockRankListBean {
		
		public String code;
		public String title;
		public String market;
		public String status;
		public String zdf;
		public String zxj;
		public String numIndex;
		public String isEmpaty;
		public String id;
		public String zdf_show;

		public String zde;
		public String suspension;

	}
	
	public static class FianceRankBean{
		public String img;
		public String name;

		public List<FinaceRankListBean> list;
	}
	
	public static class FinaceRankListBean {
		public String sort;
		public String code;
		public String price;
		public String stname;
		public String ROE;
		public String id;
	}
	
	public static class WeekSubjectBean extends ArticleBean


	{
		public int is_follow;	//是否关注 0 否 1 是
		public List<WeekSubjectListBean> list;

		/**
		 * Two subjects are equal when is_follow matches and their lists are equal item by item
		 * under WeekSubjectListBean.equals. The list on this object must be non-null, or the call
		 * throws NullPointerException.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;
			WeekSubjectBean that = (WeekSubjectBean) o;
			return is_follow == that.is_follow &&
					list.equals(that.list);
		}

		/**
		 * Hashes the same two fields that equals compares, so equal subjects get equal hash codes.
		 */
		@Override
		public int hashCode() {
			return Objects.hash(is_follow, list);
		}
	}

	public static class WeekSubjectListBean {
		public String id;
		public String show_date;
		public String week_title;
		public String week_img;
		public String week_note;
		public String week_big_title;
		public String jump_url;

		/**
		 * Items are equal by id alone, so two items with the same id but different titles or
		 * images count as the same. The receiver's id must be non-null.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;
			WeekSubjectListBean that = (WeekSubjectListBean) o;
			return id.equals(that.id);
		}

		/**
		 * Hashes only id, matching equals.
		 */
		@Override
		public int hashCode() {
			return Objects.hash(id);
		}
	}
	/**
	 * One property-company ranking row, also reused by PropertyRankListBean.
	 */
	public static class PropertyRankItemListBean {
		public String score_num;	//力评分
		public String rank;
		public String property_news_id;//文章id
		public String property_company;//	房企
	}
}
