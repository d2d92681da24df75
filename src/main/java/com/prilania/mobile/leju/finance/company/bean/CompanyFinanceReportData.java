/*
 * Finance report data: a calendar split into hk and sz lists, market and industry choices, name
 * lists, and ListBean entries whose data is a list of lists of CompanyFinanceReportContent price
 * cells.
 */
package com.prilania.mobile.leju.finance.company.bean;

import java.util.List;

public class CompanyFinanceReportData {

    public CalendarBean calendar;
    public List<List<String>> target_name;
    public List<String> name_list;
    public List<MarketBean> industry;
    public List<MarketBean> market;
    public List<ListBean> list;

    public static class CalendarBean {
        public List<Bean> hk;
        public List<Bean> sz;

        public static class Bean {
            public String name;
            /**
             * id is an int here but a String in MarketBean.
             */
            public int id;
        }
    }

    public static class MarketBean {
        public String name;
        public String id;
    }


    public static class ListBean {
        public String name;
        public int id;
        public int time;
        public String show_time;
        public List<List<CompanyFinanceReportContent>> data;
    }
}
