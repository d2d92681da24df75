/*
 * Serializable headline item with article, source, media and counter fields, plus nested author,
 * user, code, params and photo data. praise_count is an int while comment_count and click_count
 * are strings; Java serialization needs each nested type to be Serializable, which AttachInfoBean,
 * MvpBean, ParamsBean and PhotoManageBean are.
 */
package com.prilania.mobile.leju.finance.common.bean;

import com.prilania.mobile.leju.finance.news.bean.CodeBean;

import java.io.Serializable;
import java.util.List;

public class TodayHeadBean implements Serializable {
    public String id;
    public String title;
    public String pic;
    public String url;
    public String position;
    public String sort;
    public String source_type;
    public String media;
    public String createtime;
    public String show_time;
    public int praise_count;
    public String comment_count;
    public String source_id;
    public String attach_type;
    public String type;
    public String follow;
    public String show_type;
    public String img_count;
    public AttachInfoBean attach_info;
    public MvpBean mvp;

    public List<CodeBean> code_info;
    public String video_play_url;
    public String click_count;
    public String lailian_url;
    public String video_status;
    public ParamsBean params;

    public List<PhotoManageBean> photo_manage;
    public String news_type;//新闻文章类型

}
