/*
 * Wraps property-company ranking rows from HotRankDataBean as an article item so they can sit in
 * an article list.
 */
package com.prilania.mobile.leju.finance.home.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.util.List;

public class PropertyRankListBean extends ArticleBean
{
    public List<HotRankDataBean.PropertyRankItemListBean> rankList;

}
