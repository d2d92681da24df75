/*
 * Profile summary of a user with every value, counts included, held as a String;
 * PersonIndexDataBean carries it as its mvp field.
 */
package com.prilania.mobile.leju.finance.personage.bean;

import java.io.Serializable;

/**
 * @className MvpBean
 */

public class MvpBean implements Serializable {

    public String uid;
    public String headurl;
    public String username;
    public String article_count;
    public String article_read_num;
    public String desc;
    public String current_fensi;
    public String type;
    public String user_type;
}
