/*
 * Holds a financial report table: name_list beside a list of time entries, each with its own items
 * of name, price and name_md5. The three inner classes are not static, so each instance needs an
 * enclosing CompanyFinaceReportData.
 */
package com.prilania.mobile.leju.finance.home.bean;

import java.util.List;

/**
 * 财务 报告
 */
public class CompanyFinaceReportData {
    public List<CompanyFinaceReportType> list;
    public List<String> name_list;

    public class CompanyFinaceReportType {
        public String time;
        public List<CompanyFinaceReportItem> data;
    }

    public class CompanyFinaceReportItem {
        public String name;
        public String price;
        public String name_md5;
    }

    public class CompanyFinaceReportItemDetail {
        public String name;
        public String price;
        public String name_md5;
    }

}
