/*
 * Serves two requests for one stock view: a paged, optionally sorted list from v2/stock/getList,
 * and a refresh of a single stock by code from v2/stock/flushList. Both parse the reply into a
 * StockBean but route it to different view methods, showStockList or showRefreshedStock. Only the
 * list request reports failures to the view.
 */
package com.prilania.mobile.leju.finance.ranking.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.ranking.bean.StockBean;
import com.prilania.mobile.leju.finance.ranking.contract.StockContract;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.json.JSONObject;

public class StockPresenter extends StockContract.Presenter {

    @Override
    public void requestStockList(Context context, String key, String order, int stockType, int page, int pagesize) {
        HttpRequest http = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (getView() == null) return;

                StockBean stockBean = GsonUtil.parseDataByGson(response.toString(), StockBean.class);
                getView().showStockList(stockBean);
            }

            @Override
            public boolean onFailure(String errCode, String errMsg) {
                // Returns true whether or not a view was there to show the error.
                if (getView() == null) return true;

                getView().showStockError(errCode, errMsg);
                return true;
            }

            @Override
            public void onComplete() {
            }
        });

        // TextUtils.isEmpty treats null and "" alike, so either leaves the parameter out; for
        // example key "zdf" with a null order sends sort but no order.
        if (!TextUtils.isEmpty(key)) {
            http.addParam("sort", key); // 排序字段
        }
        if (!TextUtils.isEmpty(order)) {
            http.addParam("order", order);
        }
        // These three are added unconditionally, so a stockType of 0 is sent as 0 rather than
        // omitted.
        http.addParam("stock_type", stockType);
        http.addParam("page", page);
        http.addParam("pagesize", pagesize);
        http.execute("v2/stock/getList");
    }

    @Override
    public void refreshStock(Context context, String stockCode) {
        HttpRequest http = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (getView() == null) return;

                StockBean stockBean = GsonUtil.parseDataByGson(response.toString(), StockBean.class);
                getView().showRefreshedStock(stockBean);
            }

            @Override
            public boolean onFailure(String errCode, String errMsg) {
                // Unlike the list request, a failed refresh returns false without calling
                // showStockError.
                return false;
            }

            @Override
            public void onComplete() {
            }
        });

        // Added without an emptiness check, unlike sort and order, so a null or empty code is
        // still passed to addParam.
        http.addParam("stock_code", stockCode);
        http.execute("v2/stock/flushList");
    }
}
