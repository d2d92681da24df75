package com.prilania.mobile.leju.finance.land.bean;

import java.util.List;

/**
 * Stored land subscription; every filter is a list of ids or values.
 */
public class LandSubscriptionBean {

    public List<String> city_id; //城市Id列表,
    public String id;//订阅项的ID
    public List<String> district_id;//区县Id列表,
    public List<String> building_area;//面积,

    public List<String> home_type;//物业类型,

    public List<String> launch_time; //发布时间,
    public List<String> transfer_mode;//供应方式,

    public List<String> state;//土地状态
    public List<String> province_id; //省Id列表

}
