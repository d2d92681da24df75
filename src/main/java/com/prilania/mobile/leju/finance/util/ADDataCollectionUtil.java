package com.prilania.mobile.leju.finance.util;

import android.content.Context;
import android.text.TextUtils;

import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.ralratra.chat.http.HttpRequestManager;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports ad impressions and clicks to the monitoring URLs the ad data carries, and push
 * messages as read.
 */
public class ADDataCollectionUtil {

    /** Sends a GET to the ad's monitoring URL; the answer is not used. */
    public static void getADImpUrl(Context context, String url) {
        // Request.Builder.url throws on an unparseable URL, so such URLs are dropped here.
        if (TextUtils.isEmpty(url) || HttpUrl.parse(url) == null) {
            return;
        }
        Request request = new Request.Builder().url(url).get().build();
        BaseHttpClient.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error("AD-MONITOR-FAILURE: " + call.request().url() + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the response body is discarded; closing it releases the connection.
                response.close();
            }
        });
    }

    /** Marks the push message of the json ({"msgId":..., "link":...}) as read on the server. */
    public static void updateMsgReadStatus(Context context, String json) {
        // A null or malformed json is caught and logged. A message without msgId is not reported.
        try {
            String msgId = new JSONObject(json).optString("msgId");
            if (!TextUtils.isEmpty(msgId)) {
                HttpRequestManager.reportPushClickEvent(msgId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
