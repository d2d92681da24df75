package com.prilania.mobile.leju.finance.ranking.bean;

/**
 * One row of the weekly valuation rank: stock code, company name, market value (zsz) and change
 * (zdf); company_id opens the company profile when it is set and not "0".
 */
public class ValueRankBean {
    public String code;
    public String name;
    public String zsz;
    public String zdf;
    /**
     * Kept as a String; both a missing value and "0" mean no profile to open.
     */
    public String company_id;
}
