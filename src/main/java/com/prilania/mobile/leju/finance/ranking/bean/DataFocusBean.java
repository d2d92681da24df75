/*
 * Response shape that DataFocusPresenter parses and DataFocusContract's view receives. The
 * envelope holds data, result and message, and data holds focus_list, whose items carry text
 * fields, an empty attach_info type and a list of photo entries. Its nested DataBean is a
 * different class from the top-level DataBean despite the shared name.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import java.util.List;

public class DataFocusBean {

    public DataBean data;
    public int result;
    public String message;

    public static class DataBean {
        public List<FocusListBean> focus_list;

        public static class FocusListBean {

            public String id;
            public String show_type;
            public String type;
            public String is_link;
            public String link_url;
            public String title;

            public String media;
            public String createtime;
            public String city;
            public String show_time;
            public String attach_type;
            public String click_count;
            public String praise_count;
            public String comment_count;
            public String img_count;
            /**
             * A String here, unlike DataBean.Data.DataFocus where video_status is an int.
             */
            public String video_status;
            public String video_play_url;

            public AttachInfoBean attach_info;
            public String news_source_type;
            public String source_author;

            public List<PhotoManageBean> photo_manage;
            public String company_id;
            public String desc;
            public String person_id;

            public static class AttachInfoBean {
            }

            public static class PhotoManageBean {

                public String image_width;
                public String image_height;
                public String description;
                public String src;
                public String type;
            }
        }
    }
}
