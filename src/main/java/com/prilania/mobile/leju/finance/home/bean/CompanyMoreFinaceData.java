/*
 * Holds quarterly financial report data: report name, time, type and currency, a calendar of id
 * and name choices, and several lists of FinaceListItemBean entries. One item type serves list,
 * llb, lrb, gjzb, fzb and list_history, so each entry carries its own company, market, stock code
 * and time fields.
 */
package com.prilania.mobile.leju.finance.home.bean;

import java.util.List;

/**
 * 季度财报
 */
public class CompanyMoreFinaceData {


    public String report_name;
    public String report_time;
    public String report_type;
    public String currency;
    public List<CalendarBean> calendar;
    public List<FinaceListItemBean> list;
    public List<FinaceListItemBean> llb;
    public List<FinaceListItemBean> lrb;
    public List<FinaceListItemBean> gjzb;
    public List<FinaceListItemBean> fzb;
    public List<FinaceListItemBean> list_history;

    public static class FinaceListItemBean {

        public String price;
        public String id;
        public String name_md5;
        public String name;
        public String report_time;
        public String report_time_month;
        public String report_time_year;
        public String sequential;
        public String show_time;
        public String company_id;
        public String report_type;
        public String report_time_list;
        public String company_stock_market;
        public String company_stock_code;
    }

    /**
     * Same shape as CompanyDetailData.CalendarBean but a separate type, and not Serializable.
     */
    public static class CalendarBean {
        public String id;
        public String name;
    }
}
