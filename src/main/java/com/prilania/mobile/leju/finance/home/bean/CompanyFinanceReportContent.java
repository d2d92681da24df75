/*
 * Holds a single financial report cell, its price kept as a string.
 */
package com.prilania.mobile.leju.finance.home.bean;

/**
 * 财务信息 数据
 */
public class CompanyFinanceReportContent {

    public String price;
}
