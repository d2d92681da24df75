/*
 * Renders the balance-sheet section of a company detail page. It shows a combined bar and line
 * chart, a five-cell table of values, header labels for up to three metrics, and a picker over the
 * detail's report_select entries. setData must be called with the parsed detail and the raw report
 * JSON. bindData then fills the headers and the picker, and renderChart looks up each metric's
 * series in the JSON for the currently selected field. Choosing another picker entry updates
 * selectedField and redraws the chart and table from the same JSON.
 */
package com.prilania.mobile.leju.finance.company.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.chart.GroupedBarChartHelper;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.company.ui.MoreFinanceDataActivity;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyBalanceSheetLinearLayout extends LinearLayout {
  /**
   * Holds the picker's popup between clicks. A null value means the next click builds a new one.
   */
  AttachPopupView popupView;
  /**
   * Created on the first render that has time labels, then reused by later renders into the same
   * chart.
   */
  GroupedBarChartHelper chartRenderer;
  CompanyDetailActivity.ModeType modeType;
  /**
   * Key of the report_select entry whose series are drawn. It resets to the first entry on each
   * bind and changes with each pick.
   */
  String selectedField = null;
  private JSONObject reportJson;
  private CompanyDetailData detailData;
  private CompanyDetailData.ReportFieldBean reportField;
  private Activity activity;
  @BindView(R.id.mBalanceSheetChart)
  CombinedChart mBalanceSheetChart;
  @BindView(R.id.mBalanceSheetTableLayout)
  LinearLayout mBalanceSheetTableLayout;
  @BindView(R.id.mBalanceSheetBottomLayout)
  LinearLayout mBalanceSheetBottomLayout;
  @BindView(R.id.mViewLine)
  View mViewLine;
  @BindView(R.id.balanceSheet_empty_layout)
  LinearLayout balanceSheet_empty_layout;

  @BindView(R.id.financeBalanceSheetSelect)
    TextView financeBalanceSheetSelect;
  @BindView(R.id.financeBalanceSheetType1)
    TextView financeBalanceSheetType1;
  @BindView(R.id.financeBalanceSheetType2)
    TextView financeBalanceSheetType2;
  @BindView(R.id.financeBalanceSheetType3)
    TextView financeBalanceSheetType3;
  @BindView(R.id.morefinanceBalanceSheetText)
    TextView morefinanceBalanceSheetText;
  /**
   * The context must be an Activity. It is cast unchecked and later used to inflate table cells
   * and start the more-data screen, so any other Context throws ClassCastException here.
   */
  public CompanyBalanceSheetLinearLayout(Context context) {
    super(context);
    this.activity = (Activity) context;
    initView();
  }

  public CompanyBalanceSheetLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.activity = (Activity) context;
    initView();
  }

  public CompanyBalanceSheetLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.activity = (Activity) context;
    initView();
  }

  private void initView() {
    // Inflating without a parent drops the root's own layout params, which are replaced by
    // MATCH_PARENT in both directions when it is added. The ButterKnife fields are then bound
    // inside that root.
    View rootLayout =
        LayoutInflater.from(activity).inflate(R.layout.layout_company_item_blance_sheet_layout,
            null);
    this.addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    ButterKnife.bind(this, rootLayout);
  }

  public void setData(CompanyDetailData detailData, JSONObject reportJson,
                      CompanyDetailActivity.ModeType type) {
    // detailData must be non-null, because its report_field is read at once. Calling again with
    // new data rebuilds the headers, the picker and the chart.
    this.detailData = detailData;
    this.reportJson = reportJson;
    this.reportField = this.detailData.report_field;
    this.modeType = type;
    bindData();
  }

  public void setLineVisible(boolean visible) {
    if (visible) {
      mViewLine.setVisibility(VISIBLE);
    } else {
      mViewLine.setVisibility(GONE);
    }
  }

  private void bindData() {
    List<CompanyDetailData.ReportFieldItemBean> balanceSheetList = reportField.report_balance_sheet;

    // An empty or missing metric list hides the whole section.
    if(balanceSheetList!= null&&balanceSheetList.size()>0) {
      setVisibility(VISIBLE);
      // The link text is the newest report time. Tapping it opens MoreFinanceDataActivity with the
      // company's news_id as resource_id, and does nothing if company info is missing.
      if(TextUtils.isEmpty(detailData.report_new_time)){
        morefinanceBalanceSheetText.setVisibility(GONE);
      }else {
        morefinanceBalanceSheetText.setVisibility(VISIBLE);
        morefinanceBalanceSheetText.setText(detailData.report_new_time);
        morefinanceBalanceSheetText.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (CompanyBalanceSheetLinearLayout.this.detailData == null
                || CompanyBalanceSheetLinearLayout.this.detailData.company_info == null) {
              return;
            }
            Intent intent = new Intent(CompanyBalanceSheetLinearLayout.this.activity, MoreFinanceDataActivity.class);
            intent.putExtra("resource_id", detailData.company_info.news_id);
            CompanyBalanceSheetLinearLayout.this.activity.startActivity(intent);
          }
        });
      }
      // Only the first three metrics get a header label. A metric named Assets with unit bn reads
      // Assets(bn). One with no name gets an empty label even if it has a unit.
      for (int i = 0; i < balanceSheetList.size(); i++) {
        //title
        StringBuilder titleBuilder = new StringBuilder();
        CompanyDetailData.ReportFieldItemBean item = balanceSheetList.get(i);
        if (!TextUtils.isEmpty(item.name)) {
          titleBuilder.append(item.name);
          if (!TextUtils.isEmpty(item.unit)) {
            titleBuilder.append("(" + item.unit + ")");
          }
        }
        if (i == 0) {
          financeBalanceSheetType1.setText(titleBuilder.toString());
        } else if (i == 1) {
          financeBalanceSheetType2.setText(titleBuilder.toString());
        }  else if (i == 2) {
          financeBalanceSheetType3.setText(titleBuilder.toString());
        }
      }
      // report_select must be non-null here. An empty list hides the picker and leaves
      // selectedField as it was.
      List<CompanyDetailData.ReportFieldItemBean> report_select= detailData.report_select;
      ArrayList<String> selectItems=new ArrayList<>();
      for(int i=0;i<report_select.size();i++){
        selectItems.add(report_select.get(i).name);
      }
      if(selectItems.size()>0){
        selectedField = report_select.get(0).field;
        // Dropping the old popup makes the next click build one from the new items.
        popupView = null;
        financeBalanceSheetSelect.setVisibility(VISIBLE);
        financeBalanceSheetSelect.setText(selectItems.get(0));
        financeBalanceSheetSelect.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            // The popup is built on the first click after each bind and reused until the next
            // setData.
            if (popupView == null) {
              popupView = new XPopup.Builder(getContext()).hasShadowBg(true).atView(v).asAttachList(selectItems.toArray(new String[0]), null,
                  new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                      // The position indexes report_select directly, because selectItems was built
                      // from it in the same order.
                      selectedField = report_select.get(position).field;
                      financeBalanceSheetSelect.setText(text);
                      renderChart(balanceSheetList);
                    }
                  });
            }
            popupView.show();
          }
        });
      }else{
        financeBalanceSheetSelect.setVisibility(GONE);
      }
      // The first render uses the first report_select field, or the earlier value of selectedField
      // when there is no picker entry.
      renderChart(balanceSheetList);
    }else{
      setVisibility(GONE);
    }

  }

  private void renderChart(List<CompanyDetailData.ReportFieldItemBean> balanceSheetList) {
    if(balanceSheetList!= null&&balanceSheetList.size()>0) {
      setVisibility(VISIBLE);
      List<List<String>> bsBarList = new ArrayList<>();
      List<List<String>> bsLineList = new ArrayList<>();
      List<List<String>> bsValue = new ArrayList<>();
      List<List<String>> bsLineDesc = new ArrayList<>();

      // 色值
      List<Integer> lineColors = new ArrayList<>();
      lineColors.add(getResources().getColor(R.color.color_company_bar_text_color));
      lineColors.add(getResources().getColor(R.color.color_f63c39));
      lineColors.add(getResources().getColor(R.color.color_company_line_bar));
      List<String> balanceShowTime = new ArrayList<>();
      for(int i=0;i<balanceSheetList.size();i++){
        List<String> barList = new ArrayList<>();
        List<String> lineList = new ArrayList<>();
        List<String> valueList=new ArrayList<>();
        List<String> chartDescList = new ArrayList<>();
        // chart_type "1" marks a line metric. Any other value, null included, makes a bar metric.
        boolean chartType = !"1".equals(balanceSheetList.get(i).chart_type);
        // The metric's field picks its object in report_balance_sheet, and selectedField picks the
        // series inside that object.
        List<CompanyDetailData.ReportDataItemBean> bsItemBeanList = queryDataItems(balanceSheetList.get(i).field, selectedField,CompanyDetailActivity.ModeType.REPORT_BALANCE_SHEET);
        // If any metric has no data, the section shows the empty layout and stops, even when
        // earlier metrics had data.
        if(bsItemBeanList==null){
          mBalanceSheetChart.setVisibility(GONE);
          balanceSheet_empty_layout.setVisibility(VISIBLE);
          mBalanceSheetBottomLayout.setVisibility(GONE);
          return;
        }
        for(int j=0;j<bsItemBeanList.size();j++){
          CompanyDetailData.ReportDataItemBean bsDataItem = bsItemBeanList.get(j);
          // X-axis labels come only from the first metric, so the other metrics' points are
          // matched to these labels by position.
          if(i==0) {
            balanceShowTime.add(bsDataItem.show_time);
          }
          if(chartType) {
            try {
              barList.add(bsDataItem.value);
            } catch (NumberFormatException e) {
              e.printStackTrace();
            }
            String value= bsDataItem.value;
            // Table text gets the unit appended unless the value is empty or the placeholder "--".
            // For example, value 12.5 with unit bn becomes 12.5bn.
            if(!TextUtils.isEmpty(value)&&!"--".equals(value)){
              valueList.add(value+bsDataItem.unit);
            }else{
              valueList.add(value);
            }

          } else {
            String value= bsDataItem.value;
            if(!TextUtils.isEmpty(value)&&!"--".equals(value)){
              chartDescList.add(value+bsDataItem.unit);
            }else{
              chartDescList.add(value);
            }
            try {
              if(bsDataItem.value!=null){
                // Line values lose any percent sign before charting, so 8.3% becomes 8.3. The
                // table text keeps the original value with its unit.
                lineList.add(bsDataItem.value.replace("%",""));
              }else{
                lineList.add(bsDataItem.value);
              }

            } catch (NumberFormatException e) {
              e.printStackTrace();
            }
          }
        }
        // Bar and value lists are appended for every metric, even line metrics whose lists are
        // empty. So the first two metrics fill the two bar slots, and the line slot takes the
        // first metric that produced line values.
        if(bsBarList.size()<2) bsBarList.add(barList);
        if(bsValue.size()<2) bsValue.add(valueList);
        if(bsLineList.size()<1&&lineList.size()>0) bsLineList.add(lineList);
        if(bsLineDesc.size()<1&&chartDescList.size()>0) bsLineDesc.add(chartDescList);
      }

      // With no time labels the first metric returned an empty series, and the section shows the
      // empty state.
      if(balanceShowTime.size()>0) {
        if (chartRenderer == null) {
          chartRenderer = new GroupedBarChartHelper(activity.getApplicationContext(), mBalanceSheetChart);
        }
        chartRenderer.setGroupedChartData(balanceShowTime,
            bsBarList, bsLineList, lineColors);
        mBalanceSheetChart.setVisibility(VISIBLE);
        balanceSheet_empty_layout.setVisibility(GONE);
        mBalanceSheetBottomLayout.setVisibility(VISIBLE);
        fillTable(balanceShowTime, bsValue, bsLineDesc);
      }else{
        mBalanceSheetChart.setVisibility(GONE);
        balanceSheet_empty_layout.setVisibility(VISIBLE);
        mBalanceSheetBottomLayout.setVisibility(GONE);
      }
    }else{
      setVisibility(GONE);
    }

  }

  private void fillTable(List<String> xData, List<List<String>> leftValues,
                         List<List<String>> rightValues) {
    // The table always has five cells. With three periods, the last two cells keep the layout's
    // default text.
    int count = 5;
    mBalanceSheetTableLayout.removeAllViews();
    for (int i = 0; i < count; i++) {
      View lastQuarterView =
          LayoutInflater.from(activity).inflate(R.layout.item_company_detail_balance_sheet_table_layout,
              null);
      TextView textView1 = (TextView) lastQuarterView.findViewById(R.id.text1);
      TextView textView2 = (TextView) lastQuarterView.findViewById(R.id.text2);
      TextView textView3 = (TextView) lastQuarterView.findViewById(R.id.text3);
      TextView textView4 = (TextView) lastQuarterView.findViewById(R.id.text4);
      if (xData != null && xData.size() > i) {
        textView1.setText(xData.get(i));
      }
      // Columns two and three show the first two bar slots' values, and column four shows the line
      // metric's text. Each value is matched to its period by index.
      if (leftValues != null && leftValues.size() > 0) {
        List<String> barValueList = leftValues.get(0);
        if (barValueList != null && barValueList.size() > i) {
          textView2.setText(barValueList.get(i));
        }

        if (leftValues.size()>1) {
          List<String> barValueList1 = leftValues.get(1);
          if (barValueList1 != null && barValueList1.size() > i) {
            textView3.setText(barValueList1.get(i));
          }
        }
      }
      if (rightValues != null && rightValues.size() > 0) {
        List<String> barValueList = rightValues.get(0);
        if (barValueList != null && barValueList.size() > i) {
          textView4.setText(barValueList.get(i));
        }
      }
      // Width 0 with weight 1 gives the five cells equal shares of the table's width.
      LayoutParams params =
          new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
      params.weight = 1;

      mBalanceSheetTableLayout.addView(lastQuarterView, params);
    }
  }

  private List<CompanyDetailData.ReportDataItemBean> queryDataItems(String stockName, String type, CompanyDetailActivity.ModeType modeType) {
    JSONObject data = null;
    // Each mode reads its own top-level object from reportJson. Any other mode leaves data null,
    // and the lookup returns null.
    switch (modeType) {
      case REPORT_PROFIT:
        data = reportJson.optJSONObject("report_profit");
        break;
      case REPORT_BALANCE_SHEET:
        data = reportJson.optJSONObject("report_balance_sheet");
        break;
      case REPORT_PRICE_FLOW:
        data = reportJson.optJSONObject("report_price_flow");
        break;
    }
    if (data != null) {
      // The lookup path is reportJson, then the mode's section, then the metric's field, then the
      // selected field's array of data items. An absent or empty metric object returns null, which
      // renderChart treats as no data.
      JSONObject targetData = data.optJSONObject(stockName);
      if (DataUtils.isEmpty(targetData)) {
        return null;
      }
      JSONArray targetDataArray = targetData.optJSONArray(type);
      return GsonUtil.parseTypeTokenDataByGson(targetDataArray,
          new TypeToken<List<CompanyDetailData.ReportDataItemBean>>() {
          });
    }
    return null;
  }

}
