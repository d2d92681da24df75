/*
 * Ranking section made of a more_link String plus HotPersonageItemBean entries; PersonageDataBean
 * and PersonIndexDataBean both use it.
 */
package com.prilania.mobile.leju.finance.personage.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 热门达人集合 有 More_link
 */

public class RankList implements Serializable {

    public String more_link;
    public ArrayList<HotPersonageItemBean> list;

}
