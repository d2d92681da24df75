/*
 * Static helpers that fetch channel, video, special-topic, finance, self-select and local-channel
 * feeds. Every method follows the same sequence: build a NewsHttpRequest around an anonymous
 * HttpResponseHandler, add query parameters (mostly copied from a ContentValues), then post to a
 * fixed endpoint path. On success the handler usually takes the response's "data" object, parses
 * it with GsonUtil into a bean and passes it to ChannelCallback.onData. Parse problems and request
 * failures both go to ChannelCallback.onError. The class keeps no state of its own; the only
 * outside value it reads is the stored "cityEn" preference in loadDefaultChannels.
 */
package com.prilania.mobile.leju.finance.channel.api;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prilania.mobile.leju.finance.channel.bean.ChannelEarningsBean;
import com.prilania.mobile.leju.finance.channel.bean.ChannelVideoBean;
import com.prilania.mobile.leju.finance.channel.bean.SpecialChannelBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelApi {

    /**
     * Convenience overload that always sends the is_pos flag by passing isPos as true.
     */
    public static void loadDefaultChannels(Context context, final ChannelCallback callback) {
        loadDefaultChannels(context, true, callback);
    }
    /**
     * 加载默认频道
     */
    public static void loadDefaultChannels(Context context, boolean isPos, final ChannelCallback callback) {
        // The handler is attached before any parameters are added, and post is called last, after
        // every putParam call.
        NewsHttpRequest newsHttpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                // Logs the whole raw response at error level under the tag "test" before it is
                // parsed; the other handlers that log do the same.
                Log.e("test", jsonResponse.toString());
                try {
                    // Unlike most methods here, the "data" object is handed over as a raw
                    // JSONObject rather than parsed into a bean, so the callback has to read it
                    // itself; getJSONObject throws JSONException when "data" is missing or is not
                    // an object.
                    JSONObject object = jsonResponse.getJSONObject("data");
                    if (callback != null)
                        callback.onData(object);
                } catch (JSONException e) {
                    // "10000" is a local error code used for parse failures; it does not come from
                    // the server.
                    if (callback != null)
                        callback.onError("10000", "解析失败");
                    e.printStackTrace();
                }

            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (callback != null)
                    callback.onError(code, msg);
                // This handler returns false, while every other onFailure in this class returns
                // true; NewsHttpRequest decides what the returned value means.
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
        // When isPos is false the is_pos parameter is left out entirely, not sent as 0.
        if (isPos) {
            // is_pos is 1 when a city has been stored and 0 when the preference is missing or
            // empty; for example, a default of "" gives is_pos=0.
            String cityEn = SharedPrefUtil.get("cityEn", "");
            if (TextUtils.isEmpty(cityEn))
                newsHttpRequest.putParam("is_pos", 0);
            else
                newsHttpRequest.putParam("is_pos", 1);
        }
        newsHttpRequest.post("v32/default/getchannelNew");
    }

    /**
     * 加载视频
     */

    public static void loadVideos(Context context, String topColumn, final ChannelCallback callback) {
        NewsHttpRequest newsHttpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                try {
                    // The catch below handles any Exception, so a missing "data" key and a Gson
                    // failure both end up as the same "10000" error.
                    ChannelVideoBean response = GsonUtil.parseDataByGson(
                            jsonResponse.getJSONObject("data"), ChannelVideoBean.class);
                    // A null parse result goes to onError rather than onData; among the
                    // parsed-bean methods in this class, only this one checks for that.
                    if (response != null && callback != null)
                        callback.onData(response);
                    else if (callback != null)
                        callback.onError("10000", "解析失败");
                } catch (Exception e) {
                    if (callback != null)
                        callback.onError("10000", "解析失败");
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (callback != null)
                    callback.onError(code, msg);
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        // down is always "1" here, and topcolumn is added only when the caller gives a non-empty
        // value, so a null or "" topColumn requests the feed without a column filter.
        newsHttpRequest.putParam("down", "1");
        if(!TextUtils.isEmpty(topColumn))
            newsHttpRequest.putParam("topcolumn",topColumn);
        // Same endpoint as loadVideoIndex; the two differ in the parameters sent and in the bean
        // the response is parsed into.
        newsHttpRequest.post("v32/video/indexNew");
    }

    /**
     * 加载视频列表
     */
    public static void loadVideoIndex(Context context, ContentValues contentValues, final ChannelCallback callback) {
        NewsHttpRequest newsHttpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                Log.e("test", jsonResponse.toString());
                try {
                    // Whatever GsonUtil returns, including null, is passed straight to onData with
                    // no null check.
                    ArticleListBean response = GsonUtil.parseDataByGson(jsonResponse.getJSONObject("data"),
                            ArticleListBean.class);
                    if (callback != null)
                        callback.onData(response);
                } catch (Exception e) {
                    if (callback != null)
                        callback.onError("10000", "异常啦");
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (callback != null)
                    callback.onError(code, msg);
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        // With null ContentValues the request is posted with no parameters at all. A key that is
        // absent from the ContentValues gives null from getAsString, and that null is still passed
        // to putParam.
        if (contentValues != null) {
            newsHttpRequest.putParam("down", contentValues.getAsString("down"));
            newsHttpRequest.putParam("createtime", contentValues.getAsString("createtime"));
            newsHttpRequest.putParam("topcolumn", contentValues.getAsString("topcolumn"));
            newsHttpRequest.putParam("id", contentValues.getAsString("id"));
            // live_status is the only optional key here: it is sent only when non-empty, while the
            // other four are always put.
            if (!TextUtils.isEmpty(contentValues.getAsString("live_status")))
                newsHttpRequest.putParam("live_status", contentValues.getAsString("live_status"));
        }
        newsHttpRequest.post("v32/video/indexNew");
    }


    /**
     * 加载专题频道
     */
    public static void loadSpecialChannel(Context context, ContentValues contentValues, final ChannelCallback callback) {
        NewsHttpRequest newsHttpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                Log.e("test", jsonResponse.toString());
                try {
                    // This parses into SpecialChannelBean, whereas loadSpecialArticles parses the
                    // same endpoint's response into ArticleListBean.
                    SpecialChannelBean response = GsonUtil.parseDataByGson(jsonResponse.getJSONObject("data"),
                            SpecialChannelBean.class);
                    if (callback != null)
                        callback.onData(response);
                } catch (Exception e) {
                    if (callback != null)
                        callback.onError("10000", "异常啦");
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (callback != null)
                    callback.onError(code, msg);
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        // The same four keys as loadSpecialArticles (down, createtime, id, series_id), each copied
        // unconditionally.
        if (contentValues != null) {
            newsHttpRequest.putParam("down", contentValues.getAsString("down"));
            newsHttpRequest.putParam("createtime", contentValues.getAsString("createtime"));
            newsHttpRequest.putParam("id", contentValues.getAsString("id"));
            newsHttpRequest.putParam("series_id", contentValues.getAsString("series_id"));
        }
        // Same endpoint and parameters as loadSpecialArticles; the two methods differ only in the
        // bean type passed to the callback.
        newsHttpRequest.post("v32/special/index");
    }

    /**
     * 加载专题信息
     */
    public static void loadSpecialArticles(Context context, ContentValues contentValues, final ChannelCallback callback) {
        NewsHttpRequest newsHttpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                Log.e("test", jsonResponse.toString());
                try {
                    // The list form of the special-topic response; the caller receives an
                    // ArticleListBean and must cast the Object in onData.
                    ArticleListBean response = GsonUtil.parseDataByGson(jsonResponse.getJSONObject("data"),
                            ArticleListBean.class);
                    if (callback != null)
                        callback.onData(response);
                } catch (Exception e) {
                    if (callback != null)
                        callback.onError("10000", "异常啦");
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (callback != null)
                    callback.onError(code, msg);
                return true;
            }

            @Override
            public void onComplete() {

            }
        });

        // A null ContentValues leaves the request with no parameters, matching loadSpecialChannel.
        if (contentValues != null) {
            newsHttpRequest.putParam("down", contentValues.getAsString("down"));
            newsHttpRequest.putParam("createtime", contentValues.getAsString("createtime"));
            newsHttpRequest.putParam("id", contentValues.getAsString("id"));
            newsHttpRequest.putParam("series_id", contentValues.getAsString("series_id"));
        }
        newsHttpRequest.post("v32/special/index");
    }


    /**
     * 加载财经频道
     */
    public static void loadEarnings(Context context, ContentValues contentValues, final ChannelCallback callback) {
        // loadEarnings and loadFinanceArticles both post to v32/finance/index with only down and
        // createtime; loadEarnings reads the response as ChannelEarningsBean.
        NewsHttpRequest newsHttpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                Log.e("test", jsonResponse.toString());
                try {
                    ChannelEarningsBean response = GsonUtil.parseDataByGson(jsonResponse.getJSONObject("data"),
                            ChannelEarningsBean.class);
                    if (callback != null)
                        callback.onData(response);
                } catch (Exception e) {
                    if (callback != null)
                        callback.onError("10000", "异常啦");
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (callback != null)
                    callback.onError(code, msg);
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        // Only down and createtime are forwarded; any other keys in the ContentValues are ignored.
        if (contentValues != null) {
            newsHttpRequest.putParam("down", contentValues.getAsString("down"));
            newsHttpRequest.putParam("createtime", contentValues.getAsString("createtime"));
        }
        newsHttpRequest.post("v32/finance/index");
    }

    /**
     * Same request as loadEarnings, but the "data" object is parsed into ArticleListBean, so
     * callers choose a method by which bean they want.
     */
    public static void loadFinanceArticles(Context context, ContentValues contentValues, final ChannelCallback callback) {
        NewsHttpRequest newsHttpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                Log.e("test", jsonResponse.toString());
                try {
                    // Exceptions from GsonUtil and from a missing "data" key both land in the
                    // catch below and come back as the "10000" error.
                    ArticleListBean response = GsonUtil.parseDataByGson(jsonResponse.getJSONObject("data"),
                            ArticleListBean.class);
                    if (callback != null)
                        callback.onData(response);
                } catch (Exception e) {
                    if (callback != null)
                        callback.onError("10000", "异常啦");
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (callback != null)
                    callback.onError(code, msg);
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        if (contentValues != null) {
            newsHttpRequest.putParam("down", contentValues.getAsString("down"));
            newsHttpRequest.putParam("createtime", contentValues.getAsString("createtime"));
        }
        newsHttpRequest.post("v32/finance/index");
    }


    /**
     * 加载自选频道
     */
    public static void loadSelfSelectEarnings(Context context, ContentValues contentValues, final ChannelCallback callback) {
        // Self-select feed parsed as ChannelEarningsBean; loadSelfSelectArticles sends the
        // identical request but parses the response as ArticleListBean.
        NewsHttpRequest newsHttpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                Log.e("test", jsonResponse.toString());
                try {
                    ChannelEarningsBean response = GsonUtil.parseDataByGson(jsonResponse.getJSONObject("data"),
                            ChannelEarningsBean.class);
                    if (callback != null)
                        callback.onData(response);
                } catch (Exception e) {
                    if (callback != null)
                        callback.onError("10000", "异常啦");
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (callback != null)
                    callback.onError(code, msg);
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        // channel_id, down and createtime are always sent (as null when the keys are absent), and
        // sub_channel is added only when non-empty; for example, sub_channel "" is left out.
        if (contentValues != null) {
            newsHttpRequest.putParam("channel_id", contentValues.getAsString("channel_id"));
            newsHttpRequest.putParam("down", contentValues.getAsString("down"));
            newsHttpRequest.putParam("createtime", contentValues.getAsString("createtime"));
            if (!TextUtils.isEmpty(contentValues.getAsString("sub_channel")))
                newsHttpRequest.putParam("sub_channel", contentValues.getAsString("sub_channel"));
        }
        // Same endpoint as loadSelfSelectArticles.
        newsHttpRequest.post("v32/selectself/index");
    }

    /**
     * 加载自选频道信息
     */
    public static void loadSelfSelectArticles(Context context, ContentValues contentValues, final ChannelCallback callback) {
        NewsHttpRequest newsHttpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                Log.e("test", jsonResponse.toString());
                try {
                    // The callback receives an ArticleListBean from the self-select endpoint; a
                    // null parse result is passed through unchanged.
                    ArticleListBean response = GsonUtil.parseDataByGson(jsonResponse.getJSONObject("data"),
                            ArticleListBean.class);
                    if (callback != null)
                        callback.onData(response);
                } catch (Exception e) {
                    if (callback != null)
                        callback.onError("10000", "异常啦");
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (callback != null)
                    callback.onError(code, msg);
                return true;
            }

            @Override
            public void onComplete() {

            }
        });


        // Same parameter rules as loadSelfSelectEarnings: three keys always, with sub_channel only
        // when non-empty.
        if (contentValues != null) {
            newsHttpRequest.putParam("channel_id", contentValues.getAsString("channel_id"));
            newsHttpRequest.putParam("down", contentValues.getAsString("down"));
            newsHttpRequest.putParam("createtime", contentValues.getAsString("createtime"));
            if (!TextUtils.isEmpty(contentValues.getAsString("sub_channel")))
                newsHttpRequest.putParam("sub_channel", contentValues.getAsString("sub_channel"));
        }
        // Same endpoint as loadSelfSelectEarnings; only the parsed bean type differs.
        newsHttpRequest.post("v32/selectself/index");
    }


    /**
     * Unlike the other methods, this passes the entire response object to onData, not its "data"
     * member, so the callback gets the full JSONObject unparsed.
     */
    public static void loadLocalChannels(Context context, ContentValues contentValues, final ChannelCallback callback) {
        NewsHttpRequest newsHttpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                Log.e("test", jsonResponse.toString());
                try {
                    // No parsing happens inside this try, so the only thing that can be caught is
                    // an exception thrown by callback.onData itself. Such an exception is reported
                    // back through onError, so a single callback can receive both onData and
                    // onError for one request; the same holds wherever onData is called inside a
                    // try in this class.
                    if (callback != null)
                        callback.onData(jsonResponse);
                } catch (Exception e) {
                    if (callback != null)
                        callback.onError("10000", "异常啦");
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (callback != null)
                    callback.onError(code, msg);
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        // Sends the same keys as the self-select methods, but to the local-channel endpoint.
        if (contentValues != null) {
            newsHttpRequest.putParam("channel_id", contentValues.getAsString("channel_id"));
            newsHttpRequest.putParam("down", contentValues.getAsString("down"));
            newsHttpRequest.putParam("createtime", contentValues.getAsString("createtime"));
            if (!TextUtils.isEmpty(contentValues.getAsString("sub_channel")))
                newsHttpRequest.putParam("sub_channel", contentValues.getAsString("sub_channel"));
        }
        // Same endpoint as loadLocalChannelArticles; this method returns the raw response, while
        // that one parses it into a bean.
        newsHttpRequest.post("v32/selectself/localChannel");
    }


    /**
     * 加载本地频道信息
     */
    public static void loadLocalChannelArticles(Context context, ContentValues contentValues, final ChannelCallback callback) {
        // Parses the local-channel response's "data" object into ArticleListBean, unlike
        // loadLocalChannels, which forwards the unparsed response.
        NewsHttpRequest newsHttpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                Log.e("test", jsonResponse.toString());
                try {
                    ArticleListBean response = GsonUtil.parseDataByGson(jsonResponse.getJSONObject("data"),
                            ArticleListBean.class);
                    if (callback != null)
                        callback.onData(response);
                } catch (Exception e) {
                    if (callback != null)
                        callback.onError("10000", "异常啦");
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (callback != null)
                    callback.onError(code, msg);
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        // channel_id, down and createtime are always sent, and sub_channel only when non-empty;
        // with null ContentValues, none are sent.
        if (contentValues != null) {
            newsHttpRequest.putParam("channel_id", contentValues.getAsString("channel_id"));
            newsHttpRequest.putParam("down", contentValues.getAsString("down"));
            newsHttpRequest.putParam("createtime", contentValues.getAsString("createtime"));
            if (!TextUtils.isEmpty(contentValues.getAsString("sub_channel")))
                newsHttpRequest.putParam("sub_channel", contentValues.getAsString("sub_channel"));
        }
        // Same endpoint and parameters as loadLocalChannels.
        newsHttpRequest.post("v32/selectself/localChannel");
    }
}
