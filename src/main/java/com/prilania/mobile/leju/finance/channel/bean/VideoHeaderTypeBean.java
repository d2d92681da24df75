/*
 * Wraps a response: a message, an int result code and a data list of VideoTypeItem.
 * VideoHeaderAdapter shows each item's topcolumn as the row title and its cover as a circular
 * image.
 */
package com.prilania.mobile.leju.finance.channel.bean;

import java.io.Serializable;
import java.util.List;

public class VideoHeaderTypeBean implements Serializable {


    public String message;
    public int result;
    public List<VideoTypeItem> data;



    public static class VideoTypeItem{
        /**
         * The adapter does not display this, but it reaches the click listener as part of the
         * item.
         */
        public String type;
        public String topcolumn;
        public String cover;
    }
}
