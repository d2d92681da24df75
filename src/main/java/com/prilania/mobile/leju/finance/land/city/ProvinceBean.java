package com.prilania.mobile.leju.finance.land.city;

import java.util.List;

/**
 * The annotation maps this bean to ProvinceItem, and the nested annotations map the lower levels,
 * so each list entry picks its row type from its class.
 */
@com.baozi.treerecyclerview.a.a(a = ProvinceItem.class, b = "type")
public class ProvinceBean {

    /**
     * Counts and prices are strings and are shown unchanged in text views.
     */
    public String id;
    public String name;
    public String launch_count;
    public String purchase_count;
    public String purchase_price;
    /**
     * Source of the city children; each entry is turned into a CountyItem.
     */
    public List<CityBean> next_list;

    @com.baozi.treerecyclerview.a.a(a = CountyItem.class)
    public static class CityBean {

        public String id;
        public String name;
        public String launch_count;
        public String purchase_count;
        public String purchase_price;
        /**
         * Source of the area children; each entry is turned into an AreaItem.
         */
        public List<AreasBean> next_list;

        @com.baozi.treerecyclerview.a.a(a = AreaItem.class)
        public static class AreasBean {

            public String id;
            public String name;
            public String launch_count;
            public String purchase_count;
            public String purchase_price;
        }
    }
}
