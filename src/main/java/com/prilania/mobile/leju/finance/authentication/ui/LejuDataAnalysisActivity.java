/*
 * Fetches a data-analysis summary for the user held by UserBean and shows its counts for works,
 * fans, index and domain ranking. The three section images open more detailed analysis screens.
 * initView looks up the views, and initData reads the account_info extra, attaches the image click
 * listeners and calls requestData. The request's callback hands the parsed total_data to
 * showDataAnalysis. The loading layout is shown just before sending and hidden in onComplete.
 */
package com.prilania.mobile.leju.finance.authentication.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.bean.DataAnalysisBean;
import com.prilania.mobile.leju.finance.authentication.bean.PlatformAccountInfo;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

/**
 * 乐居号-数据分析页面
 */
public class LejuDataAnalysisActivity extends BaseActivity implements View.OnClickListener {

  private Context context;
  private Activity activity;

  private ImageView workImg;
  private ImageView fanceImg;
  private ImageView lejuImg;

  private TextView workArticleNum;// 作品数量
  private TextView workReadNum;// 作品阅读数量

  private TextView fanceAddedNum;// 新增粉丝数量
  private TextView fanceCancelAttentionNum;// 取消关注数量
  private TextView fanceTotalNum;// 粉丝总数

  private TextView lejuIndexNum;// 乐居指数
  private TextView lejuAddedNum;// 指数新增

  private TextView domainRankingNum;// 领域排名
  private TextView lejuDate;

  /**
   * Read from the account_info extra in initData and only forwarded, unchanged, when opening the
   * index analysis screen.
   */
  private PlatformAccountInfo accountInfo;// 账户信息
  private LoadLayout loadLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    // Set before super.onCreate so that createDataView, which inflates with context, finds it
    // already assigned.
    context = getApplicationContext();
    activity = this;

