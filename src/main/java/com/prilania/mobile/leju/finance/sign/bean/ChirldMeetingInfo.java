package com.prilania.mobile.leju.finance.sign.bean;

import java.util.List;

/**
 * v32/meeting/meetingList: the sessions of one meeting with their sign-in counts.
 */
public class ChirldMeetingInfo {
    /**
     * The counts are kept as strings. Parse them before doing any arithmetic.
     */
    public List<MeetingListItemInfo> data;

    public static class MeetingListItemInfo {
        public String id;
        public String title;
        public String show_time;
        public String status;
        public String number;
        public String sign_num;
        public String nosign_num;
    }
}
