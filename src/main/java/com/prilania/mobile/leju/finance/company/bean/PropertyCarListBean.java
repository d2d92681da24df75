package com.prilania.mobile.leju.finance.company.bean;

import com.prilania.mobile.leju.finance.common.bean.Sharebean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with a fixed UID, as are DivTotal, ReplyTypeInfo and PropertyCarListItemBean; share
 * is a Parcelable-only Sharebean, so a bean with a share set still cannot be serialized.
 */
public class PropertyCarListBean implements Serializable {
    private static final long serialVersionUID = -3073293445377901192L;

    public String top_background;
    public Sharebean share;
    public DivTotal div_total;
    public List<PropertyCarListItemBean> list;
    public List<PropertyCarListItemBean> hot_recommend;
    public List<ReplyTypeInfo> typeList;

    public static class DivTotal implements Serializable {
        private static final long serialVersionUID = 8867483521130079006L;
        public String comment_count;
        public String zhitongche_count;
    }

    public static class ReplyTypeInfo implements Serializable {
        private static final long serialVersionUID = -8732607035168292034L;
        public String id;
        public String name;
        public String value;
    }
}
