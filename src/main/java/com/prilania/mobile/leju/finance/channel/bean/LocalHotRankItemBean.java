/*
 * Holds one hot-ranking entry: a title and its newsid, both strings.
 */
package com.prilania.mobile.leju.finance.channel.bean;

public class LocalHotRankItemBean {
    public String title;
    public String newsid;

}
