/*
 * Holds a page of roadshow list entries with a logo, share data and the channel types offered for
 * filtering, as Java-serializable data. RoadShowListBean and SeletChannelType both declare
 * Serializable.
 */
package com.prilania.mobile.leju.finance.roadshow.bean;

import com.prilania.mobile.leju.finance.common.bean.Sharebean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoadShowBean implements Serializable {

    private static final long serialVersionUID = -1624527948373414010L;
    public String logo;
    public Sharebean share;
    public ArrayList<SeletChannelType> select_type;
    public List<RoadShowListBean> list;

    public static class SeletChannelType implements Serializable {
        private static final long serialVersionUID = 3234206111497619653L;
        public String id;
        public String name;
    }
}
