/*
 * Finance report holder made of name_list plus a list of time-stamped groups, each holding name,
 * price and name_md5 items. The nested classes are not static, so each instance needs an enclosing
 * CompanyFinaceReportData.
 */
package com.prilania.mobile.leju.finance.company.bean;

import java.util.List;

public class CompanyFinaceReportData {

    public List<String> name_list;
    public List<CompanyFinaceReportType> list;

    public class CompanyFinaceReportItemDetail {
        public String name;
        public String price;
        public String name_md5;
    }

    public class CompanyFinaceReportType {
        public String time;
        public List<CompanyFinaceReportItem> data;
    }

    public class CompanyFinaceReportItem {
        public String name;
        public String price;

        public String name_md5;
    }
}
