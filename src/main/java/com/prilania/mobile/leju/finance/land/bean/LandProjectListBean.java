package com.prilania.mobile.leju.finance.land.bean;

import java.io.Serializable;

/**
 * Same fields as MoreLandProjectInfo, but a separate top-level Serializable class.
 */
public class LandProjectListBean implements Serializable {
    /**
     * Same serialVersionUID as LandConditionBean and LandProjectListConditionBean; each class is
     * versioned apart, so changing one does not change the others.
     */
    private static final long serialVersionUID = -2222665771991101656L;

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
