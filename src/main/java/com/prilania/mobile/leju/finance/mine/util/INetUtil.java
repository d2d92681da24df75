/*
 * Static helpers that each build one NewsHttpRequest from the caller's context and response
 * handler, put form parameters, and post them to a v32/user endpoint. The methods return nothing,
 * so results come back through the handler. Several of them read ucode from the UserBean singleton
 * and send whatever it holds when they are called. sendChangeMobileSmsCode reuses sendSmsCode with
 * the MODIFY type, and ThirdParty supplies the state codes for thirdPartyCallback.
 */
package com.prilania.mobile.leju.finance.mine.util;

import android.content.Context;
import android.text.TextUtils;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;

public class INetUtil {

    /**
     * Sends an SMS code of the given type. ucode is added only when non-empty, so a logged-out
     * caller can pass null or "" and the request goes out without that key. sms_code takes the
     * enum's code string, e.g. MODIFY sends "1".
     */
    public static void sendSmsCode(Context context, String phone, IUSRCenter.SMSTYPE type, String ucode,
                                   HttpResponseHandler responseHandler) {
        NewsHttpRequest request = new NewsHttpRequest(context, responseHandler);
        if (!TextUtils.isEmpty(ucode)) {
            request.putParam("ucode", ucode);
        }
        request.putParam("mobile", phone);
        request.putParam("sms_code", type.code);
        request.post("v32/user/sendSMS");
    }

    /**
     * Unlike sendSmsCode, this always adds ucode from the UserBean singleton, even when it is
     * empty or null, and sends no SMS type.
     */
    public static void sendLoginCode(Context context, String mobile, HttpResponseHandler responseHandler) {
        NewsHttpRequest request = new NewsHttpRequest(context, responseHandler);
        request.putParam("ucode", UserBean.getInstance().ucode);
        request.putParam("mobile", mobile);
        request.post("v32/user/sendCode");
    }

    /**
     * Binds the phone using the SMS code the user received. As in sendSmsCode, ucode is skipped
     * when empty, so the request then carries no ucode key at all.
     */
    public static void bindMobile(Context context, String ucode, String phone, String code, String type,
                                  HttpResponseHandler responseHandler) {
        NewsHttpRequest request = new NewsHttpRequest(context, responseHandler);
        if (!TextUtils.isEmpty(ucode)) {
            request.putParam("ucode", ucode);
        }
        request.putParam("mobile", phone);
        request.putParam("sms_code", code);
        request.post("v32/user/bindMobile");
    }

    /**
     * Reports a third-party login profile without any ucode. state is the enum's numeric string,
     * so ThirdParty.QQ posts "1".
     */
    public static void thirdPartyCallback(Context context, String id, String name, String sex, String header,
                                          ThirdParty state, HttpResponseHandler responseHandler) {
        NewsHttpRequest request = new NewsHttpRequest(context, responseHandler);
        request.putParam("usid", id);
        request.putParam("username", name);
        request.putParam("gender", sex);
        request.putParam("iconURL", header);
        request.putParam("state", state.code);
        request.post("v32/user/ThirdPartyCallback");
    }

    /**
     * Returns without touching the handler when no user is logged in, so callers get no callback
     * at all in that case.
     */
    public static void unbindThirdParty(Context context, String id, String state, HttpResponseHandler responseHandler) {
        if (!UserBean.getInstance().isLogin()) return;
        NewsHttpRequest request = new NewsHttpRequest(context, responseHandler);
        request.putParam("ucode", UserBean.getInstance().ucode);
        request.putParam("openid", id);
        request.putParam("state", state);
        request.post("v32/user/unBind");
    }

    /**
     * Takes the platform state as a raw string, where thirdPartyCallback takes a ThirdParty, so
     * the caller supplies the code text itself. ucode always comes from the singleton.
     */
    public static void bindThirdParty(Context context, String uid, String type, String sex, String name, String header, HttpResponseHandler responseHandler) {
        NewsHttpRequest request = new NewsHttpRequest(context, responseHandler);
        request.putParam("ucode", UserBean.getInstance().ucode);
        request.putParam("usid", uid);
        request.putParam("state", type);
        request.putParam("gender", sex);
        request.putParam("username", name);
        request.putParam("iconURL", header);
        request.post("v32/user/bind");
    }

    /**
     * Reads the singleton once and posts its ucode together with the number to be checked.
     */
    public static void checkMobileBind(Context context, String mobile, HttpResponseHandler responseHandler) {
        UserBean userBean = UserBean.getInstance();
        NewsHttpRequest request = new NewsHttpRequest(context, responseHandler);
        request.putParam("ucode", userBean.ucode);
        request.putParam("mobile", mobile);
        request.post("v32/user/checkMobileBind");
    }

    /**
     * Login keyed by openid and unionid, with profile and region fields. The path ends in a slash,
     * unlike the other endpoints here.
     */
    public static void wxLogin(Context context, String id, String unionid, String name, String sex, String header, String province, String city, HttpResponseHandler responseHandler) {
        NewsHttpRequest request = new NewsHttpRequest(context, responseHandler);
        request.putParam("openid", id);
        request.putParam("unionid", unionid);
        request.putParam("username", name);
        request.putParam("gender", sex);
        request.putParam("headurl", header);
        request.putParam("province", province);
        request.putParam("city", city);
        request.post("v32/user/wxLogin/");
    }

    /**
     * Asks whether a mobile number is free to register: data.ret "0" free, "1"/"2" taken.
     */
    public static void checkMobileState(Context context, String mobile, HttpResponseHandler responseHandler) {
        NewsHttpRequest request = new NewsHttpRequest(context, responseHandler);
        request.putParam("mobile", mobile);
        request.post("v32/user/checkMobileState");
    }

    /**
     * The code for moving the account to a new mobile number (SMS type MODIFY).
     */
    public static void sendChangeMobileSmsCode(Context context, String mobile, HttpResponseHandler responseHandler) {
        // Passes the current ucode, which sendSmsCode drops when it is empty.
        sendSmsCode(context, mobile, IUSRCenter.SMSTYPE.MODIFY, UserBean.getInstance().ucode, responseHandler);
    }

    /**
     * Takes ucode from the caller instead of the singleton and always sends it, together with the
     * device imei.
     */
    public static void changeMobile(Context context, String ucode, String mobile, String code, String imei,
                                    HttpResponseHandler responseHandler) {
        NewsHttpRequest request = new NewsHttpRequest(context, responseHandler);
        request.putParam("ucode", ucode);
        request.putParam("mobile", mobile);
        request.putParam("sms_code", code);
        request.putParam("imei", imei);
        request.post("v32/user/changeMobile");
    }

    /**
     * Maps each platform to the state string that thirdPartyCallback posts. code is private, so
     * only this class reads it.
     */
    enum ThirdParty {
        WeChat("3"), WeiBo("2"), QQ("1");
        private final String code;

        ThirdParty(String state) {
            code = state;
        }
    }
}
