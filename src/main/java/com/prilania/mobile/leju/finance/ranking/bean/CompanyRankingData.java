/*
 * Holds one company ranking as parsed from the server: header fields, up and down share lists, an
 * optional sales entry, and yearly top lists. Two enum fields from other classes tag how the
 * ranking is displayed and which skip type applies.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import com.prilania.mobile.leju.finance.company.bean.CompanyHomeData;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.ranking.adapter.CompanyRankingHomeAdapter;

import java.util.List;

public class CompanyRankingData {
    public String name;
    public String time;
    public String unit;
    public String icon_url;
    public List<CompanyHomeData.ShareData> up;
    public List<CompanyHomeData.ShareData> down;
    public CompanyRankingHomeAdapter.CompanyRankingDisplayType rankingDisplayType;
    public CompanyInterfaceConstants.CompanyRankingSkipType rankingSkipType;
    public String catname;
    public String cat_type;
    public CompanyRankingSalesData sales;
    public List<YearListData> year_list;
    public List<TopListData> top_list;

    public static class YearListData {
        public String year;
    }

    public static class TopListData {
        public String rank;
        public List<TopsData> tops;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing CompanyRankingData; it
     * pairs a year with its proportion string.
     */
    public class TopsData {
        public String year;
        public String proportion;
    }
}
