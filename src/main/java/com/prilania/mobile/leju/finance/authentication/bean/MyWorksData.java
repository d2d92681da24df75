/*
 * Holds a works list: article_type key/value pairs and the work items shown by MyWorksAdapter. The
 * adapter reads is_audited, is_audited_des, title, cover, check_desc, last_time and comment_num
 * from each MyWorksListData. The whole item is also handed to OnShareClickListener when its share
 * label is clicked.
 */
package com.prilania.mobile.leju.finance.authentication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的作品对象
 */

public class MyWorksData {
    public List<ArticleTypeData> article_type;
    public List<MyWorksListData> list;

    public static class MyWorksListData implements Serializable {
        public String id;

        /**
         * Must be one of the codes in MyWorksAdapter.WorkStatus; any other value makes the adapter
         * skip the row's binding.
         */
        public String is_audited; // 0审核中，1审核通过，2审核不通过，3草稿，4撤销

        public String is_audited_des; // 已发布、审核中、审核未通过、草稿

        public String title;

        public String cover;

        public String source_gzh_id;

        public String time_age;

        public String content;

        public String tags;

        public String read_num;

        /**
         * Kept as a string; the adapter converts it before display.
         */
        public String comment_num;

        public String current_url;

        public String recall_time;

        public String last_time;

        public String video_id;

        public String audited_date;

        public String is_original;

        public String from_type;

        public String admin_uid;

        public String create_date;

        public String is_original_audited;

        public String is_platform;

        public String check_desc;

        public String live_id;

        public String plain_cacher_key;

        public String topcolumn;

        public String stick_time;

        public String user_id;

        public String article_link;

        public String d_id;

        public String zhaiyao;

        public List<PhotoManage> photo_manage; // src;description;type
    }

    public static class PhotoManage implements Serializable {
        public String src;

        public String description;

        public String type;
    }

    public static class ArticleTypeData implements Serializable {
        public String key;

        public String value;
    }
}
