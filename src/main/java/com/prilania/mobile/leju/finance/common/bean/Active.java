package com.prilania.mobile.leju.finance.common.bean;

/**
 * Activity data with optional voting. The flags are kept as strings, as received.
 */
public class Active {

    public String is_part;//活动是否已参与
    public String vote_id;//投票ID
    public String button_url;//按钮跳转地址
    public String title;//标题
    public String desc;//描述
    public String status;//活动状态
    public String vote_type;//投票类型
    public String banner_url;//活动显示图片
    public String button;//按钮文字
    public String activity_id;//活动ID
    public String is_vote;//是否有投票
    public String alert_content;
    public String alert_url;
    public String rank_url;
    public String url;
    /**
     * Share content for this activity.
     */
    public Sharebean share;//分享内容
}
