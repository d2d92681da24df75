/*
 * Target type for Gson parsing of the transaction response. It holds a total count, a list of
 * transaction_list rows, and a calendar tree that goes from a year to Data entries and then to
 * DataBean date strings.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import java.util.List;

public class TransactionBean {

    public int total;


    public List<Calendar> calendar;

    public List<TransactionList> transaction_list;

    public static class TransactionList {

        public String city;
        public String area;
        public String volume;
        public String attr;
    }

    /**
     * To reach a single date, go through Calendar, then one of its Data entries, then that entry's
     * DataBean list.
     */
    public static class Calendar {

        public String year;
        public List<Data> data;

        public static class Data {

            public String mouth;
            public List<DataBean> data;

            public static class DataBean {

                public String date;
            }
        }
    }


}
