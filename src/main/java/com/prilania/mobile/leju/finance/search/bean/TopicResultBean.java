/*
 * Serializable topic page result holding three parts: a flat article list, topic info entries with
 * follow state, and a topic_list block that bundles its own articles with a top image, column
 * details and share data.
 */
package com.prilania.mobile.leju.finance.search.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.io.Serializable;
import java.util.List;

public class TopicResultBean implements Serializable{

	public List<ArticleBean> list;
	public List<TopcInfoBean> topc_info;
	public TopicListBean topic_list;

	public static class TopcInfoBean {
		public String title;
		public String topic_id;
		public int follow_type;
	}
	public static class TopicListBean {
		public List<ArticleBean> list;
		public TopImageBean top_image;
		public TopColumnBean column;
		public TopShareBean share;
		/**
		 * Held as a String here, while TopcInfoBean keeps follow_type as an int.
		 */
		public String follow_type;
	}

	public static class TopImageBean {
		public String image;
		public String link;
	}

	public static class TopColumnBean {
		public String id;
		public String column_name;
		public String column_desc;
		public String desc;
		public String desc_followed;
		public String column_logo;
		public String follow_num;
		public int is_follow;
		public String is_original;
		public String readNum;
	}

	/**
	 * Title, description, image and URL used when the topic is shared.
	 */
	public static class TopShareBean {
		public String image;
		public String title;
		public String url;
		public String desc;
	}
}
