/*
 * Carries one page of land list data: focus news plus a list of LandItemBeanInfo rows.
 */
package com.prilania.mobile.leju.finance.land.bean;

import com.prilania.mobile.leju.finance.common.bean.FocusNewsBean;

import java.util.List;

public class LandListBean {

    public List<FocusNewsBean> focus_news;
    public List<LandItemBeanInfo> list;

    /**
     * Static nested row type, so rows can be built without a LandListBean; prices, areas and times
     * are all held as strings.
     */
    public static class LandItemBeanInfo {
        public String id; //土地ID,
        public String name; //土地名称,
        public String address; //地块地址,
        public String price; //土地总价格,
        public String purchase_price; //土地总起价,
        public String building_area; //占地面积,

        public String transfer_period;

        public String home_type;//土地类别

        public String transaction_time;//交易时间
        public String launch_time;//发布时间

        public String notice_time;//公告时间

        public String state;//土地状态
        public String isEmpay;//合作方是否完善
        public String state_show;

        public String desc;
    }
}
