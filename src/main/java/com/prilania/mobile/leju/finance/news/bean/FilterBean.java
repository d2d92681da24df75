/*
 * Filter option node; month holds child options of the same type, forming a tree.
 */
package com.prilania.mobile.leju.finance.news.bean;

import java.util.List;

public class FilterBean {

    public String id;
    public String name;
    public List<FilterBean> month;
}
