/*
 * Asks the server for a link for a given activity type and id, and opens any non-empty link in
 * WebViewActivity. Each call sets the static isHasDeal flag to true and clears the clipboard
 * before sending. The request's callbacks do the rest: success opens the link, failure is
 * absorbed, and completion clears the clipboard again after a delay.
 */
package com.prilania.mobile.leju.finance.util;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.WebViewActivity;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;

import org.json.JSONObject;

public class ScanCodeActivityUtil {

    /**
     * Public and static; getActivityUrl sets it to true, and nothing in this class sets it back to
     * false.
     */
    public static boolean isHasDeal = false;


    public static void getActivityUrl(final String actType, String id) {
        isHasDeal = true;
        ClipboardDataUtils.clearData(LejuApplication.getAppContext());
        NewsHttpRequest request = new NewsHttpRequest(LejuApplication.getAppContext(),
                new HttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        JSONObject object = json.optJSONObject("data");
                        // A missing or empty data object means nothing is opened.
                        if (null == object || 0 == object.length()) return;
                        String link = object.optString("link");
                        if(!TextUtils.isEmpty(link)){
                            Intent intent = new Intent();
                            intent.setClass(LejuApplication.getAppContext(),
                                    WebViewActivity.class);
                            intent.putExtra("url", link);
                            intent.putExtra("share", false);
                            // Needed because the activity is started from the application context
                            // rather than from an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            LejuApplication.getAppContext().startActivity(intent);

                        }
                    }

                    @Override
                    public boolean onFailure(String code, String msg) {
                        // Returns true for every failure code, without using the code or message.
                        return true;
                    }

                    @Override
                    public void onComplete() {
                        // The Handler uses the looper of the thread that runs onComplete and
                        // clears the clipboard again 2000 ms later.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ClipboardDataUtils.clearData(LejuApplication.getAppContext());
                            }
                        }, 2000);
                    }
                });
        request.putParam("act_type",actType);
        request.putParam("id",id);
        // Sends act_type and id as POST parameters to this relative path.
        request.post("v32/person/getManagerLink");
    }
}
