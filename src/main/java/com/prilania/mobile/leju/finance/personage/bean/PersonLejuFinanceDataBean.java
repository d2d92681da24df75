/*
 * Pairs a PersonInfoBean with an ArticleListBean; loadPersonDetailMvp parses the
 * v32/person/detailmvp data object into it.
 */
package com.prilania.mobile.leju.finance.personage.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;

import java.io.Serializable;

/**
 * @className PersonLejuFinanceDataBean
 */

public class PersonLejuFinanceDataBean implements Serializable {
    public PersonInfoBean person_info;
    public ArticleListBean article_list;
}
