/*
 * Requests one page of industry reports for a report type and hands the parsed ReportsBean to the
 * view. The whole response string is parsed rather than an extracted data object, so ReportsBean
 * follows the full response layout. Both callbacks call the view directly and return early when
 * none is attached.
 */
package com.prilania.mobile.leju.finance.ranking.presenter;

import android.content.Context;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.ranking.bean.ReportsBean;
import com.prilania.mobile.leju.finance.ranking.contract.IndustryReportsContract;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.json.JSONObject;

public class IndustryReportsPresenter extends IndustryReportsContract.Presenter{
    @Override
    public void loadReports(Context context, int report_type, int page, int pageSize) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (getView() == null) return;

                // Parses response.toString() as a whole, unlike the presenters that call
                // parseDataObject first. Whatever Gson returns is passed on to showReports.
                ReportsBean reportsBean = GsonUtil.parseDataByGson(response.toString(), ReportsBean.class);

                getView().showReports(reportsBean);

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
        // report_type, page and pageSize map one-to-one onto the request keys report_type, page
        // and pagesize.
        httpRequest.putParam("report_type", report_type);
        httpRequest.putParam("page", page);
        httpRequest.putParam("pagesize", pageSize);
        httpRequest.post("v32/data/report");
    }



}
