/*
 * Message-list response holding a result string, a message and a list of entries.
 * MyMsgNewsflashPresenter1 fills it from a response with GsonUtil.
 */
package com.prilania.mobile.leju.finance.mine.bean;

import java.util.List;

public class MyMsgBean {

    public List<MsgBean> data;

    public String message;

    public String result;

    public static class MsgBean {
        public String title;
        public String id;
        public String content;
        public String d_id;
        public String create_time;
        public String jump_url;
        public String show_time;
    }

}
