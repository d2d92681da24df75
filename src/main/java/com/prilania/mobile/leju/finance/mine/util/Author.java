/*
 * Wraps the WeChat, QQ/Qzone and Weibo SDKs for sign-in and sharing. A WeChat sign-in runs in
 * steps. authorizeWechat sends the SendAuth request, and a caller later passes the token-call
 * parameters to requestWechatAccessToken. That method chains two GETs through getJson (token, then
 * profile) and gives the profile to onWechatUserInfo. onWechatUserInfo either dispatches it at
 * once to WXInfoRegistryObserver or first logs in with the app server and then notifies
 * RegistryObserver. handleQqResponse parses a user out of web page text and dispatches it the same
 * way. The share methods build SDK-specific messages from a Share, and toThumb turns its bitmap
 * into thumbnail bytes.
 */
package com.prilania.mobile.leju.finance.mine.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.mine.bean.BindBean;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Third-party sign-in and share: WeChat (OpenSDK), QQ/Qzone (Tencent SDK) and Weibo. The Authorize
 * value tells what a WeChat sign-in is for: the app's own login (THIRD_PARTY_LOGIN, result through
 * RegistryObserver) or the user's WeChat profile for a web page (AUTHOR, through
 * WXInfoRegistryObserver). Its name travels as the SendAuth state.
 */
public class Author {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private static final String WX_API = "https://api.weixin.qq.com/sns/";

    public enum Authorize {
        AUTHOR, THIRD_PARTY_LOGIN
    }

    public enum ShareWechatType {
        TO_FRIENDS, TO_FRIEND_CIRCLE
    }

    public enum AuthorType {
        WEIBO
    }

    private final Context context;
    private final Authorize authorize;
    /**
     * Created and registered once in the constructor; every WeChat call in this class goes through
     * it.
     */
    private final IWXAPI wxApi;
    /**
     * Built lazily by getWeiboApi, on the first Weibo share or result.
     */
    private IWBAPI wbApi;

    public Author(Context context, Authorize authorize) {
        this.context = context;
        this.authorize = authorize;
        wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    /**
     * Opens WeChat for sign-in; the answer comes back to WXEntryActivity with state as sent.
     */
    public void authorizeWechat(Activity activity, String state) {
        // Without the client no request is sent, so no answer will ever arrive for this state.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.getInstance().showToast(activity, "您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        wxApi.sendReq(req);
    }

    /**
     * Trades the sign-in code for a token, reads the WeChat profile, hands it on according to the
     * Authorize value and finishes the callback activity.
     */
    public void requestWechatAccessToken(Activity activity, Map<String, String> params, String state) {
        // Every entry of params becomes a query parameter exactly as given; nothing is added here.
        HttpUrl.Builder url = HttpUrl.get(WX_API + "oauth2/access_token").newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        // getJson runs both callbacks on the UI thread, so finishing the activity and dispatching
        // to observers happen on the main thread.
        getJson(activity, url.build(), token -> {
            String accessToken = token.optString("access_token");
            String openid = token.optString("openid");
            // An empty token covers both an error reply and a body getJson could not parse, since
            // getJson turns such a body into an empty object. In that case the activity closes and
            // nothing is dispatched.
            if (TextUtils.isEmpty(accessToken)) {
                activity.finish();
                return;
            }
            HttpUrl infoUrl = HttpUrl.get(WX_API + "userinfo").newBuilder()
                    .addQueryParameter("access_token", accessToken)
                    .addQueryParameter("openid", openid).build();
            getJson(activity, infoUrl, info -> {
                onWechatUserInfo(info);
                activity.finish();
            });
        });
    }

    private void onWechatUserInfo(JSONObject info) {
        BindBean bind = new BindBean();
        bind.openid = info.optString("openid");
        bind.username = info.optString("nickname");
        bind.gender = info.optString("sex");
        // gender and sex both carry WeChat's sex field as text.
        bind.sex = bind.gender;
        bind.avatar = info.optString("headimgurl");
        bind.province = info.optString("province");
        bind.city = info.optString("city");
        bind.country = info.optString("country");
        bind.union_id = info.optString("unionid");
        bind.type = RegistryObserver.Type.WE_CHAT.code;
        // For AUTHOR the raw profile is also stored under "userwxinfo_json_data", and no server
        // login takes place.
        if (authorize == Authorize.AUTHOR) {
            SharedPrefUtil.put("userwxinfo_json_data", info.toString());
            WXInfoRegistryObserver.getInstance().dispatchBind(WXInfoRegistryObserver.Type.WE_CHAT, bind);
            return;
        }
        // The data in the server's login reply decides which RegistryObserver event fires; a reply
        // without data dispatches nothing.
        INetUtil.wxLogin(context, bind.openid, bind.union_id, bind.username, bind.gender, bind.avatar,
                bind.province, bind.city, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        JSONObject data = response.optJSONObject("data");
                        if (data == null) return;
                        UserBean user = UserBean.getInstance().parser(data);
                        // A WeChat account that already has a mobile number is logged in; otherwise
                        // the tokens go to the bind-mobile step.
                        if (user.isLogin() && user.hasMobile()) {
                            UserBean.saveOrUpdata(data);
                            context.sendBroadcast(new Intent("intent_login_success"));
                            RegistryObserver.getInstance().dispatchBind(RegistryObserver.Type.ALREADY_BIND, bind);
                        } else {
                            // The server's tokens are attached to the bind data before it is
                            // dispatched for the bind-mobile step.
                            bind.access_token = data.optString("access_token");
                            bind.auth_token = data.optString("auth_token");
                            RegistryObserver.getInstance().dispatchBind(RegistryObserver.Type.WE_CHAT, bind);
                        }
                    }

                    @Override
                    public boolean onFailure(String code, String msg) {
                        return false;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private interface JsonCallback {
        void onJson(JSONObject json);
    }

    private void getJson(Activity activity, HttpUrl url, JsonCallback callback) {
        // Uses a new client for each call, and the request is a plain GET of the built URL.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure closes the activity without calling back, so the chain in
                // requestWechatAccessToken stops here.
                activity.runOnUiThread(activity::finish);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject json;
                try {
                    // Any read or parse error yields an empty object instead of an error, so
                    // callers see only missing fields.
                    json = new JSONObject(response.body().string());
                } catch (Exception e) {
                    json = new JSONObject();
                }
                final JSONObject result = json;
                activity.runOnUiThread(() -> callback.onJson(result));
            }
        });
    }

