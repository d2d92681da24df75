/*
 * User fields attached to an article: id, name, head url, type, link, tag type and follow state.
 */
package com.prilania.mobile.leju.finance.common.bean;

import java.io.Serializable;

public class AttachInfoBean implements Serializable {
    public String uid;
    public String username;
    public String headurl;
    public String type;
    public String link;
    public String tag_type;
    public String is_follow;
}
