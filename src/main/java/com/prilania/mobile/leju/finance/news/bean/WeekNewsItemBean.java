/*
 * One weekly-hot list entry: title, description, image, jump link, display date, and week flag and
 * status, all as strings.
 */
package com.prilania.mobile.leju.finance.news.bean;

/** 一周热点item */
public class WeekNewsItemBean {

    public String id;
    public String week_flag;
    public String title;
    public String desc;
    public String week_img;
    public String jump_url;
    public String show_date;
    public String week_status;
}
