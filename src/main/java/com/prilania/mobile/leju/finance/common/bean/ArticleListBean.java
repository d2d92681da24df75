/*
 * One page of article results with its page marker, request date and column name.
 */
package com.prilania.mobile.leju.finance.common.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleListBean implements Serializable{
    public String page;
    public String request_date;
    public String column_name;
    public List<ArticleBean> list;
}
