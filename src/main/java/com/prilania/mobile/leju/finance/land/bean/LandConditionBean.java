/*
 * Groups the option list for each land filter, each a list of ConditionItemData; only moreList
 * starts non-null, so the other lists stay null until assigned.
 */
package com.prilania.mobile.leju.finance.land.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LandConditionBean implements Serializable {
    private static final long serialVersionUID = -2222665771991101656L;
    public List<ConditionItemData> province; //省
    public List<ConditionItemData> price;//价格
    public List<ConditionItemData> purchase_price;//起始价格
    public List<ConditionItemData> state;//土地状态
    public List<ConditionItemData> thansation_time;//成交时间
    public List<ConditionItemData> transfer_mode;//供应方式
    public List<ConditionItemData> home_type;//物业类型
    public List<ConditionItemData> building_area;//面积
    public List<ConditionItemData> launch_time;//发布时间
    public List<ConditionItemData> sort; //排序
    /**
     * Initialized to an empty ArrayList, so add calls work before anything is assigned.
     */
    public List<ConditionItemData> moreList = new ArrayList<>();

}
