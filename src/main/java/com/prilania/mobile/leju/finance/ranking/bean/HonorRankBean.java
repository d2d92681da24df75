/*
 * One entry of an honor ranking, with a sort order, ids, title, cover, summary, category name and
 * two column values.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

public class HonorRankBean {
    public int sort;
    public String id;
    public String title;
    public String cover;
    public String summary;
    public String column_one;
    public String finance_id;
    public String catname;
    public String column_two;
}
