/*
 * Three nested data shapes for the province, city and area levels, each carrying the same name and
 * count fields as strings. The TreeDataType annotations tell the tree library which item class
 * wraps each shape, and next_list links one level to the next.
 */
package com.prilania.mobile.leju.finance.land.city;

import com.baozi.treerecyclerview.annotation.TreeDataType;

import java.util.List;

@TreeDataType(iClass = ProvinceItem.class, bindField = "type")
public class ProvinceBean {

    public String id;
    public String name;
    public String launch_count;
    public String purchase_count;
    public String purchase_price;
    public List<CityBean> next_list;

    @TreeDataType(iClass = CountyItem.class)
    public static class CityBean {

        public String id;
        public String name;
        public String launch_count;
        public String purchase_count;
        public String purchase_price;
        public List<AreasBean> next_list;

        @TreeDataType(iClass = AreaItem.class)
        public static class AreasBean {

            public String id;
            public String name;
            public String launch_count;
            public String purchase_count;
            public String purchase_price;
        }
    }
}
