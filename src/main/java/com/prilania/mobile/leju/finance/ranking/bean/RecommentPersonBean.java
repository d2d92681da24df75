/*
 * Holds a recommended people page: boxes, type settings, a person list, an exclusive rankings list
 * and visit entries. Its nested types mirror those in RecommendComBean but are separate classes,
 * so instances of one cannot be assigned to the other.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import com.prilania.mobile.leju.finance.channel.bean.BoxBean;

import java.util.List;

public class RecommentPersonBean {
    public List<BoxBean> box;
    public List<TypeSetting> type_setting;
    public PersonListBean person_list;
    public ExclusiveList exclusive_list;
    public List<VisitBean> visit;


    /**
     * more is an int, while more_link and every field of each entry are strings.
     */
    public static class ExclusiveList {
        public int more;
        public String more_link;
        public List<ExclusiveData> list;

        public static class ExclusiveData {
            public String rank_type;
            public String title;
            public String logo;
            public String id;
            public String type;
        }
    }

    /**
     * A visit link with a jump URL, title, picture, person id and position, all strings.
     */
    public static class VisitBean {

        public String jump_url;
        public String title;
        public String pic_url;
        public String person_id;
        public String position;
    }

    public static class TypeSetting {
        public String id;
        public String title;
        public String header;
    }

    public static class PersonListBean {
        public String total;
        public List<ListBean> list;

        /**
         * Person entry; is_follow, is_mvp_flag and user_type are strings holding codes, so they
         * must be compared as strings such as "1", not as ints.
         */
        public static class ListBean {
            public String id;
            public String title;
            public String avatar;
            public String catname;
            public String desc;
            /**
             * 用于带有user_type字段的排行榜类的关注操作
             */
            public String follow_type;
            public String rank_list_id;
            //关注与否0：未关注1：已关注
            public String is_follow;
            public String position;
            /**
             * is_mvp_flag
             * 是否显示VIP标志，1显示，0不显示
             */
            public String is_mvp_flag;
            /**
             * user_type
             * 1.人物，2.股票
             */
            public String user_type;
        }
    }

}
