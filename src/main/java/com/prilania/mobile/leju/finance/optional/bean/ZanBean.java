/*
 * Holds a single praise count, which is 0 after the no-arg constructor.
 */
package com.prilania.mobile.leju.finance.optional.bean;

public class ZanBean {
    public int praise_count;

    public ZanBean(){
    }
}
