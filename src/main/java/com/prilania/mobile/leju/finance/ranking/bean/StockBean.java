/*
 * Response shape StockPresenter parses for both the list request and the single-stock refresh:
 * data holds stock_list, each entry with two int fields and seven Strings.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import java.util.List;

public class StockBean {

    public DataBean data;
    public int result;
    public String message;

    public static class DataBean {

        public List<StockListBean> stock_list;

        public static class StockListBean {

            public int stock_type;
            public int status;
            public String zxj;
            public String zdf;
            public String zde;
            public String cjl;
            public String cje;
            public String name;
            public String code;
        }
    }
}
