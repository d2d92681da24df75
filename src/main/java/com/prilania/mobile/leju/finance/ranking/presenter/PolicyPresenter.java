/*
 * Serves the policy screen with two independent requests: one for filter options and one for a
 * page of policies filtered by column, issue date and area. Options are parsed from the extracted
 * data object, while the policy list is parsed from the whole response. Results reach the view
 * only when parsing gives a non-null bean. Failures go to showError for options but to showMessage
 * for the list.
 */
package com.prilania.mobile.leju.finance.ranking.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.ranking.bean.OptionListBean;
import com.prilania.mobile.leju.finance.ranking.bean.PolicyListBean;
import com.prilania.mobile.leju.finance.ranking.contract.PolicyContract;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.json.JSONObject;

public class PolicyPresenter extends PolicyContract.Presenter {
    @Override
    public void loadOptions(Context context) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (getView() == null) return;

                // The result of parseDataObject is turned back into a string before Gson reads it,
                // so this line needs that result to be non-null.
                OptionListBean optionListBean = GsonUtil.parseDataByGson(GsonUtil.parseDataObject(response).toString(), OptionListBean.class);

                // A null bean leaves the view untouched and shows no error.
                if (optionListBean != null) {
                    getView().showOptions(optionListBean);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                if (getView() == null) return true;
                else {
                    getView().showError(errorCode, errorMessage);
                }
                return true;
            }
        });

        // The options request carries no parameters.
        httpRequest.post("v32/policy/optionList");
    }

    @Override
    public void loadPolicies(Context context, String column, String issueDate, String chinaarea, int page) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (getView() == null) return;

                // Parsed from the full response rather than its data object, unlike loadOptions.
                PolicyListBean policyListBean = GsonUtil.parseDataByGson(response.toString(), PolicyListBean.class);

                if (policyListBean != null) {
                    getView().showPolicies(policyListBean);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                if (getView() == null) return true;
                else {
                    // Only the message text reaches the view and the error code is dropped, so
                    // list failures appear through showMessage rather than showError.
                    getView().showMessage(errorMessage);
                }
                return true;
            }
        });

        // Each filter is added only when non-empty. For example, an empty column, a null issueDate
        // and chinaarea "x" send only chinaarea and page.
        if (!TextUtils.isEmpty(column)) {
            httpRequest.putParam("column", column);
        }
        if (!TextUtils.isEmpty(issueDate)) {
            httpRequest.putParam("issue_date", issueDate);
        }
        if (!TextUtils.isEmpty(chinaarea)) {
            httpRequest.putParam("chinaarea", chinaarea);
        }
        // page is always sent, even when every filter is left out.
        httpRequest.putParam("page", page);

        httpRequest.post("v32/policy/policyList");
    }
}
