/*
 * Fetches one page of recommended companies for the logged-in user and routes the result to the
 * view. Each call builds one NewsHttpRequest whose handler parses the response into
 * RecommendComBean and posts view updates through uiExecutor. Page 1 goes to
 * showRefreshedCompanies and later pages go to showCompanies. Every posted task checks again that
 * a view exists, because the view may be gone by the time the task runs.
 */
package com.prilania.mobile.leju.finance.ranking.presenter;

import android.content.Context;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.ranking.bean.RecommendComBean;
import com.prilania.mobile.leju.finance.ranking.contract.CompanyEstateContract;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.json.JSONObject;

public class CompanyEstatePresenter extends CompanyEstateContract.Presenter {

    @Override
    public void loadRecommendCompanies(Context context, String typesetId, final int currentPage) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // Stops before parsing if the view has already detached.
                if (isViewDetached()) return;

                final RecommendComBean bean = GsonUtil.parseDataByGson(GsonUtil.parseDataObject(response), RecommendComBean.class);

                // Checked again after parsing. handleCompanies repeats the check because the
                // posted task runs later.
                if (getView() == null) return;
                uiExecutor.execute(() -> handleCompanies(bean, currentPage));
            }

            private void handleCompanies(RecommendComBean bean, int currentPage) {
                if (getView() == null) return;
                if (bean != null && bean.company_list != null) {
                    // Page 1 counts as a refresh. For example, currentPage 1 calls
                    // showRefreshedCompanies, while currentPage 3 calls showCompanies with the
                    // same bean fields.
                    if (currentPage == 1) {
                        getView().showRefreshedCompanies(bean.company_list.list, bean.company_list.total);
                    } else {
                        getView().showCompanies(bean.company_list.list, bean.company_list.total);
                    }
                } else {
                    // A missing bean or company_list on a later page makes no view call. Only page
                    // 1 switches to the empty state.
                    if (currentPage == 1) {
                        getView().showEmpty();
                    }
                }
            }

            @Override
            public void onComplete() {
                // hideLoading is posted from onComplete rather than from the success or failure
                // branches.
                uiExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) return;
                        getView().hideLoading();
                    }
                });
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                // Returns true whether or not a view is attached. When one is attached, the error
                // is also posted to the view.
                if (getView() == null) return true;

                uiExecutor.execute(() -> handleError(errorCode, errorMessage));

                return true;
            }
            private void handleError(String errorCode, String errorMessage) {
                if (getView() == null) return;
                getView().showError(errorCode, errorMessage);
            }
        });
        // uid comes from the UserBean singleton rather than from a parameter. pagesize is fixed at
        // "10", so callers cannot change the page size.
        httpRequest.putParam("uid", UserBean.getInstance().userid);
        httpRequest.putParam("typeset_id", typesetId);
        httpRequest.putParam("page", currentPage);
        httpRequest.putParam("pagesize", "10");
        httpRequest.post("v32/companyLibrary/recommend");
    }
}
