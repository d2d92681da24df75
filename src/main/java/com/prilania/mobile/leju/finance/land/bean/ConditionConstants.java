/*
 * Collects the string keys for land-list filter conditions as public constants; the class holds no
 * instance state and no logic.
 */
package com.prilania.mobile.leju.finance.land.bean;

import java.io.Serializable;

public class ConditionConstants implements Serializable{

    public static final String SORT = "sort"; //排序
    public static final String PROVINCE_ID = "province_id"; //省
    public static final String CITY_ID = "city_id";//市
    /**
     * Named DISTRICT, but its value is "district_id", so it pairs with PROVINCE_ID and CITY_ID
     * rather than with the SELECT_ keys below.
     */
    public static final String DISTRICT = "district_id";//区
    public static final String SELECT_PROVINCE = "province";//省
    public static final String SELECT_CITY = "city";//市
    public static final String SELECT_DISTICT = "distict";//区
    public static final String SELECT_HOME_TYPE = "home_type"; //物业类型
    public static final String SELECT_STATE = "state";//土地状态
    public static final String BUILDING_AREA = "building_area"; //面积
    public static final String LAUNCH_TIME = "launch_time";//发布时间
    public static final String TRANSACION_TIME = "transaction_time";//成交时间
    public static final String TRANSFRT_MODE = "transfer_mode"; // 供地方式
    public static final String COOPERATION_MODE = "cooperation_mode"; //合作模式
    public static final String DISTRICT_TYPE = "district_type";//区域

}
