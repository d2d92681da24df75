/*
 * Holds one project subscription: multi-value lists for district, area, price and property type,
 * and single string ids for province, city and cooperation mode.
 */
package com.prilania.mobile.leju.finance.land.bean;

import java.util.List;

public class ProjectSubscriptionBean {

    public String id;

    public List<String> district_id;
    public List<String> area_interval;
    public List<String> price_interval;
    public List<String> home_type;
    /**
     * 省ID
     */
    public String province_id;
    /**
     * 城市id
     */
    public String city_id;
    /**
     * 合作模式ID
     */
    public String cooperation_mode;

}
