package com.prilania.mobile.leju.finance.sign.bean;

import java.util.List;

/**
 * v32/meeting/masterList: the main meetings. Status "1" running, "2" not started, "3" ended.
 */
public class MasterMeetingInfo {
    public List<MeetingItemInfo> data;

    public static class MeetingItemInfo {
        public String id;
        public String title;
        public String location;
        public String show_time;
        /**
         * Compare status as a string ("1", "2", "3"), not as a number.
         */
        public String status;
    }
}
