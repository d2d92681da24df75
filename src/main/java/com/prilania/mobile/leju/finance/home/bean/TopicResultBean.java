/*
 * Holds topic search result data: a topic_list with column info, follow type, top image, share
 * info and its own article list, plus topc_info entries and a second article list. Only the outer
 * class implements Serializable; the nested types do not.
 */
package com.prilania.mobile.leju.finance.home.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.io.Serializable;
import java.util.List;

/**
 * 话题 数据
 */
public class TopicResultBean implements Serializable {

    public TopicListBean topic_list;
    public List<TopcInfoBean> topc_info;
    public List<ArticleBean> list;

    public static class TopicListBean {

        public TopColumnBean column;
        public int follow_type;
        public TopImageBean top_image;
        public TopShareBean share;
        /**
         * An article list kept apart from the outer list field.
         */
        public List<ArticleBean> list;

    }

    public static class TopColumnBean {
        public String id;
        public String column_name;
        public String column_logo;
        public String column_desc;
        /**
         * is_follow is an int while follow_num is a string.
         */
        public int is_follow;
        public String follow_num;
    }

    public static class TopImageBean {

        public String image;
        public String link;
    }

    public static class TopShareBean {

        public String desc;
        public String title;
        public String image;
        public String url;
    }

    public static class TopcInfoBean {
        public String title;
        public String topic_id;
        /**
         * follow_type is an int, matching the field of the same name in TopicListBean.
         */
        public int follow_type;
    }
}
