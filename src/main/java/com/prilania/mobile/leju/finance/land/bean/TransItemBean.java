package com.prilania.mobile.leju.finance.land.bean;

/**
 * One trade entry; state is an int code from 0 to 6.
 */
public class TransItemBean {

    public String id;
    public String name;
    /**
     * 含义省、市、区
     */
    public String province_id;
    /**
     * city_id and district_id share the province, city and district comment above.
     */
    public String city_id;
    public String district_id;

    /**
     * 物业类型
     */
    public String home_type;
    /**
     * 建筑面积
     */
    public String building_area;
    /**
     * 参考价格
     */
    public String show_price;

    /**
     * 土地地址
     */
    public String address;

    /**
     * 交易状态
     * 0, // 下期即将发布
     * 1, // 下期发布中...
     * 2, // 本期领地申请中...
     * 3, // 本期申请已锁定
     * 4, // 签约中...
     * 5, // 交易已完成
     * 6, // 下期即将发布(维持在下期即将发布状态的地块）
     */
    public int state;

}
