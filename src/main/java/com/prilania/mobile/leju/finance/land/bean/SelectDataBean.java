/*
 * Holds selection options: an ArrayList of wheel Province entries plus HomeType and
 * CooperationMode lists.
 */
package com.prilania.mobile.leju.finance.land.bean;

import com.widget.wheel.bean.Province;

import java.util.ArrayList;
import java.util.List;

public class SelectDataBean {

    public ArrayList<Province> city;

    public List<HomeType> home_type;
    public List<CooperationMode> cooperation_mode;
}
