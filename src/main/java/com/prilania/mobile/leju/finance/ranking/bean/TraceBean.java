package com.prilania.mobile.leju.finance.ranking.bean;

/**
 * Groups three Bean values under sywy, bsjd and fdc; each Bean holds counts, rates and text
 * values, with status meant to match one of the STATUS constants.
 */
public class TraceBean {
    public Bean sywy;
    public Bean bsjd;
    public Bean fdc;

    public static class Bean {
        /**
         * The values 1, 2 and 4 leave 3 unused, and an unset status is 0, which matches none of
         * them.
         */
        public static final int STATUS_UP = 1;
        public static final int STATUS_DOWN = 2;
        public static final int STATUS_DEFAULT = 4;
        public String type;
        public int status;
        public int leadNum;
        public int ledNum;
        public String avgRate;
        public String totalVolume;
        public String totalAmount;
        public String vi_id;
        public String name;
        public String totalRp_net;
        public String avgPrice;
        public String zhang_percent;
        public String die_percent;


    }
}
