/*
 * Response wrapper for a search: a message, an integer result, and a total with a list of matches,
 * each with a source id, words, a topic id and an id.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import java.util.List;

public class SearchComBean {

    public DataBean data;
    public String message;
    public int result;

    public static class DataBean {

        public int total;
        public List<ListBean> list;

        public static class ListBean {

            public String source_id;
            public String words;
            public String topic_id;
            public String id;
        }
    }
}
