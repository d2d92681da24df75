/*
 * Models a land overview: titles, a top_data block of three LandBean counters, a list of
 * DateListBean entries and a list of ProvinceBean. Each LandBean holds count, name and link as
 * strings.
 */
package com.prilania.mobile.leju.finance.land.bean;

import com.prilania.mobile.leju.finance.land.city.ProvinceBean;

import java.util.List;

public class OverviewLandBean {

    public String title;
    public String big_title;


    public TopDataBean top_data;

    public List<DateListBean> date_list;

    public List<ProvinceBean> list;

    public static class TopDataBean {


        public LandBean news_land;
        public LandBean news_price;
        public LandBean trans_land;


        public static class LandBean {
            public String count;
            public String name;
            public String link;
        }

    }

    public static class DateListBean {
        public String times;
        public String name;

    }
}
