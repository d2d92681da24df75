/*
 * Pairs a view that can show a report's detail, loading, empty, error and share states with a
 * presenter that loads a report by id and code and opens sharing.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.app.Activity;

public class ReportDetailContract {
  interface View2 extends com.telbelix.base.BaseView {

    void showReportDetail(String title, String orgname, String time, String info, String log);

    void showError(String erroMsg);

    void showLoading();

    void showEmpty();

    void showContent();

    Activity getActivity();

    void showShareInfo(String share_icon, String title, String share_content, String share_url);
  }

  abstract static class Presenter extends com.telbelix.base.BasePresenter<View2> {

    abstract void loadReport(String report_id, String code);

    public abstract void shareReport(String image, String title, String summary, String url);
  }
}
