/*
 * Holds a recommended companies page: boxes, type settings, a company list with stock data, and an
 * exclusive rankings list. The company list, its entries and their stock data implement
 * Serializable, so they can go into a Bundle or Intent as Serializable extras. The other nested
 * types do not implement it.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import com.prilania.mobile.leju.finance.channel.bean.BoxBean;

import java.io.Serializable;
import java.util.List;

public class RecommendComBean {
    public List<BoxBean> box;
    public List<TypeSetting> type_setting;
    public CompanyList company_list;
    public ExclusiveList exclusive_list;

    public static class TypeSetting {
        public String id;
        public String title;
        public String header;
    }

    /**
     * more is an int; more_link and each entry's rank_type, title, logo, id and type are strings.
     */
    public static class ExclusiveList {
        public int more;
        public String more_link;
        public List<ExclusiveData> list;

        public static class ExclusiveData {
            public String rank_type;
            public String title;
            public String logo;
            public String id;
            public String type;
        }
    }

    public static class CompanyList implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized forms readable after compatible changes to the
         * class.
         */
        private static final long serialVersionUID = 5839329259688484617L;
        public String total;

        public List<ComList> list;

        /**
         * Company entry; follow_type, is_follow, is_mvp_flag and user_type are all strings.
         */
        public static class ComList implements Serializable {
            private static final long serialVersionUID = -7713172353882642668L;
            public String follow_type;
            public String id;
            //关注与否
            public String is_follow;
            public String title;
            public String avatar;
            public String catname;
            public String desc;
            public String rank_list_id;
            public String company_stock_code;
            public String is_mvp_flag;
            public String user_type;
            //股票数据类
            public CompanyStockData company_stock_data;

            /**
             * Declares no serialVersionUID of its own, so the JVM computes one from the class
             * structure; every quote field is a string.
             */
            public static class CompanyStockData implements Serializable {
                public String cje;
                public String zdf;
                public String code;
                public String cjl;
                public String zxj;
                public String name;
                public String status;
                public String zde;
            }
        }
    }
}
