package com.prilania.mobile.leju.finance.update;

import android.content.Context;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.f.a.a.a_2;

import java.io.File;
import java.util.Map;

import okhttp3.e;
import okhttp3.z;

import org.json.JSONObject;

public class UpdateHttpService implements com.xuexiang.xupdate.c.d {
    private Context context;

    public UpdateHttpService(Context context) {
        this.context = context;
    }


    @Override
    public void a(String url, Map<String, Object> params, com.xuexiang.xupdate.c.d.a callback) {
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    callback.a(response.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String message, String code) {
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
    public void b(String url, Map<String, Object> params, com.xuexiang.xupdate.c.d.a callback) {
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    callback.a(response.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String message, String code) {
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
    public void a(String url, String destDir, String fileName, com.xuexiang.xupdate.c.d.b downloadCallback) {
        a_2.d().a(url).a().b(new com.f.a.a.b.b(destDir, fileName) {
            @Override
            public void a(float progress, long total, int id) {
                downloadCallback.a(progress,total);
            }

            @Override
            public void a(e call, Exception e, int id) {
                downloadCallback.a(e);
            }

            @Override
            public void a(File response, int id) {
                downloadCallback.a(response);
            }
            @Override
            public void a(z response, int id) {
                super.a(response, id);
                downloadCallback.a();
            }
        });
  

    }

    @Override
    public void a(String url) {

    }
}
