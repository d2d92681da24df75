/*
 * Response wrapper for paged reports: a message, an integer result, and a page with its number, a
 * total and report entries. Each entry has a catalog, title, two file URLs, content and time.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import java.util.List;

public class ReportsBean {

    public DataBeanX data;
    public String message;
    public int result;

    public static class DataBeanX {
        public int page;
        public int total;
        public List<DataBean> data;

        public static class DataBean {

            public String catalogs;
            public String title;
            public String file_url;
            public String content;
            public String new_file_url;
            public String time;
        }
    }
}
