/*
 * Keeps the logged-in user as one eagerly created, process-wide instance and restores it from
 * shared preferences when the class is first used. The private constructor reads the saved JSON
 * and, if it is well formed, passes it to setUserInfoData, which fills the fields through parser.
 * saveOrUpdata writes the state back, either by copying the fields into a UserBeanInfo serialized
 * with Gson or by storing a raw JSONObject. clean resets the fields and deletes the stored entry.
 */
package com.prilania.mobile.leju.finance.mine.bean;

import android.text.TextUtils;

import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * user
 */

public class UserBean {
    /**
     * Preferences key for the user JSON. The constructor reads it, and clean or a failed parse
     * removes it.
     */
    public static final String USERMANAGER_JSON_DATA = "usermanager_json_data";
    public boolean can_pub_article = false;

    public String access_token = "";
    private String im_uname = "";
    public String has_pwd = "";
    public String mobile = "";
    public String nickname = "";
    public String picurl = "";
    public String server_time = "";
    public String tel = "";
    public String ucode = "";
    public String user_type = "";
    public String userid = "";

    /**
     * Created during class initialization, so the constructor's preference read runs once, the
     * first time UserBean is used.
     */
    private static UserBean userBean = new UserBean();

    public static UserBean getInstance() {
        return userBean;
    }

    /**
     * Restores the saved session. An empty or malformed value leaves every field at its empty
     * default.
     */
    private UserBean() {
        String json = SharedPrefUtil.get(USERMANAGER_JSON_DATA, "");
        if (!TextUtils.isEmpty(json) && CommonUtils.isGoodJson(json))
            setUserInfoData(json);
    }

    /**
     * Logs the user out locally by resetting the fields listed here and the article flag. It then
     * removes the stored JSON and the is_platform_user entry, so a later start will not restore
     * this user.
     */
    public void clean() {
        userid = "";
        ucode = "";
        tel = "";
        mobile = "";
        picurl = "";
        has_pwd = "";
        user_type = "";
        server_time = "";
        nickname = "";
        im_uname = "";
        can_pub_article = false;
        SharedPrefUtil.remove("is_platform_user");
        SharedPrefUtil.remove(USERMANAGER_JSON_DATA);
        Logger.debug("---clean---");
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Rebuilds the value from userid on every call and also writes it into im_uname. For example,
     * userid "42" gives the fixed prefix followed by 42, and an empty userid gives an empty
     * string.
     */
    public String getIMUserid() {
        if (!TextUtils.isEmpty(userid)) {
            this.im_uname = "caijing_" + userid;
        } else {
            this.im_uname = "";
        }
        return im_uname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUcode() {
        return ucode;
    }

    public void setUcode(String ucode) {
        this.ucode = ucode;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getHas_pwd() {
        return has_pwd;
    }

    public void setHas_pwd(String has_pwd) {
        this.has_pwd = has_pwd;
    }


    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Both ucode and userid must be non-empty, so a userid without a ucode counts as logged out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(ucode) && !TextUtils.isEmpty(userid);
    }

    public boolean hasMobile() {
        return !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(mobile);
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * 是否为vip编辑
     */
    public boolean isVipEditor() {
        return can_pub_article;
    }


    @Override
    public String toString() {
        return "UserBean{" +
                "userid='" + userid + '\'' +
                ", ucode='" + ucode + '\'' +
                ", picurl='" + picurl + '\'' +
                ", tel='" + tel + '\'' +
                ", has_pwd='" + has_pwd + '\'' +
                ", user_type='" + user_type + '\'' +
                ", server_time='" + server_time + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }

    /**
     * Overwrites fields from a JSON object. optString turns a missing key into an empty string, so
     * absent keys blank earlier values instead of keeping them, and a missing can_pub_article
     * gives false. A null object changes nothing and returns the shared instance.
     */
    public UserBean parser(JSONObject object) {
        if (object == null) {
            return userBean;
        }
        this.userid = object.optString("userid");
        this.ucode = object.optString("ucode");
        this.picurl = object.optString("picurl");
        this.nickname = object.optString("nickname");
        this.tel = object.optString("tel");
        this.mobile = object.optString("mobile");
        this.user_type = object.optString("user_type");
        this.has_pwd = object.optString("has_pwd");
        this.server_time = object.optString("server_time");
        this.access_token = object.optString("access_token");
        this.can_pub_article = object.optBoolean("can_pub_article", false);
        return this;
    }

    /**
     * Copies the given user's fields into a UserBeanInfo and stores its Gson JSON under the
     * preferences key. A null argument does nothing, and any exception is only printed.
     */
    public static void saveOrUpdata(UserBean mUserBean) {
        if (mUserBean == null) {
            return;
        }
        try {
            UserBeanInfo userBeanInfo = new UserBeanInfo();
            userBeanInfo.userid = mUserBean.userid;
            userBeanInfo.ucode = mUserBean.ucode;
            userBeanInfo.picurl = mUserBean.picurl;
            userBeanInfo.nickname = mUserBean.nickname;
            userBeanInfo.tel = mUserBean.tel;
            userBeanInfo.mobile = mUserBean.mobile;
            userBeanInfo.user_type = mUserBean.user_type;
            userBeanInfo.has_pwd = mUserBean.has_pwd;
            userBeanInfo.server_time = mUserBean.server_time;
            userBeanInfo.access_token = mUserBean.access_token;
            // im_uname is saved here, but parser does not read it back; getIMUserid rebuilds it
            // from userid.
            userBeanInfo.im_uname = mUserBean.im_uname;
            userBeanInfo.can_pub_article = mUserBean.can_pub_article;
            SharedPrefUtil.put(USERMANAGER_JSON_DATA, new Gson().toJson(userBeanInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the JSON as it is, so on the next start parser reads whichever keys it holds. A null
     * object is ignored.
     */
    public static void saveOrUpdata(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        SharedPrefUtil.put(USERMANAGER_JSON_DATA, jsonObject.toString());
    }

    /**
     * Returns false for empty input. On a parse error it also deletes the stored entry, so the
     * constructor will not find that value again.
     */
    public boolean setUserInfoData(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            parser(jsonObject);
            return true;
        } catch (Exception e) {
            SharedPrefUtil.remove(USERMANAGER_JSON_DATA);
            return false;
        }
    }
}
