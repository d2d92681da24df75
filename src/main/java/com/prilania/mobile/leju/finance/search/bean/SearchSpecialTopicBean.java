/*
 * Topic search page: the special_topic articles fill the list, and the financial_topic items
 * become header rows in SearchListFragment.
 */
package com.prilania.mobile.leju.finance.search.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.util.List;

public class SearchSpecialTopicBean {

    /**
     * 专题
     */
    public List<ArticleBean> special_topic;

    /**
     * 财经
     */
    public List<SearchItemBean> financial_topic;

}
