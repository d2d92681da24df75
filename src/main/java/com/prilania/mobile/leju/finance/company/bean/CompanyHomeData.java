/*
 * Container for ShareData only, a set of stock quote strings that
 * CompanyDetailData.CompanyInfoData references through its shares field.
 */
package com.prilania.mobile.leju.finance.company.bean;

public class CompanyHomeData {

    // 股票行情数据
    public static class ShareData {
        public String code;
        public String name;
        public String zxj;
        public String cje;
        public String cjl;
        public String zde;
        public String zdf;
        public String status;
        public String colsed;
    }
}
