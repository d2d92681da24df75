/*
 * Holds a company's extra ranking data: a source and unit for the whole set, this month's money
 * and rank summaries, a totals list and a trend list. The four inner classes are not static, so
 * each needs an enclosing CompanyMoreData instance; all their values are strings.
 */
package com.prilania.mobile.leju.finance.home.bean;

import java.util.List;

public class CompanyMoreData {
    public String source;
    public String unit;
    public CurMonthMoney cur_month_money;
    public CurMonthRank cur_month_rank;
    public List<LandTotalItemData> total_data;
    public List<LandTrendData> trend_data;

    public class CurMonthMoney {
        public String lift_rate;
        public String lift_ranking;
        public String cur_ranking;
        public String name;
    }

    public class CurMonthRank {
        public String lift_ranking;
        public String cur_ranking;
        public String name;
    }

    public class LandTotalItemData {
        public String iRank;
        public String fValue;
        public String show_time;
        public String report_time;
    }

    public class LandTrendData {
        public String iRank;
        public String sequential;
        public String fValue;
        public String show_time;
        public String report_time;
    }


}
