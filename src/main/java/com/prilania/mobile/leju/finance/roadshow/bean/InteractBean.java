package com.prilania.mobile.leju.finance.roadshow.bean;

/**
 * A single interaction record. The nested wen field holds another record of the same type, so a
 * reply can carry the question it answers.
 */
public class InteractBean {
    public String userid; //互动用户id
    public String info_id; //视频id
    public String telphone; //电话
    public String position; //职位
    public String parent_id; //回复id
    public String content; //问题内容
    public String id; //自己id
    public String name;//互动用户名
    public String create_time;// 提问时间
    public String hudong_status;//问题状态0 未处理1已回答 2未通过
    public String reject_reason;// 原因
    public String show_date;// 时间
    public String cover;// 图片
    public String tuwen_img;// 图文互动照片
    public String huifu_flag;// 是否已回复 0 未 1 回复
    public String user_id;// 问用户id
    public String user_name;// 用户名
    public String user_position;// 用户行业
    public String guest_id;
    /**
     * This is the same type, so chains of any depth can nest. It is null when nothing is attached.
     */
    public InteractBean wen;
    public int show_more;// 问题是否显示已阅全部
}
