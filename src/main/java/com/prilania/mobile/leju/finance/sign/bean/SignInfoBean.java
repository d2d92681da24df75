/*
 * Holds one page of a session's attendee rows, with every field kept as the raw string from the
 * JSON.
 */
package com.prilania.mobile.leju.finance.sign.bean;

import java.util.List;

/**
 * v32/meeting/reportList: one page of attendees of a session.
 */
public class SignInfoBean {
    public List<SignListItemInfo> data;

    public static class SignListItemInfo {
        public String name;
        public String company_name;
        public String position;
        public String city;
        public String recommend_name;
        public String sign_status;
        public String source;
    }
}
