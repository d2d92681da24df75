/*
 * Describes one selectable filter option; next_list nests child options of the same type, so
 * options form a tree of any depth.
 */
package com.prilania.mobile.leju.finance.land.bean;

import java.io.Serializable;
import java.util.List;

public class ConditionItemData implements Serializable{
    public String name;
    public String chirdrenType;
    public String id;
    public String code;
    public String area;
    public String parent_id;
    public List<ConditionItemData> next_list;
    public String city_code;
    public String city_en;
    public String defaultShowName;

    //这个字段是用来标识实现请求中的key
    public String transferKey="";
    //用来标识交易中的请求的value值
    public String transferValue="";

    public String displayName="";   //用来显示在筛选上面的文字

    /**
     * These start as empty strings, like transferKey, transferValue and displayName, so they are
     * not null unless set to null.
     */
    public String firstIndex="";
    public String secondIndex="";

    public boolean isSeleced=false;
}
