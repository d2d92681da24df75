/*
 * Response wrapper for policy documents: a message, an integer result and a list of policies. Each
 * policy has a title, link, two dates, issuing agency and number, content and id.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import java.util.List;

public class PolicyListBean {

    public DataBean data;
    public String message;
    public int result;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {

            public String topcolumn;
            public String title;
            public String url;
            public String promulgation_date;
            public String implementation_date;
            public String issued_agency;
            public String issued_number;
            public String content;
            public String id;
        }
    }
}
