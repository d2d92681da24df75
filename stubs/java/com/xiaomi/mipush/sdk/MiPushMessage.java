// Stand-in for a phone maker's push service SDK (no registry serves it; this device has no such service, so it registers nothing): see README.md.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    /**
     * Only content has a setter in this stub, so the other fields keep null, 0 or an empty map,
     * unlike the Xiaomi SDK, which fills them from the push it received.
     */
    private String content;
    private String messageId;
    private String topic;
    private String alias;
    private String userAccount;
    private String title;
    private String description;
    private int passThrough;
    private int notifyId;
    private String category;
    private final Map<String, String> extra = new HashMap<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getPassThrough() {
        return passThrough;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getCategory() {
        return category;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
