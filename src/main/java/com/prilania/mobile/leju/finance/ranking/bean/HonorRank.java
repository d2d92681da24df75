/*
 * Describes an honor ranking page: share info, a display style, column fields, selectable time
 * periods, related rankings, a list description and the ranked entries.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import com.prilania.mobile.leju.finance.common.bean.Sharebean;

import java.util.List;

public class HonorRank {

    public Sharebean share;
    public Style style;
    public List<FieldBean> field;
    public List<RankTimeBean> ranktimelist;
    public List<RanklistrelateBean> ranklistrelate;
    public String list_desc;
    public List<HonorRankBean> list;

    public static class Style {
        public static final int STYLE_ONLY_IMAGE = 2;

        public String logo;
        public String title;
        public String desc;
        public int type;
        public int template_style;
        public String time;
    }

    /**
     * Pairs a column title with a key.
     */
    public static class FieldBean {
        public String title;
        public String key;
    }

    /**
     * A related ranking; type and rank_list_type are ints, while id is a string.
     */
    public static class RanklistrelateBean {

        public String title;
        public String desc;
        public int type;
        public String id;
        public int rank_list_type;
    }
}
