/*
 * Plain option holding id, name and code strings; CooperationMode extends it, and SelectDataBean1
 * uses it for all its non-province lists.
 */
package com.prilania.mobile.leju.finance.land.bean;

public class HomeType {
    public String id;
    public String name;
    public String code;

}
