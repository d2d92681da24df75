/*
 * Builds signed JSON parameters for the app's API and turns OkHttp responses into success or
 * failure callbacks on the handler given to the constructor. initParams adds device, platform,
 * version, city and, when a user is logged in, user fields. getParams then strips any earlier
 * token and app_key, signs the sorted remaining parameters and adds both back. The get and post
 * helpers call getParams, log the URL from buildUrl and pass the raw URL and the useDefaultUrl
 * flag to the base class's async methods. onResponse reads the body once and reports success only
 * for an HTTP success whose JSON body has result "1".
 */
package com.prilania.mobile.leju.finance.http;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.ad.AdConfig;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.util.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsHttpRequest extends BaseHttpCallback {

    public NewsHttpRequest(Context context, HttpResponseHandler responseHandler) {
        super(context, responseHandler);
    }

    @Override
    public void initParams(JSONObject jsonObject) throws JSONException {
        // Prefers the device id cached on the application and asks DeviceInfo only when that value
        // is blank.
        jsonObject.put("device_token", DataUtils.isNotBlank(LejuApplication.deviceImei) ? LejuApplication.deviceImei : DeviceInfo.getIMEI(context));
        jsonObject.put("plat", "2");
        jsonObject.put("os", Build.VERSION.RELEASE);
        jsonObject.put("channel", "");
        jsonObject.put("cver", LejuApplication.versionName);
        // Falls back to AdConfig.defaultCity when no English city name is set, so "city" is always
        // sent.
        if (TextUtils.isEmpty(AdConfig.cityEn)) {
            jsonObject.put("city", AdConfig.defaultCity);
        } else {
            jsonObject.put("city", AdConfig.cityEn);
        }
        // user_id and uid both carry the same user id, and all three user fields are sent only for
        // a logged-in user.
        if (UserBean.getInstance().isLogin()) {
            jsonObject.put("user_id", UserBean.getInstance().getUserid());
            jsonObject.put("uid", UserBean.getInstance().getUserid());
            jsonObject.put("ucode", UserBean.getInstance().getUcode());
        }
    }

    @Override
    public void initHeaders(JSONObject header) throws JSONException {
        header.put("host", getApiHost());
    }


    @Override
    public String buildUrl(String url, boolean useDefaultUrl) {
        // With useDefaultUrl false the caller passes a full URL; otherwise the path is appended to
        // apiBaseUrl, so "v32/land/trans" becomes apiBaseUrl + "v32/land/trans".
        if(!useDefaultUrl){
            return url;
        }
        return apiBaseUrl + url;
    }

    @Override
    public JSONObject getParams() {
        JSONObject jsonObject = super.getParams();
        // Both keys are removed first so that neither a stale token nor app_key ends up inside the
        // string that is signed.
        jsonObject.remove("token");
        jsonObject.remove("app_key");

        //按key排序后拼接参数，用于生成token签名
        List<String> keys = new ArrayList();
        for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        Collections.sort(keys);
        StringBuilder buffer = new StringBuilder();
        for (String key : keys) {
            // Each key is followed directly by its value with no separator, so {os:"14", plat:"2"}
            // gives "os14plat2" before the secret is appended.
            buffer.append(key).append(jsonObject.optString(key));
        }
        buffer.append("YOUR_SIGN_SECRET");

        try {
            jsonObject.put("app_key", "YOUR_APP_KEY");
            // The hash is upper-cased before it is sent; if put or hashing throws, the stack trace
            // is printed and the params are returned as they stand.
            jsonObject.put("token", NetworkUtils.hash(buffer.toString()).toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public final void onResponse(Call call, Response response)
            throws IOException {
        // Returns without reading the body or calling any handler, so neither success nor failure
        // is reported.
        if (context == null) {
            Log.d("MOkHttpUtil", "mContext==null 不再处理http response响应。");
            return;
        }
        // 如果在 Activity 中使用的时候，检查Activity是否已经被finish掉，如果已经被finish掉了，
        // 就不进行任何处理了
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            Log.d("MOkHttpUtil", "mContext.getClass():已经finish 不再处理http response响应。" + context.getClass());
            return;
        }

        // The body can be read only once, so this string is reused for logging and parsing.
        String string = response.body().string();
        Logger.error("RESPONSE-String:" + string + "\tURL: " + call.request().url().toString());

        if (response.isSuccessful() && !DataUtils.isBlank(string)) {
            JSONObject retJson = null;

            try {
                retJson = new JSONObject(string);
            } catch (JSONException e) {
                Logger.error(context.getString(R.string.json_parse_cause_exception));
            }

            // A body that failed to parse is reported as a parsing error with a null content
            // argument.
            if (DataUtils.isEmpty(retJson)) {
                callback.handleFailure(context, call.request().url().toString(), null, context.getString(R.string.network_parsing_error));
            } else {
                if ("1".equals(retJson.optString("result"))) {
                    callback.handleSuccess(call.request().url().toString(), retJson);
                } else {
                    //服务器返回错误代码和提示信息，
                    callback.handleFailure(context, call.request().url().toString(), "", retJson.optString("message"));
                }
            }
        } else {
            // Non-2xx status codes and blank bodies both end up here with a generic network error
            // text.
            callback.handleFailure(context, call.request().url().toString(), "", context.getString(R.string.network_anomaly));
        }
    }

    public Call getWithParams(String url , boolean useDefaultUrl) {
        JSONObject params = getParams();
        // buildUrl is called here only for the log line; getAsync receives the unresolved URL and
        // the flag.
        Logger.error("HTTP-GET-PARAMS: " + params.toString() + " URL: " + buildUrl(url , useDefaultUrl));
        return getAsync(url, useDefaultUrl, params);
    }

    public Call get(String url) {
        return getWithParams(url , true);
    }

    public Call postWithParams(String url , boolean useDefaultUrl) {
        JSONObject params = getParams();
        Logger.error("HTTP-POST-PARAMS: " + params.toString() + " URL: " + buildUrl(url , useDefaultUrl));
        return postAsync(url, useDefaultUrl , params);
    }

    public Call post(String url) {
        return postWithParams(url , true);
    }

    public Response getSync(String url) {
        return executeSync(url, true);
    }

    /**
     * Blocks the calling thread until the call finishes, and returns null when postSync gives no
     * call or execution throws IOException.
     */
    protected Response executeSync(String url, boolean useDefaultUrl) {
        JSONObject params = getParams();

        try {
            Call call = postSync(url, useDefaultUrl, params, null);
            if (call != null) {
                return call.execute();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
