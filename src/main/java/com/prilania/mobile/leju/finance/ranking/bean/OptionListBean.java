/*
 * Holds option lists for filtering a ranking: categories, issue dates and cities, each wrapping a
 * single string.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import java.util.List;

public class OptionListBean {


    public List<Category> category;
    public List<IssueDate> issue_date;
    public List<CityList> city_list;

    public static class Category {
        public String name;
    }

    public static class IssueDate {
        public String date;
    }

    public static class CityList {
        public String city;
    }
}
