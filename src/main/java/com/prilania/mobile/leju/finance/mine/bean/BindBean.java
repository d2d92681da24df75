/*
 * Plain holder of third-party authorization and binding result fields. Every field starts as an
 * empty string rather than null, so a field the response leaves out still reads as empty.
 */
package com.prilania.mobile.leju.finance.mine.bean;

public class BindBean {
    public String status = "";// 返回结果状态
    public String icon_url = "";// 第三方头像图标链接
    public String title = "";// 账户名称
    public String openid = "";// 第三方授权用户唯一标识
    public String type = "";// 第三方授权类型

    public String gender = "";
    public String username = "";
    public String avatar = "";
    public String union_id = "";
    public String sex = "";
    public String city = "";
    public String country = "";
    public String province = "";
    public String access_token = "";//登录
    public String auth_token = "";//登录
}
