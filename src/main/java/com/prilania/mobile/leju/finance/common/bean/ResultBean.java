/*
 * Outcome holder with a boolean status and a message string.
 */
package com.prilania.mobile.leju.finance.common.bean;

public class ResultBean {

    public boolean status;
    public String message;
}
