/*
 * Carries finance ranking groups as an article item, reusing HotRankDataBean's finance rank type
 * for its rows.
 */
package com.prilania.mobile.leju.finance.home.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.util.List;

public class HotFinalFinanceRankBean extends ArticleBean {

    public List<HotRankDataBean.FianceRankBean> list;

}
