/*
 * Models one box section on top of ArticleBean: an icon, a background, a channel id and name, a
 * more link, and a list of BoxItemBean entries. Each BoxItemBean is a flat set of strings covering
 * article-style entries (title, cover, url, summary, an optional Dynamic) and, according to its
 * comments, stock-style entries (name, code, level, state, code_info).
 */
package com.prilania.mobile.leju.finance.channel.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.news.bean.CodeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BoxBean extends ArticleBean{

    public String icon_name;
    public String bg;
    public String icon_status;
    public String channel_id;
    public String channel_name;
    public String more_link;
    /**
     * Starts as an empty list, so a newly constructed BoxBean has a non-null list until something
     * replaces it.
     */
    public List<BoxItemBean> list = new ArrayList<>();

    /**
     * Serializable, so every object it holds, including the Dynamic and the CodeBean entries in
     * code_info, must also be serializable for Java serialization to succeed.
     */
    public static class BoxItemBean implements Serializable{
        public String title;
        public String desc;
        public String media;
        public String show_time;
        public String cover;
        public String url;
        public String summary;
        public Dynamic dynamic;


        public String id;
        public String zdf;
        public String pic;
        //股票名称
        public String username;
        //公临ID
        public String uid;
        //股票code
        public String code;
        //股票等级
        public String position;
        //股票状态
        public String state;
        public String luyan_id;
        public String zde;
        public String zxj;
        public String type;
        public String click_count;
        public String follow_type;
        public String add_follow_type;
        public String status;
        public String headurl;
        public List<CodeBean> code_info;
    }

    /**
     * A linked item with its own id, title, media, link and show time, attached to a box entry.
     */
    public static class Dynamic implements Serializable{
        public String id;
        public String title;
        public String media;
        public String link;
        public String show_time;
    }
}
