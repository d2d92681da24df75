package com.prilania.mobile.leju.finance.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Result of one API request. The request classes call handleSuccess / handleFailure from the
 * OkHttp thread; both hand the result to the main thread and end with onComplete().
 */
public interface HttpResponseHandler {

    /**
     * Every handler shares this, and so does ImageUpload, so all results reach the UI on the main
     * looper.
     */
    Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    void onSuccess(JSONObject response);

    /**
     * @return true when the failure was handled here; false leaves it to the default handling,
     * which shows the message as a toast.
     */
    boolean onFailure(String code, String msg);

    void onComplete();

    default void handleSuccess(String url, final JSONObject response) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // The finally makes onComplete run even when onSuccess throws.
                try {
                    onSuccess(response);
                } finally {
                    onComplete();
                }
            }
        });
    }

    /**
     * Posted to the main thread because the toast and onFailure both touch the UI.
     */
    default void handleFailure(final Context context, String url, final String code, final String msg) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The toast needs a context and a non-empty message; if either is missing,
                    // onComplete still runs and nothing is shown.
                    if (!onFailure(code, msg) && context != null && !TextUtils.isEmpty(msg)) {
                        ToastUtils.getInstance().showToast(context, msg);
                    }
                } finally {
                    onComplete();
                }
            }
        });
    }

    default JSONObject getDataObjectFromResponse(JSONObject response) {
        return GsonUtil.parseDataObject(response);
    }

    default JSONArray getDataArrayFromResponse(JSONObject response) {
        return GsonUtil.parseDataJSONArray(response);
    }
}
