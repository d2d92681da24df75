/*
 * Holds a single price string, the cell type inside CompanyFinanceReportData.ListBean's nested
 * data lists.
 */
package com.prilania.mobile.leju.finance.company.bean;

public class CompanyFinanceReportContent {

    public String price;

}
