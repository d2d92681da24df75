/*
 * Serializable bundle of followed entries, event and change lists, news articles and recommended
 * follows. Its two nested classes are plain field holders.
 */
package com.prilania.mobile.leju.finance.optional.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptionalBean implements Serializable {
    /**
     * Fixes the stream version: serialized copies stay readable while this value is kept, and
     * changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = -387454804285296871L;
    public List<FollowBean> follow;
    public ArrayList<OptionEventOrStockBean> event;
    public ArrayList<OptionEventOrStockBean> change;
    public ArrayList<ArticleBean> news;
    public List<RecommendFollowBean> recommend;

    public static class FollowBean implements Serializable {
        public String name;
        public String url;
        public String type;
        public String pic_url;
        public String follow_id;
        public int follow_state;
        public String message_status;
    }

    public static class RecommendFollowBean implements Serializable {
        public String id;
        public String title;
        public String logo;
        public String source_type;
        public String url;
    }
}
