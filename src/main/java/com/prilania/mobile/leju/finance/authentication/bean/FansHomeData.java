/*
 * Holds a list of fan entries, each with a uid, username, avatar URL, thisUserGZ value and type,
 * all as Strings.
 */
package com.prilania.mobile.leju.finance.authentication.bean;

import java.util.List;

public class FansHomeData {
    public List<FansListData> list;

    public static class FansListData {

        public String uid;

        public String username;

        public String headurl;

        public String thisUserGZ;

        public String type;
    }
}
