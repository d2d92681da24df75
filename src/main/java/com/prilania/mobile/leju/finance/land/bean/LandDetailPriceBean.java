/*
 * Holds one price row as four strings: title, value, status and link.
 */
package com.prilania.mobile.leju.finance.land.bean;

public class LandDetailPriceBean {

    public String title;
    public String value;
    public String status;
    public String link;
}
