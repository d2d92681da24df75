/*
 * Presenter for a report detail screen. loadReport shows the loading state, requests the report
 * through ReportDataModel, and turns the JSON reply into detail, share, empty or error states on
 * the view. shareReport opens a share grid with a fixed logo and a shortened summary. Callbacks
 * hand their work to mainHandler and drop it once the view has detached.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.text.TextUtils;

import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.home.bean.ReportDetailBean;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class SimplePresenter extends ReportDetailContract.Presenter{


  private com.common.util.handler.NewsDetailModel mainHandler = new com.common.util.handler.NewsDetailModel();
  @Override
  public void loadReport(String reportId,String code) {
    // Nothing is requested without an attached view, because the activity used as context and the
    // loading state both come from it.
    if (isViewDetached()) {
      return;
    }
    getView().showLoading();
    ReportDataModel.getInstance().requestReport(getView().getActivity(), reportId,code, new HttpResponseHandler() {
      @Override
      public void onSuccess(final JSONObject json) {
        mainHandler.post(new Runnable() {
          @Override public void run() {
            // The view may detach between the request and this runnable, so detachment is checked
            // again before any view call.
            if (SimplePresenter.this.isViewDetached()) {
              return;
            }
            if (json == null) {
              SimplePresenter.this.getView().showEmpty();
            } else {
              ReportDetailBean bean = GsonUtil.parseDataByGson(json, ReportDetailBean.class);
              // A reply that parses to nothing, or that has no data, shows the empty state and not
              // an error.
              if (bean == null || bean.data == null) {
                SimplePresenter.this.getView().showEmpty();
                return;
              }
              SimplePresenter.this.getView().showReportDetail(bean.data.title,bean.data.orgname,bean.data.adddate,bean.data.reportinfo,"");
              // The share panel gets a fixed icon URL, the report title, the report symbol as its
              // text, and the share URL from the server.
              SimplePresenter.this.getView().showShareInfo("https://goss4.vcg.com/editorial/vcg/400/new/VCG111157026309.jpg" ,bean.data.title, bean.data.symbol, bean.data.share_url);
              SimplePresenter.this.getView().showContent();
            }
          }
        });
      }

      @Override
      public boolean onFailure(String code, final String message) {
        mainHandler.post(new Runnable() {
          @Override public void run() {
            if (SimplePresenter.this.isViewDetached()) {
              return;
            }
            SimplePresenter.this.getView().showError(message);

          }
        });
        return true;
      }

      @Override public void onComplete() {

      }
    });
  }

  @Override public void shareReport(String image, String title, String summary, String url) {

    ShareUtils shareUtils = new ShareUtils(getView().getActivity());
    ArrayList<String> images = new ArrayList<>();
    images.add("http://res.company.example/resources/app/app/news/v1/images/share/logo.png");
    // Summaries longer than 45 characters are cut to their first 43. A 50-character summary keeps
    // characters 0 to 42, and one of 44 or 45 characters stays whole.
    if (!TextUtils.isEmpty(summary) && summary.length() > 45) {
      try {
        summary = summary.substring(0, 43);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    Share share = new com.prilania.mobile.leju.finance.common.bean.Share.Builder()
        .setTitle(title)
        .setBitmap(null)
        .setQQShareImages(images)
        .setSummary(summary)
        .setUrl(url)
        .build();
    shareUtils.showShareGrid(share);
  }
}
