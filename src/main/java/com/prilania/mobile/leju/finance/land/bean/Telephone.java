/*
 * Wraps a single telephone string as its only field.
 */
package com.prilania.mobile.leju.finance.land.bean;

public class Telephone {
    public String telephone;
}
