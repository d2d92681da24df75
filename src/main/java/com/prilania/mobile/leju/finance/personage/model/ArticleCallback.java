/*
 * Delivers loaded articles together with a redirect URL, or reports through onNoData that none
 * came back.
 */
package com.prilania.mobile.leju.finance.personage.model;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.util.List;

/**
 * @className ArticleCallback
 */

public interface ArticleCallback {
    void onArticlesLoaded(List<ArticleBean> articles, String redirectUrl);
    void onNoData();
}
