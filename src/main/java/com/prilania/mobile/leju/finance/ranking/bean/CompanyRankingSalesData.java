/*
 * One ranked entry with its rank, name, description, picture, value, follow state and stock code;
 * is_mvp_flag is an int, while all the other fields are strings.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

public class CompanyRankingSalesData {
    public String rank_id;
    public String user_type;
    public String name;
    public String desc;
    public String rank;
    public String pic_url;
    public String fvalue;
    public String is_follow;
    public String stock_code;

    public int is_mvp_flag;
}
