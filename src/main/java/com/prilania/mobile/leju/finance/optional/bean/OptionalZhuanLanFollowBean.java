package com.prilania.mobile.leju.finance.optional.bean;

import java.io.Serializable;
import java.util.List;

/**
 * empty_data carries the texts for the empty state; list holds the follow types.
 */
public class OptionalZhuanLanFollowBean implements Serializable {
    public List<FollowTypeItem> list;

    public EmptyDataInfo empty_data;
    /**
     * Serializable like the outer class, so a bean whose list is non-empty can be serialized.
     */
    public static class FollowTypeItem implements Serializable {
        public String name;//关注类型名称
        public String tag_type;//关注类型
        public String id;
        public String pic_url;
    }

    public static class EmptyDataInfo implements Serializable {
        public String title;
        public String sub_title;
        public String button_title;
    }
}
