/*
 * Holds one newsflash timeline entry together with a list of articles.
 */
package com.prilania.mobile.leju.finance.optional.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.util.List;

public class RelatedDetailBean {

    public NewsflashBean.NewsflashTimeLineBean info;
    public List<ArticleBean> news_list;
}
