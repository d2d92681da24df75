/*
 * Mutable holder for report loading: it starts at type 0 with hasMore true and an empty data list,
 * and callers append CompanyFinanceReportData entries to it.
 */
package com.prilania.mobile.leju.finance.personage.bean;

import com.prilania.mobile.leju.finance.company.bean.CompanyFinanceReportData;

import java.util.ArrayList;
import java.util.List;

public class ReportState {

        public int type = 0;
        public boolean hasMore = true;
        public int news_id;
        public String flag;
        public List<List<String>> target_name;
        public List<CompanyFinanceReportData.ListBean> data = new ArrayList<>();


}
