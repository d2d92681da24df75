/*
 * Connects the XUpdate library's IUpdateHttpService to the app's own request and download helpers.
 * Version checks go through NewsHttpRequest as a POST to a fixed path tagged with machine_type
 * android, whether they come in as GET or POST. The JSON reply is handed back to the update
 * library as a string, and a failure becomes an Exception carrying the server message. Package
 * downloads use OkHttpUtils with a FileCallBack, which relays start, progress, error and success
 * to the update callback.
 */
package com.prilania.mobile.leju.finance.update;

import android.content.Context;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class UpdateHttpService implements IUpdateHttpService {
    /**
     * Kept for the life of the service and passed to every NewsHttpRequest it builds.
     */
    private Context context;

    public UpdateHttpService(Context context) {
        this.context = context;
    }


    @Override
    public void asyncGet(String url, Map<String, Object> params, IUpdateHttpService.Callback callback) {
        // The url and params arguments are not read, so every check sends the same request as
        // asyncPost.
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // Any exception the update callback throws while handling the reply is printed and
                // swallowed here.
                try {
                    callback.onSuccess(response.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String message) {
                // Only the message is kept as the error text; the failure code is dropped.
                callback.onError(new Exception(message));
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        request.putParam("machine_type","android");
        request.post("v32/version/getNewVersion");
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, IUpdateHttpService.Callback callback) {
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    callback.onSuccess(response.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String message) {
                callback.onError(new Exception(message));
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        request.putParam("machine_type","android");
        request.post("v32/version/getNewVersion");
    }

    @Override
    public void download(String url, String destDir, String fileName, IUpdateHttpService.DownloadCallback downloadCallback) {
        // FileCallBack writes the response body into destDir under fileName and reports progress
        // while writing.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(destDir, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                downloadCallback.onProgress(progress,total);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                downloadCallback.onError(e);
            }

            @Override
            public void onResponse(File response, int id) {
                downloadCallback.onSuccess(response);
            }
            @Override
            public void onBefore(Request response, int id) {
                super.onBefore(response, id);
                // onStart is raised before the request runs, so it always comes before any
                // onProgress call.
                downloadCallback.onStart();
            }
        });
  

    }

    @Override
    public void cancelDownload(String url) {

    }
}
