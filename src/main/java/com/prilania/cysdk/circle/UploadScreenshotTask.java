/*
 * Uploads a screenshot payload as a .jpg file to the selected manager URL plus a path suffix in
 * the background. It converts the server's JSON status into an integer code and, on the UI thread,
 * hands the code and the raw body to the edit window. Any IO, JSON or number-format failure yields
 * code 400 with an empty body.
 */
package com.prilania.cysdk.circle;

import android.os.AsyncTask;
import android.util.Pair;

import com.prilania.cysdk.beans.RequestPayload;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.net.FileUploader;
import com.prilania.cysdk.utils.Logger2;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

class UploadScreenshotTask extends AsyncTask<RequestPayload, Void, Pair<Integer, String>> {

    /**
     * Held weakly so a pending upload does not keep the edit window alive; if the window has been
     * collected, it gets no result.
     */
    private WeakReference<EditWindowAq> windowRef;
    private String pathSuffix;
    private String fileName;

    public UploadScreenshotTask(EditWindowAq window, String fileName, String urlSuffix) {
        windowRef = new WeakReference<EditWindowAq>(window);
        this.fileName = fileName;
        this.pathSuffix = urlSuffix;
    }

    @Override
    protected Pair<Integer, String> doInBackground(RequestPayload... requestPayloads) {
        return uploadImage(requestPayloads);
    }

    protected Pair<Integer, String> uploadImage(RequestPayload... payloads) {
        // Only the first payload is used, and its params and data are passed straight to
        // FileUploader.upload.
        RequestPayload payload = payloads[0];
        String url = Config.selectedManagerUrl + pathSuffix;
        try {
            String resData = FileUploader.upload(url, payload.getParams(), payload.getData(), fileName + ".jpg");
            Logger2.debug("", "====================== 保存结果" + resData);
            JSONObject jsonObject = new JSONObject(resData);
            String status = jsonObject.has("status") ? jsonObject.getString("status") : "";
            // Server status 1023 counts as success and is mapped to 200; a missing status becomes
            // "" and makes parseInt throw NumberFormatException, which is caught below.
            status = "1023".equals(status) ? "200" : status;
            // For example, status 1023 returns (200, body), and status 1011 returns (1011, body).
            return new Pair<Integer, String>(Integer.parseInt(status), resData);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return new Pair<Integer, String>(400, "");
    }

    @Override
    protected void onPostExecute(Pair<Integer, String> resultData) {
        deliverResult(resultData);
    }

    protected void deliverResult(Pair<Integer, String> resultData) {
        super.onPostExecute(resultData);
        // A cancelled task delivers nothing, even when the window still exists.
        if (!isCancelled()) {
            EditWindowAq window = windowRef.get();
            if (window != null) {
                window.onSaveResult(resultData);
            }
        }
    }
}
