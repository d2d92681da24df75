/*
 * Fetches one page of focus items from v2/data/focus, parses the response into a DataFocusBean and
 * hands it to the attached view. Page and page size go out as parameters; failures are swallowed
 * and onComplete does nothing.
 */
package com.prilania.mobile.leju.finance.ranking.presenter;

import android.content.Context;

import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.ranking.bean.DataFocusBean;
import com.prilania.mobile.leju.finance.ranking.contract.DataFocusContract;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.json.JSONObject;

public class DataFocusPresenter extends DataFocusContract.Presenter {

    @Override
    public void requestDataFocus(Context context, int page, int pagesize) {
        HttpRequest http = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Drops the result when no view is attached, so the call below does not throw a
                // NullPointerException.
                if (getView() == null) return;

                DataFocusBean dataFocusBean = GsonUtil.parseDataByGson(response.toString(), DataFocusBean.class);
                getView().showDataFocus(dataFocusBean);
            }

            @Override
            public boolean onFailure(String errCode, String errMsg) {
                // Returns false and never touches the view, so a failed request shows nothing on
                // screen.
                return false;
            }

            @Override
            public void onComplete() {
            }
        });

        http.addParam("page", page);
        http.addParam("pagesize", pagesize);
        http.request("v2/data/focus");
    }
}
