/*
 * Holds the city, cooperation-mode and property-type option lists for filtering land projects,
 * each a list of ConditionItemData.
 */
package com.prilania.mobile.leju.finance.land.bean;

import java.io.Serializable;
import java.util.List;

public class LandProjectListConditionBean implements Serializable {
    private static final long serialVersionUID = -2222665771991101656L;

    public List<ConditionItemData> city;//市
    public List<ConditionItemData> cooperation_mode;//合作模式
    public List<ConditionItemData> home_type;//物业类型

}
