/*
 * Loads the home ranking data with no request parameters and gives the parsed DataBeanNew to the
 * view. A non-empty data object is also stored as a JSON string under the "cache_data" preference
 * key before parsing. A missing or empty data object becomes an error with code -1 instead of a
 * call to showData.
 */
package com.prilania.mobile.leju.finance.ranking.presenter;

import android.content.Context;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.ranking.bean.DataBeanNew;
import com.prilania.mobile.leju.finance.ranking.contract.DataContract;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;

import org.json.JSONObject;

public class DataPresenter extends DataContract.Presenter{
    @Override
    public void loadData(Context context) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // The data object is extracted before the view check. If the view has gone, the
                // response is neither cached nor shown.
                JSONObject jsonObject = GsonUtil.parseDataObject(response);

                if (getView() == null) return;
                // Both null and an object with zero keys count as empty. For example, a data
                // object of {} leads to the -1 error.
                if (jsonObject != null && jsonObject.length() != 0) {
                    // The cache stores the raw data object's string rather than a re-serialised
                    // DataBeanNew.
                    SharedPrefUtil.put("cache_data", jsonObject.toString());

                    DataBeanNew dataBean = GsonUtil.parseDataByGson(jsonObject, DataBeanNew.class);
                    getView().showData(dataBean);
                } else {

                    // Reports a fixed code -1 and a fixed message through the same showError used
                    // for request failures.
                    getView().showError("-1", "返回结果为空");
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                if (getView() == null) return true;

                // Request failures pass the server's code and message straight to the view.
                getView().showError(errorCode, errorMessage);

                return true;
            }
        });
        httpRequest.post("v32/data/getHomeNewRank");
    }
}
