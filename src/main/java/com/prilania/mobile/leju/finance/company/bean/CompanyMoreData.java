/*
 * Holds the cur_month_rank and cur_month_money summaries together with total_data and trend_data
 * series, with source and unit stored as plain strings for the whole object. All four nested
 * classes are declared without static, so instances need an enclosing CompanyMoreData.
 */
package com.prilania.mobile.leju.finance.company.bean;

import java.util.List;

public class CompanyMoreData {

    public String source;
    public String unit;
    public CurMonthRank cur_month_rank;
    public CurMonthMoney cur_month_money;
    public List<LandTotalItemData> total_data;
    public List<LandTrendData> trend_data;

    public class CurMonthRank{
        public String name;
        public String cur_ranking;
        public String lift_ranking;
    }

    public class CurMonthMoney{
        public String name;
        public String cur_ranking;
        public String lift_rate;
        public String lift_ranking;
    }

    public class LandTotalItemData{
        public String fValue;
        public String iRank;
        public String show_time;
        public String report_time;
    }

    /**
     * Adds sequential to the four fields that LandTotalItemData has.
     */
    public class LandTrendData{
        public String fValue;
        public String iRank;
        public String sequential;    // 环比
        public String show_time;
        public String report_time;
    }


}
