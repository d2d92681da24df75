/*
 * Holds table column titles and a list of stock rank rows.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import java.util.List;

public class StockData {
    public List<RankTitleBean> table_title;
    public List<StockRankBean> list;
}
