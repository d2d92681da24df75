package com.prilania.mobile.leju.finance.sign.bean;

/**
 * Answer of v32/meeting/verifyTicket: a code and the message to show.
 */
public class SignResult {
    /**
     * Unlike the string fields of the other beans, code is an int and defaults to 0 until set.
     */
    public int code;
    public String msg;
}
