/*
 * Wraps a single list of ArticleBean entries as its only field.
 */
package com.prilania.mobile.leju.finance.land.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.util.List;

public class LandVidoListDetailBean {
    public List<ArticleBean> list;
}