    super.onCreate(savedInstanceState);
  }

  @Override
  protected View createDataView() {
    return LayoutInflater.from(context).inflate(R.layout.activity_data_analysis_activity, null);
  }

  @Override
  protected void initPresenter() {
  }

  @Override
  protected void initData() {
    accountInfo = (PlatformAccountInfo) getIntent().getSerializableExtra("account_info");

    // initView has already run from BaseActivity.onCreate.
    bindClickListeners();
    requestData();
  }

  @Override
  protected void initView() {
    setTitleText("数据分析");

    workImg = (ImageView) findViewById(R.id.work_img);
    fanceImg = (ImageView) findViewById(R.id.fance_img);
    lejuImg = (ImageView) findViewById(R.id.leju_img);

    workArticleNum = (TextView) findViewById(R.id.work_article_num);
    workReadNum = (TextView) findViewById(R.id.work_read_num);

    fanceAddedNum = (TextView) findViewById(R.id.fance_added_num);
    fanceCancelAttentionNum = (TextView) findViewById(R.id.fance_cancel_attention_num);
    fanceTotalNum = (TextView) findViewById(R.id.fance_total_num);

    lejuIndexNum = (TextView) findViewById(R.id.leju_index_num);
    lejuAddedNum = (TextView) findViewById(R.id.leju_added_num);

    lejuDate = (TextView) findViewById(R.id.leju_date);

    domainRankingNum = (TextView) findViewById(R.id.domain_ranking_num);

    loadLayout = (LoadLayout) findViewById(R.id.load_layout);
  }

  protected void requestData() {
    HttpRequest request = new HttpRequest(getApplicationContext(), new HttpCallback() {

      @Override
      public void onSuccess(JSONObject jsonObject) {
        // Only the data field is used, read as a string and parsed by Gson, and only its
        // total_data part is shown. A missing field or bad JSON is printed and the views keep
        // their earlier text.
        if (jsonObject != null) {
          try {
            DataAnalysisBean dataAnalysisBean = new Gson().fromJson(jsonObject.getString("data"),
                DataAnalysisBean.class);
            if (dataAnalysisBean != null) {
              DataAnalysisBean.DataAnalysisBeanInfo workAnalysisBean = dataAnalysisBean.total_data;
              if (workAnalysisBean != null) {
                showDataAnalysis(workAnalysisBean);
              }
            }
          } catch (JsonSyntaxException e) {
            e.printStackTrace();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      }

      @Override
      public boolean onFailure(String errorCode, String errorMsg) {
        return true;
      }

      public void onComplete() {
        loadLayout.setVisibility(View.GONE);
      }
    });
    // Made visible before sending; onComplete hides it again.
    loadLayout.setVisibility(View.VISIBLE);
    // The user id and ucode are read from the UserBean singleton at the moment the request is
    // built.
    request.addParam("user_id", UserBean.getInstance().getUserid());
    request.addParam("ucode", UserBean.getInstance().ucode);
    request.send("v2/analysis/dataAnalysis");
  }

  /**
   * 显示数据分析；
   *
   * @param analysisBean
   */
  public void showDataAnalysis(DataAnalysisBean.DataAnalysisBeanInfo analysisBean) {
    if (analysisBean != null) {

      // A missing date hides the label with INVISIBLE, which keeps its space in the layout;
      // otherwise the label shows 截止 and the date inside brackets.
      if (TextUtils.isEmpty(analysisBean.date)) {
        lejuDate.setText("");
        lejuDate.setVisibility(View.INVISIBLE);
      } else {
        lejuDate.setVisibility(View.VISIBLE);
        lejuDate.setText("(截止" + analysisBean.date + ")");
      }

      // Each count below falls back to 0 when its field is null or empty and is otherwise shown as
      // the raw string, with no number formatting.
      if (TextUtils.isEmpty(analysisBean.article_count)) {
        workArticleNum.setText("0");
      } else {
        workArticleNum.setText(analysisBean.article_count);
      }

      if (TextUtils.isEmpty(analysisBean.article_read_num)) {
        workReadNum.setText("0");
      } else {
        workReadNum.setText(analysisBean.article_read_num);
      }

      if (TextUtils.isEmpty(analysisBean.new_fensi)) {
        fanceAddedNum.setText("0");
      } else {
        fanceAddedNum.setText(analysisBean.new_fensi);
      }

      if (TextUtils.isEmpty(analysisBean.quxiao_guanzhu)) {
        fanceCancelAttentionNum.setText("0");
      } else {
        fanceCancelAttentionNum.setText(analysisBean.quxiao_guanzhu);
      }

      if (TextUtils.isEmpty(analysisBean.current_fensi)) {
        fanceTotalNum.setText("0");
      } else {
        fanceTotalNum.setText(analysisBean.current_fensi);
      }

      if (TextUtils.isEmpty(analysisBean.score)) {
        lejuIndexNum.setText("0");
      } else {
        lejuIndexNum.setText(analysisBean.score);
      }

      if (TextUtils.isEmpty(analysisBean.score_up)) {
        lejuAddedNum.setText("0");
      } else {
        lejuAddedNum.setText(analysisBean.score_up);
      }

      if (TextUtils.isEmpty(analysisBean.rank)) {
        domainRankingNum.setText("0");
      } else {
        domainRankingNum.setText(analysisBean.rank);
      }

    }
  }

  @Override
  protected void initListener() {

  }

  @Override
  protected void onStatusChanged(int requestCode) {

  }

  /**
   * Must run after initView has found these views, which initData ensures.
   */
  private void bindClickListeners() {
    workImg.setOnClickListener(this);
    fanceImg.setOnClickListener(this);
    lejuImg.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      case R.id._back:
        finish();
        break;

      case R.id.work_img:
        // The works and fans screens get no extras; only the index screen opened from leju_img
        // receives accountInfo.
        startActivity(new Intent(this, LejuWorksAnalysisActivity.class));
        break;

      case R.id.fance_img:
        startActivity(new Intent(this, LejuFanceAnalysisActivity.class));
        break;

      case R.id.leju_img:
        Intent intent = new Intent(this, LejuNumAnalysisActivity.class);
        intent.putExtra("account_info", accountInfo);
        startActivity(intent);
        break;
      default:
        break;
    }
  }

}
