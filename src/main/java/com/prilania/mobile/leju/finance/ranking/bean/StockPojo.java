/*
 * Response shape MainStockPresenter parses from v2/data/stock; data has home_furnishing,
 * house_enterprise and property, all of the single type HouseEnterprise, each with down and up
 * lists.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import java.util.List;

public class StockPojo {

    public DataBean data;
    public int result;
    public String message;

    public static class DataBean {

        public HouseEnterprise home_furnishing;
        public HouseEnterprise house_enterprise;
        public HouseEnterprise property;

        /**
         * Shared by all three categories, so code handling one handles them all; its entries lack
         * the avg_rate field found in DataBean's stock entries.
         */
        public static class HouseEnterprise {
            public List<Down> down;
            public List<Up> up;

            public static class Down {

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

            public static class Up {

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
}
