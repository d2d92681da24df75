/*
 * Posts an event-change request body to the selected manager URL in the background. On the UI
 * thread it passes any 200 response body to the edit window's refreshChart. Only the first
 * parameter is sent. Non-200 codes are logged, JSON parse errors are printed, and in both cases
 * the chart is left as it is.
 */
package com.prilania.cysdk.circle;

import android.os.AsyncTask;
import android.util.Pair;

import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.net.RequestBuilder;
import com.prilania.cysdk.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectEventTask extends AsyncTask<String, Void, Pair> {
    private EditWindowAq window;

    public SelectEventTask(EditWindowAq window) {
        this.window = window;
    }

    @Override
    protected Pair doInBackground(String... strings) {
        return sendSelectEvent(strings);
    }

    protected Pair sendSelectEvent(String... params) {
        if (params != null && params.length > 0) {
            String url = Config.selectedManagerUrl + "selectEventChange";
            RequestBuilder builder = new RequestBuilder();
            builder.setUrl(url).setMethod("POST").setBody(params[0].getBytes());
            return builder.build().execute();
        }
        return new Pair("0", "");
    }

    @Override
    protected void onPostExecute(Pair result) {
        handleResponse(result);
    }

    protected void handleResponse(Pair result) {
        try {
            String resultData = new String((byte[]) result.second);
            Logger2.debug("", "===================返回结果：" + result.first + "  , " + resultData);
            int respCode = (int) result.first;
            if (200 == (respCode)) {
                // The body must parse as a JSON object; otherwise a JSONException skips the
                // refresh.
                JSONObject resObj = new JSONObject(resultData);
                String status = resObj.has("status") ? resObj.getString("status") : "";
                Logger2.debug("", "===================返回的状态吗：" + status);
                // Both branches call refreshChart with the same body, so any status refreshes the
                // chart, including a missing one. The status is only logged.
                if ("1000".equals(status)) {
                    window.refreshChart(resultData);
                } else {
                    window.refreshChart(resultData);
                }
            } else {
                Logger2.debug("", "=======================返回的数据出现问题：respCode = " + respCode + "---------respData = " + resultData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
