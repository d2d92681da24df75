/*
 * One ranking entry inside RankList, holding title, logo, type and id as Strings.
 */
package com.prilania.mobile.leju.finance.personage.bean;

import java.io.Serializable;

/**
 * 热门达人条目
 */

public class HotPersonageItemBean implements Serializable{

   public String title;
    public String logo;
    public String type;
    public String id;
}
