/*
 * Loads one page of the company library for the given uid and hands the response JSONObject to the
 * view without parsing it. Success and failure call the view directly inside the HTTP callbacks,
 * with no uiExecutor step. Each callback returns early when no view is attached.
 */
package com.prilania.mobile.leju.finance.ranking.presenter;

import android.content.Context;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.ranking.contract.CompanyLibContract;

import org.json.JSONObject;

public class CompanyLibPresenter extends CompanyLibContract.Presenter{
    @Override
    public void loadCompanyLib(Context context, String uid, int page, int pageSize) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {

                // Without a view the response is dropped. Otherwise the full object, not an
                // extracted data object, is what the view receives.
                if (getView() == null) return;
                getView().showCompanyLib(response);

            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                // Returns true in both branches. The error reaches the view only when one is
                // attached.
                if (getView() == null) return true;

                getView().showError(errorCode, errorMessage);

                return true;
            }
        });
        // uid, page and pageSize are sent exactly as the caller passes them. This differs from
        // CompanyEstatePresenter, which reads uid from UserBean and fixes pagesize.
        httpRequest.putParam("uid", uid);
        httpRequest.putParam("page", page);
        httpRequest.putParam("pagesize", pageSize);
        httpRequest.post("v32/companyLibrary/recommend");

    }
}
