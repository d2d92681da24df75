/*
 * One picture-and-text post about a roadshow, with image, title, content and publish time, plus
 * the author's id and logo.
 */
package com.prilania.mobile.leju.finance.roadshow.bean;

public class TextPicBean {

    public String id; //主键
    public String guest_id; //用户id
    public String img; //图片
    public String name; //title
    public String content;//内容
    public String show_time; // 发布时间
    public String is_deleted;
    public String creator;
    public String create_time;
    public String logo;// 公司头像
    public String info_id;

}
