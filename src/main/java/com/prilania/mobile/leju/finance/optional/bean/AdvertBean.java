/*
 * Serializable advert record of string fields for the image, link targets, program type and two
 * impression URLs; it has no logic.
 */
package com.prilania.mobile.leju.finance.optional.bean;

import java.io.Serializable;

public class AdvertBean implements Serializable {
    public String origin_id;
    public String ad_land_type;
    public String image;
    public String link;
    public String app_path;
    public String miniprogram_type;
    public String imp_url;
    public String imp_url_leju;
}
