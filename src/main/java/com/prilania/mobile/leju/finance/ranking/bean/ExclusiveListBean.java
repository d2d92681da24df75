/*
 * Response wrapper with a message, an integer result and a list of entries, each with title, type,
 * logo, id and an int rank_type.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import java.util.List;

public class ExclusiveListBean {

    public String message;
    public int result;
    public List<DataBean> data;

    public static class DataBean {

        public String title;
        public String type;
        public String logo;
        public String id;
        public int rank_type;
    }
}
