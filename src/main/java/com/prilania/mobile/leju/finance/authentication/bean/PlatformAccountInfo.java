/*
 * Holds one platform account's profile, verification data, counters and share details as String
 * fields, with no behaviour. It is Serializable without a declared serialVersionUID. The runtime
 * therefore derives one from the class shape, and adding or removing a field changes it.
 */
package com.prilania.mobile.leju.finance.authentication.bean;

import java.io.Serializable;

/**
 * 平台账号基本信息
 */

public class PlatformAccountInfo implements Serializable {
    public String type; // 账号类型0、普通用户，1、认证用户，2、金牌用户

    public String uid;

    public String headurl; // 头像

    public String name; // 姓名

    public String mobile; // 手机

    public String email; // 邮箱

    public String username; // 用户名

    public String idcard; // 身份证

    public String v_company; // 账户认证--公司简称

    public String v_job; // 账户认证--职位

    public String company_name; // 垂直用户认证--公司

    public String company_address; // 垂直用户认证--公司

    public String company_letter_pic; // 垂直用户认证--相应授权函或证明材料

    public String company_sign; // 垂直用户认证--公司签章

    public String company_sign_pic; // 垂直用户认证--公司签章Url

    /**
     * Separate from is_audited: status uses codes 0 to 4 for the review flow, while is_audited is
     * 1 or 0.
     */
    public String status; // 状态0未审核1未提交审核2正在审核3审核成功4驳回

    public String is_audited; // 是否已认证1已认证0未认证

    public String is_deleted; //是否取消0未取消 1取消

    public String status_off_desc; // 审核失败原因

    public String leave;

    public String group_id; // 用户账号组ID
    public String admin_uid;

    public String invite_uid;

    public String create_date;

    public String audited_date; // 提交审核时间

    public String original_date;

    public String addv_date;

    public String fans; //粉丝量

    /**
     * fans and my_fensi are both documented as fan counts, and guanzhu and my_guanzhu as follow
     * counts; the code sets no rule for which one to read.
     */
    public String my_fensi; //粉丝量

    public String guanzhu; // 关注量

    public String my_guanzhu; //关注量

    public String article_count;

    public String article_read_num; //阅读量

    public String score; // 健康指数

    public String health_score;

    public String active_score;

    public String original_score;

    public String spread_score;

    public String desc;

    public String content_desc;

    public String original_status;

    public String addv_status;

    public String user_code_pic;

    public String id_photo;

    public String invite_code;

    public String qrcode_url;

    public String share_content;

    public String share_link;

    public String share_title;

    public String jujue_addv_desc;

    public String jujue_desc;

    public String jujue_origin_desc;

    public String edit_date;

    public String unique_id;

    public String city_name;

    public String city_code;

    public String province_code;

    public String province_name;

    public String source;
}
