/*
 * Holds two lists of ChannelBean, channel and recommend_channel; either stays null when not set.
 */
package com.prilania.mobile.leju.finance.channel.bean;

import java.io.Serializable;
import java.util.List;

public class ChannelResultBean implements Serializable {

    public List<ChannelBean> channel;
    public List<ChannelBean> recommend_channel;
}
