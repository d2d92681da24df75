/*
 * Holds the hot-topic block of the home feed as an article item: an int follow flag plus the
 * topic's article list.
 */
package com.prilania.mobile.leju.finance.home.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.io.Serializable;
import java.util.List;

public class HotNewsRankEntryBean extends ArticleBean implements Serializable {

 public int is_follow_hotnews;
	
	public List<ArticleBean> list;
}
