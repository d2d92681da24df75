/*
 * Serializable set of six recommendation lists, for company, land, subject, person, topic and
 * special entries, each paired with a boolean flag.
 */
package com.prilania.mobile.leju.finance.optional.bean;

import java.io.Serializable;
import java.util.List;

public class OptionalRecommendFollowBean implements Serializable {
    private static final long serialVersionUID = 2898865182022737293L;
    /**
     * Each flag goes with the list of the same prefix; unset flags default to false.
     */
    public boolean company_list_more, land_list_more, subject_list_more, person_list_more, topic_list_more, special_list_more;
    public List<OptionalItemBean> company_list, land_list, subject_list, person_list, topic_list, special_list;

    public static class OptionalItemBean implements Serializable{
        public int follow_state;
        public String id;
        public String title;
        public String logo;
        public String desc;
        public String source_type;
        public String url;
    }
}
