/*
 * Models one land project's detail, with a list of thumb strings and a tuijian_data list of
 * MoreLandProjectInfo entries for other projects. Most values are strings; only the two
 * coordinates are doubles.
 */
package com.prilania.mobile.leju.finance.land.bean;

import java.util.List;

public class LandProjectDetailBean {

    public String  id;
    public String  title;
    public String  desc;
    public List<String> thumb;

    public String   quyu;
    public String   home_type;
    public String   cooperation_mode;
    public String   price;
    public String   building_area;
    public String   transfer_period; //转让期数,
    public String   createtime ;
    public String   click_count; //关注度,

    public String   reserved_land;


    public List<MoreLandProjectInfo> tuijian_data;//推荐项目信息

    /**
     * Both coordinates start at -1 rather than the 0.0 default, so a caller can tell an unassigned
     * coordinate from a set one, unless -1 itself is assigned.
     */
    public double location_long = -1;//经度,
    public double location_lat = -1;//纬度

    /**
     * Non-static inner class, so each instance needs an enclosing LandProjectDetailBean.
     */
    public class MoreLandProjectInfo {               //同地块项目
        public String   id; //项目ID,
        public String   type;//项目类型,
        public String   createtime ;//成交时间,
        public String   image; //项目背景图地址,
        public String   logo; //合作方logo地址,

        public String   title; //项目标题,
        public String   quyu; //地块编号,
        public String   province; //省,
        public String   city; //城市,
        public String   district; //区县,

        public String   home_type; //物业类型,
        public String   cooperation_mode; //合作模式名称,

        public String   building_area; //占地面积,
        public String   transfer_period; //转让期数,
        public String   price; //土地价格,
    }
}
