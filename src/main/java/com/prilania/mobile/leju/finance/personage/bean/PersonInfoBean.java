/*
 * Top-level person profile in which follow, current_fensi, article_read_num and article_count are
 * all Strings. PersonLejuFinanceDataBean and PersonIndexDataBean use it, while PersonIndexData
 * declares its own nested variant.
 */
package com.prilania.mobile.leju.finance.personage.bean;

import java.io.Serializable;

/**
 * @className PersonInfoBean
 */

public class PersonInfoBean implements Serializable {
    public String id;
    public String title;
    public String mvp;
    public String cover;
    public String logo;
    public String im_id;
    public String summary;
    public String desc;
    public String share_cover;
    public String share_url;
    public String content;
    public String content_android;
    public String companypos;
    public String news_id;
    public String current_fensi;
    public String follow;
    public String article_read_num;
    public String article_count;
}
