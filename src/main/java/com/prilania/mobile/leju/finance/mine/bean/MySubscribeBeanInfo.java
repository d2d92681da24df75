/*
 * Serializable subscription entry holding a title, a description and a list of flag strings.
 */
package com.prilania.mobile.leju.finance.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订阅
 */
public class MySubscribeBeanInfo implements Serializable {

    private static final long serialVersionUID = -8395848040317742688L;

    public String follow_title;
    public String follow_desc;
    public List<String> follow_flag;

}
