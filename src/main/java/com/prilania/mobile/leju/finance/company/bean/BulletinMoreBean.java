/*
 * Response holder that pairs an int result and a message string with a list of ArticleBean
 * entries.
 */
package com.prilania.mobile.leju.finance.company.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.io.Serializable;
import java.util.List;

public class BulletinMoreBean implements Serializable {

    public int result;
    public String message;

    public List<ArticleBean> data;

}
