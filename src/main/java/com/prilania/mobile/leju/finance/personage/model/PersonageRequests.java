/*
 * Sends the person-section HTTP requests through NewsHttpRequest and turns each response into a
 * ResultCallback call. Each method builds a handler, adds parameters, then sends a POST, or a GET
 * for v32/person/detail, to a v32 path. The parsing methods take the response's data object,
 * convert it with GsonUtil and pass it to onResultSuccess as an Object. Callers therefore cast by
 * request: PersonageDataBean, ArticleListBean, PersonIndexData, PersonLejuFinanceDataBean, or null
 * from cancelFollow. In those methods any exception becomes onResultError with code 10000. Every
 * callback call is null-guarded, so callback may be null.
 */
package com.prilania.mobile.leju.finance.personage.model;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.prilania.mobile.leju.finance.cache.CacheEnum;
import com.prilania.mobile.leju.finance.cache.HttpCacheUtil;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.personage.bean.PersonIndexData;
import com.prilania.mobile.leju.finance.personage.bean.PersonLejuFinanceDataBean;
import com.prilania.mobile.leju.finance.personage.bean.PersonageDataBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.json.JSONObject;

/**
 * @className PersonageRequests
 */

public class PersonageRequests {

    /**
     * Sent as count by loadArticleList and loadMvpArticles; it is a non-final static, so assigning
     * it changes the page size for every later request from any instance.
     */
    public static int pageSize = 10;
    public static int defaultPage = 1;
    public static int startIndex;

