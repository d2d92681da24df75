/*
 * Serializable result of sending an article: its id, a message, and a publish status with its own
 * message.
 */
package com.prilania.mobile.leju.finance.ugc.bean;

import java.io.Serializable;

public class SendArticleResultBean implements Serializable {

    private static final long serialVersionUID = 1006798851007618327L;
    public String article_id;

    public String message;

    public String publish_status;

    public String publish_message;
}
