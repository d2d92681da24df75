/*
 * Runs live search for SearchingFragment: search ignores empty keywords and detached views, starts
 * a SearchDataManager query with the view's page index, then shows an empty list for the keyword.
 * When the response arrives, its "list" array is parsed into SearchBeans and posted to the UI
 * thread for showResults.
 */
package com.prilania.mobile.leju.finance.home.ui.search.fragment.searching;

import android.text.TextUtils;
import android.util.Log;

import com.prilania.mobile.leju.finance.home.bean.SearchBean;
import com.prilania.mobile.leju.finance.home.ui.search.SearchDataManager;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchingPresenter extends SearchingContract.SearchingPresenter {

    private SearchDataManager searchModel = SearchDataManager.getInstance();

    @Override
    void search(final String keyword) {
        if (isViewDetached()) return;
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        searchModel.searchRemote(getView().getContext(), keyword, getView().getPageIndex(), new HttpCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.d("SearchingPresenter", "实时搜索返回成功~");
                JSONObject obj = GsonUtil.parseDataObject(result);
                // A missing or empty data object ends here, leaving the empty list shown earlier
                // in place.
                if (obj == null || obj.length() == 0) return;
                JSONArray list = obj.optJSONArray("list");
                final List<SearchBean> list1 = GsonUtil.parseTypeTokenDataByGson(list, new TypeToken<List<SearchBean>>() {
                });
                uiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have detached while the request ran, so it is checked again
                        // on the UI thread.
                        if (isViewDetached()) return;
                        getView().showResults(list1, keyword);
                    }
                });

            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String code, String msg) {
                return false;
            }
        });
        // Clears the previous suggestions once the request has been started; the parsed results
        // replace this empty list when they are posted.
        ArrayList<SearchBean> list = new ArrayList<>();
        getView().showResults(list, keyword);
    }
}
