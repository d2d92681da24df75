/*
 * Lazily created singleton that sends the report detail request. It posts a report id and a code
 * to the v32/company/reportdata endpoint, and the caller's handler receives the response.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.content.Context;
import android.util.Log;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.search.SearchModel;

public class ReportDataModel {


  private static ReportDataModel instance;

  private ReportDataModel() {
  }

  public static ReportDataModel getInstance() {

    // The unlocked test skips locking once the instance exists, and the second test stops two
    // racing callers from each creating one.
    if (instance == null) {
      synchronized (SearchModel.class) {
        if (instance == null) {
          instance = new ReportDataModel();
        }
      }
    }
    return instance;
  }

  public void requestReport(Context context, String reportId, String code,
                            HttpResponseHandler handler) {
    Log.d("SearchModel", "======模拟财报详情操作======");
    NewsHttpRequest request = new NewsHttpRequest(context, handler);
    request.putParam("report_id", reportId);
    request.putParam("code", code);
    request.post("v32/company/reportdata");
  }
}
