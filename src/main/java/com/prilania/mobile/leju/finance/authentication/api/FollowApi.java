/*
 * Adapts FollowHelper's HttpResponseHandler callbacks to HttpCallback. follow and unfollow pass
 * the request to FollowHelper with the callback wrapped and return the Call it gives back.
 * openDetail forwards its arguments unchanged.
 */
package com.prilania.mobile.leju.finance.authentication.api;

import android.app.Activity;
import android.content.Context;

import com.prilania.mobile.leju.finance.authentication.follow.FollowHelper;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * Follow, unfollow and open a followed source for the screens that answer through HttpCallback;
 * the requests themselves are FollowHelper's.
 */
public class FollowApi {

    public static Call follow(Context context, String sourceId, String tagType, HttpCallback callback) {
        return FollowHelper.addFollow(context, sourceId, tagType, wrap(callback));
    }

    public static Call unfollow(Context context, String sourceId, String tagType, HttpCallback callback) {
        return FollowHelper.cancelFollow(context, sourceId, tagType, wrap(callback));
    }

    /**
     * Opens the page of a followed source (company, person, topic, tag, column or land).
     */
    public static void openDetail(Activity activity, String tagType, String sourceId, String title) {
        // Note the order: tagType comes before sourceId here, the reverse of follow and unfollow.
        FollowHelper.openTagDetail(activity, tagType, sourceId, title);
    }

    /**
     * The wrapper accepts a null callback; results are then dropped and onComplete does nothing.
     */
    private static HttpResponseHandler wrap(final HttpCallback callback) {
        return new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public boolean onFailure(String errorCode, String message) {
                // False when there is no callback; otherwise the callback's own answer is returned
                // to the handler's caller.
                return callback != null && callback.onFailure(errorCode, message);
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        };
    }
}
