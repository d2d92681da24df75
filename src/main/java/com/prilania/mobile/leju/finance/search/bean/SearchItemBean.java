/*
 * Article entry extended with follow, logo, topic-type and background fields; SearchListFragment
 * builds topic header rows from it and hides the description line when background is empty.
 */
package com.prilania.mobile.leju.finance.search.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

public class SearchItemBean extends ArticleBean{
    public String source_id;
    public String follow_id;
    /**
     * 关注类型
     * */
    public int follow_type;
    /**
     * 头像
     * */
    public String logo;
    /**
     * 话题类型
     * */
    public int topic_type;
    /**
     * 背景描述
     * */
    public String background;
}
