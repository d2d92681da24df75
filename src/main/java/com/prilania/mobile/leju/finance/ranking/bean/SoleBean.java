/*
 * Three-String holder whose toString prints each field in quotes, so an unset field appears as
 * 'null' between them.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

public class SoleBean {

    public String type;
    public String title;
    public String id;

    @Override
    public String toString() {
        return "SoleBean{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
