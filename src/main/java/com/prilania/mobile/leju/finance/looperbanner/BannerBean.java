package com.prilania.mobile.leju.finance.looperbanner;

import java.io.Serializable;

/**
 * One picture of a banner: what it shows, where a tap leads, and its impression URLs.
 */
public class BannerBean implements Serializable {
    /**
     * Serializable, so beans can be put into an Intent or Bundle; every field is a plain string.
     */
    public String id;
    public String title;
    public String image;
    public String link;
    public String imp_url;
    public String imp_url_leju;
}
