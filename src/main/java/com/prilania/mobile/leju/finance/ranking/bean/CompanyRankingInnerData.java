/*
 * Plain holder of ten public String fields with no behaviour; even is_follow and the id fields are
 * text, so callers must compare or parse them themselves.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

public class CompanyRankingInnerData{
    public String id;
    public String rank_list_id;
    public String stock_code;
    public String catname;
    public String is_follow;
    public String follow_type;
    public String title;
    public String desc;
    public String avatar;
    public String user_type;
}
