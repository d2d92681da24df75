/*
 * Requests v2/data/stock with no parameters, parses the reply into a StockPojo and passes it to
 * showMainStock. Failures are ignored and onComplete does nothing.
 */
package com.prilania.mobile.leju.finance.ranking.presenter;

import android.content.Context;

import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.ranking.bean.StockPojo;
import com.prilania.mobile.leju.finance.ranking.contract.MainStockContract;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.json.JSONObject;

public class MainStockPresenter extends MainStockContract.Presenter {

    @Override
    public void requestMainStock(Context context) {
        HttpRequest http = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // When no view is attached, parsing is skipped as well, since nothing would
                // receive the result.
                if (getView() == null) return;

                StockPojo stockPojo = GsonUtil.parseDataByGson(response.toString(), StockPojo.class);
                getView().showMainStock(stockPojo);
            }

            @Override
            public boolean onFailure(String errCode, String errMsg) {
                // Nothing is reported on failure; MainStockView has no error method to call.
                return false;
            }

            @Override
            public void onComplete() {
            }
        });

        http.execute("v2/data/stock");
    }
}
