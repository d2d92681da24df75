/*
 * Serializable pair of channel lists, default and optional, whose items carry an id, a name and
 * string flags for status, deletion and set state.
 */
package com.prilania.mobile.leju.finance.optional.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OptionalChannelsBean implements Serializable {
    /**
     * The outer class and its item class each fix their own stream version, so they can be changed
     * independently.
     */
    private static final long serialVersionUID = 7297125222472222674L;
    public ArrayList<OptionalChannelItem> default_list;
    public ArrayList<OptionalChannelItem> optional;

    public static class OptionalChannelItem implements Serializable {
        private static final long serialVersionUID = 940701493347657477L;
        public String id;
        public String name;
        public String status;
        public String delete_allow;
        public String is_set;
    }
}
