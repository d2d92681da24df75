/*
 * Wraps a response: a message, an int result code and a data list of SpecialTypeItem, each holding
 * an id, title, cover and type as strings. It has the same shape as VideoHeaderTypeBean, but with
 * different item fields.
 */
package com.prilania.mobile.leju.finance.channel.bean;

import java.io.Serializable;
import java.util.List;

public class SpecialHeaderTypeBean implements Serializable {


    public String message;
    public int result;
    public List<SpecialTypeItem> data;



    public static class SpecialTypeItem{
        public String id;
        public String title;
        public String cover;
        public String type;
    }
}
