/*
 * A HomeType option (id, name, code) that also carries an array of unit strings.
 */
package com.prilania.mobile.leju.finance.land.bean;

public class CooperationMode extends HomeType {
    public String[] unit;
}
