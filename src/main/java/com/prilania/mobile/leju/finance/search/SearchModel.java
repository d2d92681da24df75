/*
 * Sends the two search requests, associate search and hot search, through one shared instance that
 * is created on first use. Each call builds a fresh NewsHttpRequest tied to the caller's context
 * and handler, adds a single parameter and posts it to a fixed path. Results reach the caller only
 * through that handler.
 */
package com.prilania.mobile.leju.finance.search;

import android.content.Context;
import android.util.Log;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;

/**
 * 临时搜索数据测试接口
 */

public class SearchModel {

    /**
     * Null until the first getInstance call, then kept and returned by every later call.
     */
    private static SearchModel instance = null;

    private SearchModel() {
    }

    /**
     * 单例模式
     *
     * @return 单例
     */
    public static SearchModel getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // class lock, stops two first callers from each creating an instance.
        if (instance == null) {
            synchronized (SearchModel.class) {
                if (instance == null) {
                    instance = new SearchModel();
                }
            }
        }
        return instance;
    }

    /**
     * 关联搜索
     *
     * @param context         上下文语境
     * @param keyword         关键词
     * @param pageSize        未使用
     * @param httpRspCallback 回调
     */
    public void requestAssociate(Context context, String keyword, int pageSize,
                                 HttpResponseHandler httpRspCallback) {
        Log.d("SearchModel", "======模拟实时搜索操作======");
        NewsHttpRequest request = new NewsHttpRequest(context, httpRspCallback);
        request.addParam("keyword", keyword);//模拟搜索的字段
        request.post("v32/search/searchAssociate");
    }


    /**
     * 热门搜索
     * @param context         上下文语境
     * @param pageSize        条数
     * @param httpRspCallback 回调
     */
    public void requestHotSearch(Context context, int pageSize, HttpResponseHandler httpRspCallback) {
        Log.d("SearchModel", "======模拟hot search操作======");
        NewsHttpRequest request = new NewsHttpRequest(context, httpRspCallback);
        // pageSize is sent under the parameter name count.
        request.addParam("count", pageSize);
        request.post("v32/search/hotSearch");
    }

}
