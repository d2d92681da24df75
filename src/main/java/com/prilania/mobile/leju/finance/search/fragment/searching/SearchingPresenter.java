/*
 * Turns a keyword into a suggestion request through the shared SearchModel, and delivers the
 * parsed SearchBean results to the view. search checks that a view is attached and that the
 * keyword is non-empty, reads the context and page from the view, then starts the request. It then
 * synchronously shows an empty list for the same keyword. On success, the callback parses the
 * "list" array from the response data and posts showResults, checking attachment again.
 */
package com.prilania.mobile.leju.finance.search.fragment.searching;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.search.SearchModel;
import com.prilania.mobile.leju.finance.search.bean.SearchBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchingPresenter extends SearchingContract.SearchingPresenter {

    private SearchModel repository;

    public SearchingPresenter()
    {
        // Holds the single instance returned by getInstance for the lifetime of the presenter.
        repository = SearchModel.getInstance();
    }

    @Override
    void search(final String keyword) {

        if (isViewDetached()) {
            return;
        }

        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        Context ctx = getView().getContext();

        int page = getView().getPage();
        repository.requestAssociate(ctx, keyword, page, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject ret) {

                Log.d("SearchingPresenter", "实时搜索返回成功~");
                JSONObject data = GsonUtil.parseDataObject(ret);
                // A null or empty data object ends the callback without touching the view.
                if (data == null || data.length() == 0) {
                    return;
                }
                // 解析列表
                final List<SearchBean> results = GsonUtil.parseTypeTokenDataByGson(data.optJSONArray("list"), new TypeToken<List<SearchBean>>() {});

                // Hands the view update to uiExecutor rather than calling the view from inside the
                // response callback.
                uiExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view can detach between sending the request and this posted run, so
                        // attachment is checked again before getView() is used.
                        if (isViewDetached()) {
                            return;
                        }
                        getView().showResults(results, keyword);
                    }
                });
            }

            @Override
            public boolean onFailure(String error, String message) {

                return false;
            }

            @Override
            public void onComplete() {
            }
        });

        // Right after the request starts, the view gets an empty list with the keyword, so earlier
        // results are cleared until the response arrives.
        ArrayList<SearchBean> list = new ArrayList<>();
        getView().showResults(list,keyword);
    }
}
