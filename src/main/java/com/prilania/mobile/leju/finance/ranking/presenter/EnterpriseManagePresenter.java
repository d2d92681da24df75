/*
 * Fetches one page of recommended persons and routes it to the view: page 1 goes to
 * showRefreshedPersons and later pages go to showPersons. The handler parses RecommentPersonBean
 * and rejects a response with no person list before anything is posted. List, error and
 * loading-state updates go through uiExecutor, with hideLoading coming from onComplete. Each
 * posted task looks up the view again because it may have detached by the time the task runs.
 */
package com.prilania.mobile.leju.finance.ranking.presenter;

import android.content.Context;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.ranking.bean.RecommentPersonBean;
import com.prilania.mobile.leju.finance.ranking.contract.EnterpriseManageContract;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.json.JSONObject;

public class EnterpriseManagePresenter extends EnterpriseManageContract.Presenter {

    @Override
    public void loadRecommendPersons(Context context, String uid, String typesetId, final int currentPage, String number) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // Stops before parsing once the view has detached.
                if (isViewDetached()) return;

                final RecommentPersonBean bean = GsonUtil.parseDataByGson(GsonUtil.parseDataObject(response), RecommentPersonBean.class);
                // A missing bean, person_list or list at any level counts as no data. A list that
                // is present but empty still goes on to handlePersons.
                if (bean == null || bean.person_list == null || bean.person_list.list == null) {
                    // Only page 1 shows the empty state. On later pages a response with no list
                    // ends here without any view call.
                    if (currentPage == 1) {
                        getView().showEmpty();
                    }
                    return;
                }

                uiExecutor.execute(() -> handlePersons(currentPage, bean));
            }

            // Runs later on uiExecutor, so it checks the view again. By this point
            // bean.person_list.list is known to be non-null.
            private void handlePersons(int currentPage, RecommentPersonBean bean) {
                if (getView() == null) return;
                if (currentPage == 1) {
                    getView().showRefreshedPersons(bean.person_list.list, bean.person_list.total);
                } else {
                    getView().showPersons(bean.person_list.list, bean.person_list.total);
                }
            }

            @Override
            public void onComplete() {
                // hideLoading is posted from onComplete rather than from the success or error
                // handlers.
                uiExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) return;
                        getView().hideLoading();
                    }
                });
            }

            private void handleError(String errorCode, String errorMessage) {
                if (getView() == null) return;
                getView().showError(errorCode, errorMessage);
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                // No view check happens before posting here. handleError does the check when the
                // task runs. Returns true in every case.
                uiExecutor.execute(() -> handleError(errorCode, errorMessage));
                return true;
            }

        });
        // The request always uses the logged-in user's id, not the uid argument.
        httpRequest.putParam("uid", UserBean.getInstance().userid);
        httpRequest.putParam("typeset_id", typesetId);
        httpRequest.putParam("page", currentPage);
        // number is sent unchanged as pagesize, so the caller sets the page size.
        httpRequest.putParam("pagesize", number);
        httpRequest.post("v32/personLibrary/recommend");
    }
}
