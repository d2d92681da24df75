/*
 * Posts a JSON selection query to the selectEventChange endpoint in the background. Back on the
 * main thread, it either opens the target window's edit window or shows the query error. The first
 * execute parameter is the request body. The nodes from the constructor are passed unchanged to
 * the edit window.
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

import org.json.JSONException;
import org.json.JSONObject;

// 上报查询多个对象的请求任务
public class SelectEventTask2 extends AsyncTask<String, Integer, Pair> {
    private ShowTargetWindow targetWindow;
    private List<ViewNode> nodes;

    public SelectEventTask2(ShowTargetWindow targetWindow, List<ViewNode> nodes) {
        super();
        this.targetWindow = targetWindow;
        this.nodes = nodes;
    }

    @Override
    protected Pair doInBackground(String... params) {
        return sendSelectEvent(params);
    }

    @Override
    protected void onPostExecute(Pair pair) {
        handleSelectResult(pair);
    }

    protected Pair sendSelectEvent(String... params) {
        // With no parameters, no request is made and a fallback pair is returned.
        if (null != params && params.length > 0) {
            String selectManagerUrl = Config.selectedManagerUrl + "selectEventChange";
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.setUrl(selectManagerUrl).setMethod("POST").setBody(params[0].getBytes());
            return requestBuilder.build().execute();
        }
        return new Pair("0", "");
    }

    protected void handleSelectResult(Pair pair) {
        try {
            // first is read as an Integer status code and second as the body bytes, decoded with
            // the platform default charset. Any code other than 200 is logged and dropped without
            // calling the window.
            String resData = new String((byte[]) pair.second);

            Logger2.info("", "===================返回结果：" + pair.first + "  , " + resData);
            int responseCode = (int) pair.first;
            if (HttpURLConnection.HTTP_OK != responseCode) {
                Logger2.warn("", "=======================返回的数据出现问题：" + "respCode = " + responseCode + "---------respData = " + resData);
                return;
            }
            JSONObject json = new JSONObject(resData);

            String status = "";
            // A missing status leaves the empty string, which takes the error branch.
            if (json.has("status")) {
                status = json.getString("status");
            }
            Logger2.info("", "===================返回的状态吗：" + status);

            String elemType = "elem";
            if ("1000".equals(status)) {//查询成功
                //弹出编辑圈选元素主窗体
                targetWindow.openEditWindow(elemType, nodes, resData);
            } else {
                //查询不到合适的相似元素
                targetWindow.showQueryError(resData);
            }
        } catch (JSONException e) {
            // JSON parse errors are only printed; the window gets no callback.
            e.printStackTrace();
        }
    }
}
