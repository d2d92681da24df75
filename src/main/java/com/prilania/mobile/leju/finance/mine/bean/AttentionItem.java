/*
 * Holds one followed entry, with its JSON keys mapped by Gson's SerializedName. itemType has no
 * annotation and defaults to ACCOUNT, and setItemType lets a caller set it to TOPICS.
 */
package com.prilania.mobile.leju.finance.mine.bean;

import com.google.gson.annotations.SerializedName;

public class AttentionItem {

    public static final int ACCOUNT = 0;
    public static final int TOPICS = 1;

    /**
     * Must hold ACCOUNT or TOPICS, the two constants above.
     */
    public int itemType = ACCOUNT;
    @SerializedName("follow_id")
    public String followId = "";
    @SerializedName("tag_type")
    public String tagType = "tag_type";//区分是账号还是话题
    @SerializedName("username")
    public String userName = "";
    @SerializedName("desc")
    public String desc = "";
    @SerializedName("pic_url")
    public String url = "";
    @SerializedName("non_reading")
    public String unReading = "";

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

}
