package com.prilania.mobile.leju.finance.land.bean;

import java.util.List;

/**
 * Map data; land_list is shown only when the map zoom is at least show_level.
 */
public class LandMapListBean {

    public List<LandMapItemBeanInfo> land_list; //包含地块列表

    public int show_level; //当地图显示缩放等级>=show_level时, 显示land_list中的地块; 否则显示city_list中的城市

    /**
     * Order is longitude first, then latitude, unlike the lat and lng fields.
     */
    public List<Double> land_center; //地块中心点, 值为经纬度坐标[经度, 纬度]

    public class LandMapItemBeanInfo { //地块列表
        public String id; //地块ID

        public String name; //地块名称
        public double lat; //纬度
        public double lng; //经度
        public int level; //0-非重点, 1-重点, 2-代拍卖地块

        public String province_id; //省id
        public String province; //省
        public String city_id;//市id
        public String city; //城市
        public String district_id; // 区县id
        public String district; //区县

        /**
         * Compared as a String; any value other than "1" means a cluster.
         */
        public String land_num; //地块数量,如果不为"1"表示显示聚合

    }
}
