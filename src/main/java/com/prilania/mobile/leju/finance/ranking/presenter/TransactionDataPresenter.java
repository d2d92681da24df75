/*
 * Requests one page of transaction data, filtered by year, month and date, and gives the parsed
 * TransactionBean to the view. The data object is taken from the response, turned back into a
 * string and parsed by Gson. Only a non-null bean reaches showTransactions. Both callbacks call
 * the view directly after checking that one is attached.
 */
package com.prilania.mobile.leju.finance.ranking.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.ranking.bean.TransactionBean;
import com.prilania.mobile.leju.finance.ranking.contract.TransactionDataContract;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.json.JSONObject;

public class TransactionDataPresenter extends TransactionDataContract.Presenter {
    @Override
    public void loadTransactions(Context context, String year, String month, String date, int page, int pageSize) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (getView() == null) return;

                JSONObject jsonObject = GsonUtil.parseDataObject(response);
                // Relies on parseDataObject returning an object, because toString is called on it
                // before Gson parses the string.
                TransactionBean transactionBean = GsonUtil.parseDataByGson(jsonObject.toString(), TransactionBean.class);

                // A null bean makes no view call and shows no error.
                if (transactionBean != null) {
                    getView().showTransactions(transactionBean);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                if (getView() == null) return true;

                getView().showError(errorCode, errorMessage);

                return true;
            }
        });

        // Each filter is added only when non-empty. For example, a call with only year set sends
        // year, page and pagesize.
        if (!TextUtils.isEmpty(year)) {
            httpRequest.putParam("year", year);
        }
        if (!TextUtils.isEmpty(month)) {
            // The month value is sent under the key "mouth", the same spelling as the mouth field
            // in TransactionBean.Calendar.Data.
            httpRequest.putParam("mouth", month);
        }
        if (!TextUtils.isEmpty(date)) {
            httpRequest.putParam("date", date);
        }
        // page and pageSize are sent on every call, whatever filters are present.
        httpRequest.putParam("page", page);
        httpRequest.putParam("pagesize", pageSize);

        httpRequest.post("v32/data/transaction");
    }
}
