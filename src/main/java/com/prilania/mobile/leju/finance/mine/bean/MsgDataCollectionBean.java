/*
 * Pairs a message id with the link parameters used to jump from it.
 */
package com.prilania.mobile.leju.finance.mine.bean;

public class MsgDataCollectionBean {
    /**
     * 跳转包含的参数
     */
    public String link;

    /**
     * 消息id
     */
    public String msgId;
}
