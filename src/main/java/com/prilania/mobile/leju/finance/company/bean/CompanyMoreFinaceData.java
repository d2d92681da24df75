/*
 * Finance detail holder: report metadata strings plus several lists that all use
 * FinaceListItemBean, so each item carries the same name, price, time and stock fields whichever
 * list holds it. calendar uses its own CalendarBean, separate from the one in CompanyDetailData.
 */
package com.prilania.mobile.leju.finance.company.bean;

import java.util.List;

public class CompanyMoreFinaceData {

    public String report_time;
    public String currency;
    public String report_name;
    public String report_type;
    public List<FinaceListItemBean> list;
    public List<FinaceListItemBean> fzb;
    public List<FinaceListItemBean> llb;
    public List<FinaceListItemBean> lrb;
    public List<FinaceListItemBean> list_history;
    public List<CalendarBean> calendar;
    public List<FinaceListItemBean> gjzb;

    public static class FinaceListItemBean {
        public String id;
        public String sequential;
        public String show_time;
        public String report_time;
        /**
         * report_time also appears in month, list and year variants, all kept as separate strings.
         */
        public String report_time_month;
        public String report_time_list;
        public String company_id;
        public String company_stock_code;
        public String company_stock_market;
        public String report_time_year;
        public String name_md5;
        public String name;
        public String price;
        public String report_type;
    }

    public static class CalendarBean {
        public String id;
        public String name;
    }
}
