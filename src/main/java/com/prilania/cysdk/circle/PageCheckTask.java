/*
 * Posts a page-check request body to the selected manager URL in the background. On the UI thread
 * it reads the reply's status and either opens the page edit window or shows a page tip on the
 * owning CircleTipWindowA. Only the first parameter is sent as the body; the others appear only in
 * the debug log. A 200 response with status 1000 opens the edit window, and status 1011 or 1013
 * shows the tip. Non-200 codes are logged, other statuses are ignored, and JSON errors are
 * printed.
 */
package com.prilania.cysdk.circle;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;

import com.prilania.cysdk.beans.TagStore;
import com.prilania.cysdk.beans.TrackingEvent;
import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.net.RequestBuilder;
import com.prilania.cysdk.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class PageCheckTask extends AsyncTask<String, Void, Pair> {
    private CircleTipWindowA window;
    private boolean editable;

    public PageCheckTask(CircleTipWindowA window, boolean editable) {
        this.window = window;
        this.editable = editable;
    }

    @Override
    protected Pair doInBackground(String... params) {
        return requestPageCheck(params);
    }

    protected Pair requestPageCheck(String... params) {
        // Without parameters no request is made; the fallback pair holds a non-200 code and an
        // empty body, which handleResponse only logs.
        if (params != null && params.length > 0) {
            String url = Config.selectedManagerUrl + "selectPageCheck";
            Logger2.debug("", "===================圈选页面url ：" + url + "------params  = " + joinParams(params));
            RequestBuilder builder = new RequestBuilder();
            builder.setUrl(url).setMethod("POST").setBody(params[0].getBytes());
            // handleResponse reads the returned Pair as the integer response code first and the
            // body bytes second.
            return builder.build().execute();
        }
        return new Pair(0, new byte[0]);
    }

    private String joinParams(String[] params) {
        StringBuilder sbd = new StringBuilder();
        for (String tmp : params) {
            sbd.append(tmp + " , ");
        }
        return sbd.toString();
    }

    @Override
    protected void onPostExecute(Pair result) {
        handleResponse(result);
    }

    protected void handleResponse(Pair result) {
        try {
            // The body bytes are decoded with the platform default charset.
            String resultData = new String((byte[]) result.second);
            Logger2.debug("", "===================上传结果：" + result.first + "  , " + resultData);
            int respCode = (int) result.first;
            String status = "";
            if (200 == (respCode)) {
                JSONObject resObj = new JSONObject(resultData);
                // A reply without a status becomes an empty string, which falls to the default
                // branch, so nothing happens.
                status = resObj.has("status") ? resObj.getString("status") : "";
                switch (status) {
                    case "1000":
                        openEditWindow(resultData, editable);
                        break;
                    // Statuses 1011 and 1013 share the tip path.
                    case "1011":
                    case "1013":
                        showTip(resultData);
                        break;
                    default:
                        break;
                }
            } else {
                Logger2.debug("", "=======================返回的数据出现问题：respCode = " + respCode + "---------respData = " + resultData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showTip(String rawResult) {
        JSONObject resObj;
        try {
            resObj = new JSONObject(rawResult);
        } catch (JSONException e) {
            Logger2.debug("", "====================解析json异常(page)" + e.getMessage());
            return;
        }
        // optString yields empty strings for absent keys instead of throwing. The image field is
        // passed as the description and the control field as the score.
        String name = resObj.optString("name");
        String desc = resObj.optString("image");
        String score = resObj.optString("control");
        window.showPageTargetWindow(rawResult, name, desc, score);
    }

    private void openEditWindow(String rawResponse, boolean editable) {
        EditWindowAq editWindow = new EditWindowAq();
        Activity activity = window.getCircleManager().getActivity();
        // Without an activity nothing is opened and the tip window stays visible.
        if (activity != null) {
            DeviceInfo2 deviceInfo = DeviceInfo2.getInstance();
            // The page id comes from the current activity, and its tag is looked up or created
            // under the app id.
            String pageEventId = deviceInfo.getPageName(activity);
            TrackingEvent event = TagStore.getInstance().findOrCreatePageTag(deviceInfo.getAppId(), pageEventId, null);
            // When the stored tag has a source, a copy is handed to the edit window instead of the
            // stored instance.
            event = event.source != null ? event.copy() : event;
            editWindow.showForPage(event, activity, null);
            editWindow.setUseClassName(editable);
            editWindow.setStatsKey(rawResponse);
            // The dialog is registered under the EditWindowAq class name, and the tip window is
            // hidden only after the dialog is shown.
            window.getCircleManager().showDialog(editWindow, EditWindowAq.class.getName());
            window.setVisibility(View.GONE);
        }
    }
}
