/*
 * Carries one hot-person list entry as public fields, mostly strings, including counts and times,
 * plus a list of photo entries and one attachment object. It implements Serializable, so Java
 * serialization of an instance only succeeds if PhotoManageBean and AttachInfoBean are
 * serializable too.
 */
package com.prilania.mobile.leju.finance.personage.bean;

import com.prilania.mobile.leju.finance.common.bean.AttachInfoBean;
import com.prilania.mobile.leju.finance.common.bean.PhotoManageBean;

import java.io.Serializable;
import java.util.ArrayList;

public class HotPersonBean implements Serializable {

    public String id;
    public String source_type;
    public String source_id;
    public String attach_type;
    public String show_time;
    public String follow;
    public String title;
    public String url;
    public String cover;
    public String pic;
    public String media;
    public String type;
    public String createtime;
    public String img_count;
    public String show_type;
    /**
     * May be null when no photos were set; nothing here initialises it.
     */
    public ArrayList<PhotoManageBean> photo_manage;
    public AttachInfoBean attach_info;
    public String mvp;
    public String comment_count;
    public String click_count;
    public String sort;

}
