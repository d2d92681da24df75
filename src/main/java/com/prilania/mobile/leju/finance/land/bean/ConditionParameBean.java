package com.prilania.mobile.leju.finance.land.bean;

import java.io.Serializable;

/**
 * Flat set of filter values sent with a land query; any field left null holds no value.
 */
public class ConditionParameBean implements Serializable{
    private static final long serialVersionUID = -7920965292644781767L;

    public String sort; //排序
    public String province_id; //省
    public String city_id;//市
    public String district_id;//区
    public String home_type; //物业类型
    public String state;//土地状态
    public String building_area; //面积
    public String launch_time;//发布时间
    public String transaction_time;//成交时间
    public String transfer_mode; // 供地方式
    public String cooperation_mode; //合作模式
    public String price;//价格

}
