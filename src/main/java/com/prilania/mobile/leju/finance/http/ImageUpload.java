/*
 * Uploads a list of files one at a time as multipart POSTs and reports the outcome on the main
 * thread. processFilesUpload builds the first call and starts upload. The upload callback parses
 * the server answer, appends it to a shared result list and chains the call for the next file by
 * index. The first call serves as the cancel token for the whole chain, and both callbacks check
 * it before reporting. deliver is the single exit: it turns a null list into onStart and a list
 * into onData.
 */
package com.prilania.mobile.leju.finance.http;

import android.content.Context;
import android.text.TextUtils;

import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.ralratra.chat.utils.Constant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads images to the file server one after another and hands back one result per file, in
 * order. A failed upload ends the run: the callers take the listener's onStart as the failure.
 */
public class ImageUpload {

    /**
     * @return the call of the first upload; cancelling it stops the run and no result is given.
     */
    public static Call processFilesUpload(Context context, final List<File> files,
                                          final DataListener<List<UploadImageBean>> listener) {
        // Shared by the whole chain; each successful upload appends one bean, so the list order
        // matches the order of the files.
        final List<UploadImageBean> results = new ArrayList<>();
        // With no files, the listener gets an empty list through the main thread and the caller
        // gets no call to cancel.
        if (files == null || files.isEmpty()) {
            deliver(listener, results);
            return null;
        }
        Call first = newCall(files.get(0));
        // For index 0, the same call is passed both as the cancel token and as the call to run.
        upload(first, first, files, 0, results, listener);
        return first;
    }

    private static Call newCall(File file) {
        // The whole file becomes the part body, sent as raw bytes under the form field "file" with
        // the file's own name.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder().url(Constant.Url.PATH_UPLOAD_FILE).post(body).build();
        return BaseHttpClient.getClient().newCall(request);
    }

    private static void upload(final Call first, Call call, final List<File> files, final int index,
                               final List<UploadImageBean> results,
                               final DataListener<List<UploadImageBean>> listener) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error("UPLOAD-FAILURE: " + e);
                // After a cancel, the failure is not reported, so the listener hears nothing.
                if (!first.isCanceled()) {
                    deliver(listener, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Logger.error("UPLOAD-RESPONSE: " + string);
                // Any text before the JSON object is dropped.
                int start = string.indexOf("{\"");
                // With no "{\"" in the body, the bean stays null and the file counts as failed.
                UploadImageBean bean = start < 0 ? null
                        : GsonUtil.parseDataByGson(string.substring(start), UploadImageBean.class);
                // Checked after the body has been read, so a cancel that came during the upload
                // still suppresses both success and failure.
                if (first.isCanceled()) {
                    return;
                }
                // A file counts as uploaded only with an HTTP success code and a non-empty furl
                // inside msg; anything else ends the chain with a failure.
                if (!response.isSuccessful() || bean == null || bean.msg == null || TextUtils.isEmpty(bean.msg.furl)) {
                    deliver(listener, null);
                    return;
                }
                results.add(bean);
                // Example with three files: success at index 0 queues index 1, index 1 queues
                // index 2, and index 2 delivers all three beans.
                if (index + 1 < files.size()) {
                    upload(first, newCall(files.get(index + 1)), files, index + 1, results, listener);
                } else {
                    deliver(listener, results);
                }
            }
        });
    }

    private static void deliver(final DataListener<List<UploadImageBean>> listener,
                                final List<UploadImageBean> results) {
        // Without a listener, the results are dropped.
        if (listener == null) {
            return;
        }
        // Posted because OkHttp runs enqueue callbacks on its own threads, while the listener
        // updates the UI.
        HttpResponseHandler.MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (results == null) {
                    listener.onStart();
                } else {
                    listener.onData(results);
                }
            }
        });
    }
}
