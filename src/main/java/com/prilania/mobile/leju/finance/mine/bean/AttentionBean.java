/*
 * Plain holder of string fields describing an entry with a follow id, image and links; state
 * defaults to 1.
 */
package com.prilania.mobile.leju.finance.mine.bean;

public class AttentionBean {
    public String name;
    public String username;
    public String follow_id;
    public String tag_type;
    public String pic_url;
    public String desc;
    public String jump_url;
    public String url;
    public int state = 1;
}
