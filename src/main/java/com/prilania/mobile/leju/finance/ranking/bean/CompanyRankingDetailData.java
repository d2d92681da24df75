/*
 * Holds a company ranking detail page: a background, icon, title and unit, a calendar of years
 * with their months plus a default selection, and the ranked entries, which reuse
 * CompanyRankingSalesData.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import java.util.List;

public class CompanyRankingDetailData {

    public String bg;
    public String icon;
    public String title;
    public String unit;
    public CalendarData calendar;
    public List<CompanyRankingSalesData> rank_list;

    public static class CalendarData {
        public CalendarDefaultData default_calendar;
        public List<CalendarDataList> data;
    }

    public static class CalendarDefaultData {
        public String year;
        public String month;
        public String text;
    }

    public static class CalendarDataList {
        public String year;
        public List<MonthData> months;

        public static class MonthData {
            public String num;
            public String value;
        }
    }
}