    /**
     * 获取达人首页数据
     */
    public void getPersonageHome(Context context, ContentValues param, final ResultCallback callback) {
        // The anonymous handler captures callback, which is why the parameter is final; its
        // methods run when NewsHttpRequest finishes the request.
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject obj) {
                Log.e("test", obj.toString());
                try {
                    // getJSONObject throws if data is missing or not an object, which lands in the
                    // catch and reports code 10000.
                    JSONObject jsonObject = obj.getJSONObject("data");
                    PersonageDataBean data = GsonUtil.parseDataByGson(jsonObject, PersonageDataBean.class);
                    // A null parse result is reported as an error here, whereas the other parsing
                    // methods pass whatever they parse straight to onResultSuccess.
                    if (data != null && callback != null) {
                        // 文章多于5条时缓存首页数据
                        if (data.article_list!=null &&data.article_list.list!=null&& data.article_list.list.size()>5)
                            HttpCacheUtil.putCacheEntry(CacheEnum.PERSONAGE_HOME.key, jsonObject.toString());
                        // Caching runs before delivery: with 6 articles the text of jsonObject is
                        // stored under PERSONAGE_HOME, while with 5 or fewer nothing is written
                        // and any earlier entry is left as it was.
                        callback.onResultSuccess(data);
                    } else {
                        if (callback != null)
                            callback.onResultError("10000", "解析失败");
                    }
                } catch (Exception e) {
                    if (callback != null)
                        callback.onResultError("10000", "解析失败");
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (callback != null)
                    callback.onResultError(code, msg);
                // Returns true here while every other method in this class returns false; what the
                // flag changes is defined by HttpResponseHandler.
                return true;
            }

            @Override
            public void onComplete() {

            }
        });

        // param is optional here: with null, the request goes out without down or createtime.
        if (param != null) {
            // ContentValues.get yields null for an absent key, and that value is passed on to
            // putParam unchanged.
            httpRequest.putParam("down", param.get("down"));
            httpRequest.putParam("createtime", param.get("createtime"));
        }
        // Sent only after all parameters are added; loadArticleList posts to the same path.
        httpRequest.post("v32/person/index");
    }

    /**
     * 加载文章列表 上拉加载更多
     */
    public void loadArticleList(Context context, ContentValues param, final ResultCallback callback) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject obj) {
                Log.e("test", obj.toString());
                try {
                    JSONObject jsonObject = obj.getJSONObject("data");
                    // Parses the same v32/person/index data object as getPersonageHome, but into
                    // ArticleListBean rather than PersonageDataBean, and without caching.
                    ArticleListBean data = GsonUtil.parseDataByGson(jsonObject, ArticleListBean.class);
                    if (callback != null)
                        callback.onResultSuccess(data);
                } catch (Exception e) {
                    if (callback != null)
                        callback.onResultError("10000", "异常啦");
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (callback != null)
                    callback.onResultError(code, msg);
                return false;
            }

            @Override
            public void onComplete() {


            }
        });
        // Unlike getPersonageHome, param is read without a null check, so callers must supply one.
        httpRequest.putParam("down", param.get("down"));
        httpRequest.putParam("createtime", param.get("createtime"));
        // count carries pageSize, which is 10 unless reassigned; getPersonageHome does not send
        // count.
        httpRequest.putParam("count", pageSize);
        httpRequest.post("v32/person/index");
    }

    /**
     * 获取达人详情列表
     */
    public void loadPersonDetail(Context context, ContentValues param, final ResultCallback callback) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject obj) {
                Log.e("test", obj.toString());
                try {
                    JSONObject jsonObject = obj.getJSONObject("data");
                    // Parses into PersonIndexData, the model built from nested types, not into
                    // PersonIndexDataBean.
                    PersonIndexData data = GsonUtil.parseDataByGson(jsonObject, PersonIndexData.class);
                    if (callback != null)
                        callback.onResultSuccess(data);
                } catch (Exception e) {
                    if (callback != null)
                        callback.onResultError("10000", "异常啦");
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (callback != null)
                    callback.onResultError(code, msg);
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
        // Only news_id is sent, and param must be non-null.
        httpRequest.putParam("news_id", param.get("news_id"));
        // This is the only GET in the class; every other method posts.
        httpRequest.get("v32/person/detail");
    }

    /**
     * 获取达人详情 头部数据
     */
    public void loadPersonDetailMvp(Context context, ContentValues param, final ResultCallback callback) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject obj) {
                Log.e("test", obj.toString());
                try {
                    JSONObject jsonObject = obj.getJSONObject("data");
                    // Parses data into PersonLejuFinanceDataBean, the pairing of a profile with an
                    // article list.
                    PersonLejuFinanceDataBean data = GsonUtil.parseDataByGson(jsonObject, PersonLejuFinanceDataBean.class);
                    if (callback != null)
                        callback.onResultSuccess(data);
                } catch (Exception e) {
                    if (callback != null)
                        callback.onResultError("10000", "异常啦");
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (callback != null)
                    callback.onResultError(code, msg);
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
        // Sends only mvp; loadMvpArticles posts to the same v32/person/detailmvp path and adds
        // page and count.
        httpRequest.putParam("mvp", param.get("mvp"));
        httpRequest.post("v32/person/detailmvp");
    }

    /**
     * 加载达人详情的 下部文章列表
     */
    public void loadMvpArticles(Context context, ContentValues param, final ResultCallback callback) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject obj) {
                Log.e("test", obj.toString());
                try {
                    JSONObject jsonObject = obj.getJSONObject("data");
                    // Same endpoint as loadPersonDetailMvp, but the data object is parsed as an
                    // ArticleListBean alone.
                    ArticleListBean data = GsonUtil.parseDataByGson(jsonObject, ArticleListBean.class);
                    if (callback != null)
                        callback.onResultSuccess(data);
                } catch (Exception e) {
                    if (callback != null)
                        callback.onResultError("10000", "异常啦");
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (callback != null)
                    callback.onResultError(code, msg);
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
        httpRequest.putParam("mvp", param.get("mvp"));
        // page is sent as given; this class keeps no page counter, so the caller must advance it,
        // and defaultPage holds 1.
        httpRequest.putParam("page", param.get("page"));
        httpRequest.putParam("count", pageSize);
        httpRequest.post("v32/person/detailmvp");
    }


    /**
     * 取消关注
     */
    public void cancelFollow(Context context, String id, String follow_type, final ResultCallback callback) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    // Success depends on the result field alone: a result of 1 delivers null to
                    // onResultSuccess, any other value reports code 10000, and no data object is
                    // parsed.
                    if (obj.getInt("result") == 1) {
                        if (callback != null)
                            callback.onResultSuccess(null);
                    } else {
                        if (callback != null)
                            callback.onResultError("10000", "返回结果为null！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                // Transport failures are reported with code 10000 and the same message as a result
                // other than 1, so the server's code and msg do not reach the caller.
                if (callback != null)
                    callback.onResultError("10000", "返回结果为null！");
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
        // ucode is read from UserBean.getInstance() while the request is built, so the user
        // current at that moment is the one sent.
        httpRequest.putParam("ucode", UserBean.getInstance().ucode);
        // The id argument goes out under the key source_id.
        httpRequest.putParam("source_id", id);
        httpRequest.putParam("follow_type", follow_type);
        httpRequest.post("v32/userfollow/cancelFollow");
    }
}
