/*
 * Flat copy of the user fields, without the static instance or constructor logic, that
 * saveOrUpdata(UserBean) serializes with Gson into preferences.
 */
package com.prilania.mobile.leju.finance.mine.bean;

public class UserBeanInfo {

    public String access_token = "";
    public String im_uname = "";
    public String has_pwd = "";
    public String mobile = "";
    public String nickname = "";
    public String picurl = "";
    public String server_time = "";
    public String tel = "";
    public String ucode = "";
    public String user_type = "";
    public String userid = "";

    public boolean can_pub_article = false;
}
