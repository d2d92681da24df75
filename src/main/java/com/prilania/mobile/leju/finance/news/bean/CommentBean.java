/*
 * Serializable comment record whose string fields default to empty text. It has an optional nested
 * Reply that holds a single reply's id, author, content and time.
 */
package com.prilania.mobile.leju.finance.news.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {

    public static final int ITEM_NEWS_DETAIL = 0;// 详情评论
    public static final int ITEM_MY_COMMENT = 1;// 我的评论

    /**
     * Kept fixed so serialized comments still load after compatible class changes. Changing it
     * makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = -660894079045481455L;

    public String comment_id = "";

    public String archive_id = "";

    public String parent_id = "";

    public String username = "";

    public String user_id = "";

    public String user_type = "";

    public String pic_url = "";

    public String title = "";

    public String content = "";

    public String time = "";

    public String praise = "";// 点赞数

    public String show_type = "";

    /***
     * 评论回复订制
     */
    public String comment_count = "";// 回复数量
    /**
     * Defaults to null rather than an empty Reply, so readers must check it before touching its
     * fields.
     */
    public Reply reply = null;

    public String archive_url = "";

    public String is_deleted = "";

    /**
     * ------------------------------------------------------------------------------------------------
     * 我的评论
     * ------------------------------------------------------------------------------------------------
     */

    public String detail_url = "";// 详情链接

    /**
     * Static, so it serializes without an outer CommentBean. It declares its own serialVersionUID
     * for the same reason as the outer class.
     */
    public static class Reply implements Serializable {
        private static final long serialVersionUID = 5204439299896431074L;

        public String reply_id = "";

        public String parent_id = "";

        public String username = "";

        public String user_id = "";

        public String content = "";

        public String time = "";

    }

}
