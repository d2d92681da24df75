/*
 * Holds land filter options: an ArrayList of wheel Province entries, and HomeType lists for sort,
 * property type, state, area, launch time and transfer mode.
 */
package com.prilania.mobile.leju.finance.land.bean;

import com.widget.wheel.bean.Province;

import java.util.ArrayList;
import java.util.List;

public class SelectDataBean1 {
    public ArrayList<Province> province;

    public List<HomeType> sort; //排序

    public List<HomeType> home_type; //物业类型
    public List<HomeType> state; //土地状态
    public List<HomeType> building_area; //面积
    public List<HomeType> launch_time; //发布时间

    public List<HomeType> transfer_mode; //供应方式

}
