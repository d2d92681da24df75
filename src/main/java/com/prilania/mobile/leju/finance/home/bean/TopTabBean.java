/*
 * Describes one switchable top tab: its id, title, the class to show for it and a url.
 */
package com.prilania.mobile.leju.finance.home.bean;

import java.io.Serializable;

/**
 * 切换 title 的实体类
 */

public class TopTabBean implements Serializable {
    public String title;
    public Class<?> titleClass;

    public String id;
    public String url;

    public TopTabBean(String id, String title, Class<?> titleClass, String url) {
        this.title = title;
        this.titleClass = titleClass;
        this.id = id;
        this.url = url;
    }

    /**
     * Leaves every field null, for callers that assign the fields afterwards.
     */
    public TopTabBean() {
    }

}
