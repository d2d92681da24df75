/*
 * Extends the news detail payload with a week block: previous and next article ids and links, week
 * texts, flag, status and index link.
 */
package com.prilania.mobile.leju.finance.news.bean;

import java.io.Serializable;

public class WeelyDetailEntry extends NewsDetailEntry {

    public static class WeekInfo implements Serializable {

        public String pre_news_id;
        public String next_news_id;
        public String pre_url;
        public String next_url;
        public String week_desc;
        public String msg_title;
        public String msg_desc;
        public String week_flag;
        public String week_id;
        public String week_status;
        public String week_index_link;
        public String content_length;
    }

    /**
     * WeekInfo implements Serializable itself, so this field serializes along with the inherited
     * entry data.
     */
    public WeekInfo week;
}
