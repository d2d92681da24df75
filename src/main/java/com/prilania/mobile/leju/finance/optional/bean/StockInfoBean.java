/*
 * Plain quote holder: code, name, market, price and change strings, and an int status, without
 * logic.
 */
package com.prilania.mobile.leju.finance.optional.bean;

public class StockInfoBean {

    public String code;//代码
    public String zdf;//涨跌幅
    public String zde;//涨跌额
    public String market;
    public String zxj;//最下价
    public String name;//简称
    public int status;
}
