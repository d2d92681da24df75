/*
 * Flat item in which every field, including sort, createtime and comment_count, is a String, so
 * numeric use needs parsing first.
 */
package com.prilania.mobile.leju.finance.personage.bean;

import java.io.Serializable;

public class PersonageBean implements Serializable {

    public String source_id;
    public String source_type;
    public String sort;
    public String title;
    public String createtime;
    public String comment_count;
    public String url;
    public String pic;

    public String id;
    public String media;
    public String mvp;
    public String follow;
}
