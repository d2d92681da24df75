/*
 * Receives callbacks from the WeChat SDK: onCreate and onNewIntent pass the incoming intent to
 * IWXAPI.handleIntent, which calls back onReq for requests from WeChat or onResp for results of
 * calls made earlier. Requests open MainActivity and close this screen. A successful SendAuth
 * response passes its code and state to Author to request an access token, while cancel, deny and
 * other errors close the screen. On Android 8.0 only, a translucent or floating theme combined
 * with a fixed orientation can make the activity fail to start. For that case the requested
 * orientation is cleared before super.onCreate, and later setRequestedOrientation calls are
 * ignored.
 */
package com.prilania.mobile.leju.finance.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.mine.util.Author;
import com.prilania.mobile.leju.finance.mine.util.RegistryObserver;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    private Context mContext;
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    /**
     * Intent extra key under which goToShowMsg passes the URL-decoded message ext info to
     * MainActivity.
     */
    public static final String WX_SOURCE = "wx_source";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate so the orientation is already cleared when the
        // framework's onCreate inspects it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean result = fixOrientation();
            Logger.infoWithTag("", "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    //判断是否透明or浮动主题
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the framework's internal Window attribute array and passes the theme's values
            // to the hidden static ActivityInfo.isTranslucentOrFloating; any reflection failure
            // leaves the result false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }


    //8.0生命周期 fix --setRequestedOrientation
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so the activity no longer
            // requests a fixed orientation.
            o.screenOrientation = -1;
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Same condition as in onCreate: on 8.0 with a translucent or floating theme the call is
        // dropped rather than forwarded.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                Logger.infoWithTag("", "avoid calling setRequestedOrientation when Oreo.");
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls, such as the extras copy in
        // goToGetMsg, see this intent rather than the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 处理微信终端发来的请求
    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;
        }

        // Every request type, including unknown ones, ends by closing this activity.
        finish();
    }


    // 处理微信终端的回应
    @Override
    public void onResp(BaseResp baseResp) {
        Resources resources = getResources();
        String result = "";
        Logger.error("-----------errCode:" + baseResp.errCode);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = resources.getString(R.string.errcode_success);
                // 处理从微信发回的信息
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    // The state is expected to be the name of an Author.Authorize constant;
                    // valueOf throws IllegalArgumentException for any other non-empty text.
                    String state = resp.state;// 是我们请求的标识
                    String code = resp.code;
                    // If the code or state is empty, nothing is requested, and this path does not
                    // call finish; only the token request receives this activity.
                    if (!TextUtils.isEmpty(code)) {
                        // 鉴权成功
                        Map<String, String> params = new HashMap<>();
                        params.put("appid", "YOUR_WX_APP_ID");
                        params.put("secret", "YOUR_WX_APP_SECRET");
                        params.put("code", code);
                        params.put("grant_type", "authorization_code");
                        if (!TextUtils.isEmpty(state)) {
                            Author author = new Author(mContext, Author.Authorize.valueOf(state));
                            author.requestWechatAccessToken(this, params, state);
                        }
                    }
                } else {
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = resources.getString(R.string.errcode_cancel);
                // Notifies RegistryObserver listeners of the cancellation, with no payload.
                RegistryObserver.getInstance().dispatchBind(RegistryObserver.Type.CANCLE,null);
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = resources.getString(R.string.errcode_deny);
                finish();
                break;
            default:
                result = resources.getString(R.string.errcode_unknown);
                finish();
                break;
        }
    }

    private void goToGetMsg() {
        Intent intent = new Intent(this, MainActivity.class);
        // Copies all extras of the current intent, which onNewIntent keeps up to date, to
        // MainActivity.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        try {
            String extInfo = showReq.message.messageExt;
            // If the message or its ext info is missing or undecodable, the exception is caught
            // and MainActivity is not started, but finish still runs.
            String decode = URLDecoder.decode(extInfo, "utf-8");

            Logger.info("=====================extInfo==" + decode);

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(WX_SOURCE, decode);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

}
