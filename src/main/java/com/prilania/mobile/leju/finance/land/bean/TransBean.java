/*
 * Holds two TransListBean groups, list and follow_list, each splitting TransItemBean entries into
 * trans_start and trans_end.
 */
package com.prilania.mobile.leju.finance.land.bean;

import java.util.List;

public class TransBean {

    public TransListBean list;

    public TransListBean follow_list;


    public static class TransListBean {
        public List<TransItemBean> trans_start;
        public List<TransItemBean> trans_end;
    }
}
