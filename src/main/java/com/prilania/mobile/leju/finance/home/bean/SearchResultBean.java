/*
 * Maps a search response split by category: news, columns, companies, people, tags, special topics
 * and videos. Companies, people, special topics and videos each come as a wrapper that pairs an
 * int more value with its list. Individual hits are described by TopicListBean, ColumnListBean or
 * ArticleBean.
 */
package com.prilania.mobile.leju.finance.home.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable{

	public List<ArticleBean> news_list;
	public List<ColumnListBean> column_list;
	public CompanyData company_list;

	public PersonData person_list;

	/**
	 * A non-static inner class, so each instance belongs to an enclosing SearchResultBean.
	 */
	public class PersonData
	{

		public int more;
		public List<TopicListBean> list;
	}

	public List<TopicListBean> tag_list;
	public SpecialTopicData special_topic_list;
	public VideoData video_list;

	public class CompanyData
	{

		public int more;

		public List<TopicListBean> list;
	}

	public class SpecialTopicData
	{
		public int more;
		public List<ArticleBean> list;
	}

	public class VideoData
	{

		public int more;
		public List<ArticleBean> list;
	}






	/**
	 * One hit shared by the company, person and tag lists. Fields that a category does not send
	 * keep their defaults: null for strings, 0 for follow_type and ljh_type.
	 */
	public static class TopicListBean implements Serializable{

		public String topic_id;
		public String title;
		public String logo;
		public String content;
		public String news_title;
		public String news_id;
		public int follow_type;
		public String follow_id;
		public String id;
		public String source_type;
		public String source_id;
		public String create_time;

		public String type;
		public String mvp;

		public String if_ljh_type;
		public int ljh_type;	//猎手类型 ljh_type  1 公司  2 个人  3 事件

		public String summary;
		public String createtime;
		public String tag_id;
	}

	/**
	 * One column hit. follow_type is its only int field, so it is 0 when the response leaves it
	 * out.
	 */
	public static class ColumnListBean implements Serializable{

		public String id;
		public String column_name;
		public String column_logo;
		public String column_desc;
		public String cover;
		public String jump_url;
		public String type;
		public String is_recommend;
		public String creator;
		public String create_time;
		public String operator;
		public String edit_time;
		public String is_deleted;
		public String title;

		public String news_title;
		public String logo;
		public String tags_id;
		public String tags_name;
		public String original_page;
		public String state;
		public String share_title;
		public String share_desc;
		public String share_img;
		public String to_do;
		public int follow_type;
	}

	public static class PhotoManageBean {

		public String description;
		public String type;
		public String src;
		public String image_height;
		public String image_width;

	}
	
	public static class AttachInfoBean {
		
		public String type;
		public String uid;
		public String username;
		public String headurl;

	}
	
	public class TopicInfoBean {
		
		public String topic_id;
		public String title;
		public int follow_type;

	}
	
}
