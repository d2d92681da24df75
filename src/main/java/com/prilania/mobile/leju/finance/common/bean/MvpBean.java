/*
 * Serializable user profile record: id, name, head url, fan, read and article counts, follow state
 * and type tags, all as strings.
 */
package com.prilania.mobile.leju.finance.common.bean;

import java.io.Serializable;

public class MvpBean implements Serializable{
    public String uid;
    public String username;
    public String current_fensi;
    public String article_read_num;
    public String headurl;
    public String article_count;
    public String is_follow;
    public String desc;
    public String user_type;
    public String type;
    public String tag_type;
}
