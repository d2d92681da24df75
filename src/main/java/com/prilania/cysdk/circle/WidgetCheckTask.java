/*
 * Asks the selectEventCheck endpoint whether the circled element is already defined, then routes
 * the answer on the main thread to one of the tip window's dialogs. The JSON request is the first
 * execute parameter. pageKey, nodes and elemType come from the constructor and are passed on to
 * the window.
 */
package com.prilania.cysdk.circle;

import android.os.AsyncTask;
import android.util.Pair;

import com.prilania.cysdk.collection.ViewNode;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.net.RequestBuilder;
import com.prilania.cysdk.utils.Logger2;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//检查圈选元素是否已定义的请求任务
public class WidgetCheckTask extends AsyncTask<String, Integer, Pair> {
    private CircleTipWindowA circleWindow;
    private String pageKey;
    private List<ViewNode> nodes;
    private String elemType;

    @Override
    protected Pair doInBackground(String... params) {
        return sendWidgetCheck(params);
    }

    @Override
    protected void onPostExecute(Pair pair) {
        handleWidgetResult(pair);
    }

    public WidgetCheckTask(CircleTipWindowA tipWindow, String url, List<ViewNode> nodes, String elemType) {
        super();
        circleWindow = tipWindow;
        pageKey = url;
        this.nodes = nodes;
        this.elemType = elemType;
    }

    protected Pair sendWidgetCheck(String... params) {
        // With no parameters, no request is sent and a fallback pair is returned.
        if (null != params && params.length > 0) {
            Logger2.info("", "=======================CheckWidgetHasDefined======params = " + params[0]);
            String requestUrl = Config.selectedManagerUrl + "selectEventCheck";
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.setUrl(requestUrl).setMethod("POST").setBody(params[0].getBytes());
            return requestBuilder.build().execute();
        }
        return new Pair("0", "");
    }

    protected void handleWidgetResult(Pair pair) {
        try {
            String resData = new String((byte[]) pair.second);
            Logger2.info("", "===================查询结果：" + pair.first + "  , " + resData);
            int responseCode = (int) pair.first;
            // Any code other than 200 is logged and dropped without opening any window.
            if (HttpURLConnection.HTTP_OK != responseCode) {
                Logger2.warn("", "=======================返回的数据出现问题：" + "respCode = " + responseCode + "---------respData = " + resData);
                return;
            }
            JSONObject json = new JSONObject(resData);

            String status = "";
            if (json.has("status")) {
                status = json.getString("status");
            }

            // Checked after the body is parsed; with a null or empty node list, no window opens.
            if (null == nodes || nodes.size() == 0) {
                return;
            }
            ViewNode curTargetView = nodes.get(0);

            // Status 1012 shows the candidate list from data1, or nothing if data1 is absent. 1000
            // opens an edit window. Any other status, including a missing one, does nothing.
            if ("1012".equals(status)) {    // 多个圈选对象匹配当前圈选元素的圈选
                if (json.has("data1")) {
                    JSONArray data = json.getJSONArray("data1");
                    circleWindow.showTargetWindow(nodes, data, elemType);
                }
            } else if ("1000".equals(status)) { //直接编辑元素
                // Only the first node's withFlag picks between the flagged and plain edit windows;
                // the other nodes do not affect the choice.
                if (curTargetView.withFlag) {
                    circleWindow.showEditWindowWithFlag(pageKey, nodes, resData);
                } else {
                    circleWindow.showEditWindow(pageKey, nodes, resData);
                }
            }

        } catch (JSONException e) {
            // JSON parse errors are only printed.
            e.printStackTrace();
        }
    }
}