    /**
     * Reads the third-party user that a sign-in web page printed as JSON (evaluateJavascript hands
     * the page text over as a quoted JS string) and hands it on like a WeChat profile.
     */
    public static void handleQqResponse(Activity activity, String value, Authorize authorize) {
        try {
            String text = value;
            // A quoted value is a JS string literal, and wrapping it as {"v": value} lets
            // JSONObject undo the escapes. For example, the text "{\"a\":1}" with its outer quotes
            // comes out as {"a":1}.
            if (text.startsWith("\"")) {
                text = new JSONObject("{\"v\":" + text + "}").getString("v");
            }
            // Keeps only the text from the first { to the last }, dropping whatever the page
            // printed around the object. With no braces, indexOf and lastIndexOf give -1, so
            // substring(-1, 0) throws and the catch below shows the toast.
            JSONObject json = new JSONObject(text.substring(text.indexOf('{'), text.lastIndexOf('}') + 1));
            BindBean bind = new BindBean();
            bind.openid = json.optString("openid");
            bind.username = json.optString("nickname");
            bind.gender = json.optString("gender");
            bind.avatar = json.optString("figureurl_qq_2");
            bind.access_token = json.optString("access_token");
            bind.auth_token = json.optString("auth_token");
            bind.type = RegistryObserver.Type.QQ.code;
            if (authorize == Authorize.AUTHOR) {
                WXInfoRegistryObserver.getInstance().dispatchBind(WXInfoRegistryObserver.Type.QQ, bind);
            } else {
                RegistryObserver.getInstance().dispatchBind(RegistryObserver.Type.QQ, bind);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.errcode_unknown));
        }
    }

    /**
     * The SSO answer of a Weibo sign-in comes back through the activity result.
     */
    public void onAuthResult(int requestCode, int resultCode, Intent data, AuthorType type) {
        // Only Weibo results are handled; any other type is ignored.
        if (type == AuthorType.WEIBO) {
            getWeiboApi().authorizeCallback(requestCode, resultCode, data);
        }
    }

    private IWBAPI getWeiboApi() {
        if (wbApi == null) {
            wbApi = WBAPIFactory.createWBAPI(context);
            wbApi.registerApp(context, new AuthInfo(context, WEIBO_APP_KEY, WEIBO_REDIRECT_URL, "all"));
        }
        return wbApi;
    }

    /**
     * 分享到QQ
     */
    public void shareToQQ(Share share) {
        Bundle params = qqParams(share);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, share.picUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, context.getString(R.string.app_name));
        // The cast requires this Author to have been built with an Activity as its context;
        // share.mListener receives the SDK's result.
        new QQShare(context, QQAuth.createInstance(QQ_APP_ID, context).getQQToken()).shareToQQ((Activity) context, params, share.mListener);
    }

    /**
     * 分享到QQ空间
     */
    public void shareToQzone(Share share) {
        shareToQzone(share, new ArrayList<>());
    }

    /**
     * 将图片分享到QQ空间: the share's image list (or its picture) with the title.
     */
    public void shareImgToQzone(Share share) {
        // When share.images is non-null and empty, the picUrl fallback in shareToQzone is added to
        // that same list.
        shareToQzone(share, share.images != null ? share.images : new ArrayList<>());
    }

    private void shareToQzone(Share share, ArrayList<String> images) {
        // An empty list gets the share's picUrl, so a plain Qzone share still carries a picture
        // when one is set.
        if (images.isEmpty() && !TextUtils.isEmpty(share.picUrl)) {
            images.add(share.picUrl);
        }
        Bundle params = qqParams(share);
        params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, images);
        Tencent.createInstance(QQ_APP_ID, context).shareToQzone((Activity) context, params, share.mListener);
    }

    private static Bundle qqParams(Share share) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, share.title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, share.summary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, share.linkUrl);
        return params;
    }

    /**
     * 分享到微信好友或朋友圈: a web page (with the bitmap as thumbnail) or, for WXType.PIC, the bitmap
     * itself. Moments get add_share_title_str appended to the title.
     */
    public void shareToWechat(Share share, ShareWechatType type) {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.getInstance().showToast(context, "您还未安装微信客户端");
            return;
        }
        WXMediaMessage msg;
        // The image form needs a bitmap; a PIC share without one falls back to the web page form.
        if (share.wType == Share.WXType.PIC && share.mBitmap != null) {
            msg = new WXMediaMessage(new WXImageObject(share.mBitmap));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = share.linkUrl;
            msg = new WXMediaMessage(webpage);
            msg.title = share.title;
            msg.description = share.summary;
            if (type == ShareWechatType.TO_FRIEND_CIRCLE && !TextUtils.isEmpty(share.add_share_title_str)) {
                msg.title = share.title + share.add_share_title_str;
            }
        }
        // The thumbnail is set in both forms whenever a bitmap exists.
        if (share.mBitmap != null) {
            msg.thumbData = toThumb(share.mBitmap);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // TO_FRIEND_CIRCLE goes to the timeline; any other value, null included, goes to a chat.
        req.scene = type == ShareWechatType.TO_FRIEND_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * 分享到新浪微博: the text with the link as a web page.
     */
    public void shareToSinaWeiBo(Share share) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject text = new TextObject();
        // The link travels in the text as well as in the web page object: title "A" and link "u"
        // give "A u".
        text.text = share.title + " " + share.linkUrl;
        message.textObject = text;
        WebpageObject webpage = new WebpageObject();
        webpage.identify = String.valueOf(System.currentTimeMillis());
        webpage.title = share.title;
        webpage.description = share.summary;
        webpage.actionUrl = share.linkUrl;
        webpage.defaultText = share.title;
        if (share.mBitmap != null) {
            webpage.thumbData = toThumb(share.mBitmap);
        }
        message.mediaObject = webpage;
        getWeiboApi().shareMessage(message, false);
    }

    /**
     * WeChat takes thumbnails of at most 32 KB: the bitmap is scaled to 120 px and compressed.
     */
    private static byte[] toThumb(Bitmap bitmap) {
        // The width is fixed at 120 and the height keeps the aspect ratio in integer math, so
        // 600×400 becomes 120×80. Math.max(1, …) keeps a zero-width bitmap from dividing by zero.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, 120 * bitmap.getHeight() / Math.max(1, bitmap.getWidth()), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
