/*
 * Wraps stock ranking groups as an article item. Each group pairs an image and a StockType label
 * with its ranked stock rows.
 */
package com.prilania.mobile.leju.finance.home.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.util.List;

public class HotFinalStockRankBean extends ArticleBean {


    public List<StockListBean> mStockList;

    public static class StockListBean {

        public String img;
        public String StockType;
        public List<HotRankDataBean.StockRankListBean> list;
    }
}
