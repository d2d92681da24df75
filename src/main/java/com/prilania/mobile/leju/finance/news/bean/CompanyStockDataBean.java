/*
 * Serializable quote snapshot for one stock: code, name, prices, change, volume and turnover, all
 * kept as text, plus an int status.
 */
package com.prilania.mobile.leju.finance.news.bean;

import java.io.Serializable;

public class CompanyStockDataBean implements Serializable {
    private static final long serialVersionUID = 6514414728968042228L;

    /**
     * 股票代码
     */
    public String code;
    /**
     * 股票名称
     */
    public String name;
    /**
     * 最新价
     */
    public String zxj;
    /**
     * 涨跌额
     */
    public String zde;
    /**
     * 百分比
     */
    public String zdf;
    /**
     * 成交量
     */
    public String cjl;
    /**
     * 成交额
     */
    public String cje;
    /**
     * 状态
     */
    public int status;
}
