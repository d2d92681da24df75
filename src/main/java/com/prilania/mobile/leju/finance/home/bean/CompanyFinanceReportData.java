/*
 * Holds a financial report screen's data: a calendar of period choices split into hk and sz lists,
 * industry and market choices, name lists and rows whose data is a grid of
 * CompanyFinanceReportContent cells.
 */
package com.prilania.mobile.leju.finance.home.bean;

import java.util.List;

/**
 * 财务信息 数据
 */
public class CompanyFinanceReportData {

    public CalendarBean calendar;
    public List<MarketBean> industry;
    public List<MarketBean> market;
    public List<String> name_list;
    public List<ListBean> list;
    /**
     * A list of name lists, one inner list per group.
     */
    public List<List<String>> target_name;

    public static class CalendarBean {
        public List<Bean> hk;
        public List<Bean> sz;

        /**
         * Each choice pairs a display name with an int id.
         */
        public static class Bean {
            public String name;
            public int id;
        }
    }

    public static class MarketBean {

        public String id;
        public String name;
    }

    public static class ListBean {

        public String name;
        public int id;
        public String show_time;
        public int time;
        /**
         * A list of lists of cells, so one value reads as data.get(i).get(j).
         */
        public List<List<CompanyFinanceReportContent>> data;
    }
}
