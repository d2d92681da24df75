/*
 * Requests hot search words for the pre-search view and turns the reply into view calls. The array
 * under the reply's list key is parsed into SearchBean objects and passed to showHotWords; a
 * missing or empty reply just hides the loading view, and a failure passes the server message to
 * showError.
 */
package com.prilania.mobile.leju.finance.search.fragment.fore_search;

import android.util.Log;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.search.SearchModel;
import com.prilania.mobile.leju.finance.search.bean.SearchBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForeSearchPresenter extends ForeSearchContract.Presenter {
    private SearchModel searchApi = SearchModel.getInstance();

    @Override
    void loadHotWords(final String channel) {
        // No request is made when no view is attached, since the view supplies the context.
        if (isViewDetached()) {
            return;
        }
        searchApi.requestHotSearch(getView().getContext(), 10, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // The reply can arrive after the view detached, so each callback checks again
                // before touching it.
                if (isViewDetached() || getView() == null) {
                    return;
                }
                Log.d("ForeSearchPresenter","热门搜索返回成功~");
                JSONObject dataJson = GsonUtil.parseDataObject(response);
                // An empty reply still hides the loading view, but the flow layout keeps whatever
                // tags it had.
                if (dataJson == null || dataJson.length()==0){
                    getView().showContent();
                    return;
                }
                JSONArray jsonArray = dataJson.optJSONArray("list");
                if (jsonArray == null || jsonArray.length() == 0){
                    getView().showContent();
                    return;
                }
                List<SearchBean> results = GsonUtil.parseTypeTokenDataByGson(jsonArray, new TypeToken<List<SearchBean>>() {});
                // Tags are drawn before the loading layout is hidden.
                getView().showHotWords(results);
                getView().showContent();
            }

            @Override
            public boolean onFailure(String errorCode, String message) {
                if (isViewDetached() || getView() == null) {
                    return false;
                }
                getView().showError(message);
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
