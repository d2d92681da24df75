/*
 * A LinearLayout that inflates a divider line and a table container, then fills that table each
 * time setData is called. Data comes from CompanyDetailData. report_pdf_field supplies up to five
 * column titles for a single header row. Each non-empty inner list of report_pdf becomes one row:
 * its first item is the row label, and the next four items become cells. A cell shows its title as
 * plain text when the item has no url; otherwise it shows a tappable image that opens
 * WebViewActivity with that url. The whole layout hides itself when either list is null or empty.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.WebViewActivity;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;

import java.util.List;

public class CompanyPDFLinearLayout extends LinearLayout {
    @BindView(R.id.mViewLine)
	View mViewLine;
    @BindView(R.id.finance_pdf_table_layout)
    LinearLayout mFinancePDFTableLayout;

	private Activity activity;
	private CompanyDetailData reportData;
	public CompanyPDFLinearLayout(Context context) {
		super(context);
        // The cast means this view must be created with an Activity context, otherwise
        // construction throws ClassCastException; activity is later used both to inflate rows and
        // to start WebViewActivity.
        this.activity = (Activity)context;
		initView();
	}

    public CompanyPDFLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity)context;
        initView();
    }

    public CompanyPDFLinearLayout(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        this.activity = (Activity)context;
        initView();
    }

	private void initView() {
		// The layout is inflated with no parent, so addView supplies MATCH_PARENT params, and
		// ButterKnife then resolves the two fields from inside this inflated view. Every
		// constructor runs this, so the fields are bound before setData or setLineVisible can use
		// them.
		View view = LayoutInflater.from(activity).inflate(R.layout.layout_company_item_pdf_layout, null);
		addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ButterKnife.bind(this,view);
	}

    /**
     * Each call removes the earlier title row and report rows before building the table again.
     */
    public void setData(CompanyDetailData reportDatas) {
        this.reportData = reportDatas;
        populateReportTable();
    }

	/**
	 * GONE, unlike INVISIBLE, also removes the line's space from the layout.
	 */
	public void setLineVisible(boolean visible){
		if (visible){
			mViewLine.setVisibility(View.VISIBLE);
		}else{
			mViewLine.setVisibility(View.GONE);
		}
	}


	private void populateReportTable(){
		// Old rows are cleared before the data check, so an empty or null update leaves no stale
		// rows behind the hidden layout.
		mFinancePDFTableLayout.removeAllViews();
		// For example, if report_pdf_field has names but report_pdf is empty, the layout is set to
		// GONE and nothing is inflated; a later valid call makes it VISIBLE again.
		if (reportData == null || reportData.report_pdf == null || reportData.report_pdf.size() <= 0 ||  reportData.report_pdf_field == null || reportData.report_pdf_field.size() <= 0){
			this.setVisibility(View.GONE);
			return;
		}else{
            this.setVisibility(View.VISIBLE);
        }
		//表格标题栏
		View titleView = LayoutInflater.from(activity).inflate(R.layout.item_company_report_pdf_title,null);

		TextView title1 = titleView.findViewById(R.id.textView1);
		TextView title2 = titleView.findViewById(R.id.textView2);
		TextView title3 = titleView.findViewById(R.id.textView3);
		TextView title4 = titleView.findViewById(R.id.textView4);
		TextView title5 = titleView.findViewById(R.id.textView5);

		// Only indices 0 to 4 are used. With three field names, textView1 to textView3 get text
		// and textView4 and textView5 keep whatever the title layout defines; names past the fifth
		// are ignored.
		for (int i = 0;i<reportData.report_pdf_field.size(); i++){
		    if (i == 0){
		        title1.setText(reportData.report_pdf_field.get(0));
            }else if (i == 1){
                title2.setText(reportData.report_pdf_field.get(1));
            }
			if (i == 2){
				title3.setText(reportData.report_pdf_field.get(2));
			}
			if (i == 3){
				title4.setText(reportData.report_pdf_field.get(3));
			}
            if (i == 4){
                title5.setText(reportData.report_pdf_field.get(4));
            }
        }

        // The same params object, full width and content height, is passed for the header row and
        // for every data row added below.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		mFinancePDFTableLayout.addView(titleView,titleParams);

		for (int i = 0; i < reportData.report_pdf.size(); i++) {
			List<CompanyDetailData.PDFItemBean> reportPDFItem = reportData.report_pdf.get(i);
			// Null or empty inner lists add no row, so the row count can be smaller than
			// report_pdf.size().
			if (reportPDFItem == null || reportPDFItem.size() <= 0) continue;
			View cellView = LayoutInflater.from(activity).inflate(R.layout.item_company_report_pdf,null);

			TextView textView = cellView.findViewById(R.id.textView1);
			ImageView firstImg = cellView.findViewById(R.id.first_report_img);
			ImageView secondImg = cellView.findViewById(R.id.second_report_img);
			ImageView thridImg = cellView.findViewById(R.id.third_report_img);
			ImageView fourImg = cellView.findViewById(R.id.four_report_img);

			TextView firstText = cellView.findViewById(R.id.first_report_text);
			TextView secondText = cellView.findViewById(R.id.second_report_text);
			TextView thridText = cellView.findViewById(R.id.third_report_text);
			TextView fourText = cellView.findViewById(R.id.four_report_text);


			// Index 0 fills the row label and indices 1 to 4 fill the four cells; for a list of
			// length 3, only the first two cells are set and the others keep their layout
			// defaults.
			for (int j = 0;j < reportPDFItem.size(); j++){
				// The item is final so that the click listener below can capture its url.
				final CompanyDetailData.PDFItemBean item = reportPDFItem.get(j);
				if (j == 0){
					textView.setText(item.title);
				}else if (j == 1){
                    // A null or empty url shows the title as text and hides the image. A non-empty
                    // url hides the text, so that item's title is not displayed, and the image
                    // opens the url when tapped.
                    if (TextUtils.isEmpty(item.url)){
                        firstText.setVisibility(View.VISIBLE);
                        firstText.setText(item.title);
                        firstImg.setVisibility(View.GONE);
                    }else{
                        firstText.setVisibility(View.GONE);
                        firstImg.setVisibility(View.VISIBLE);
                        firstImg.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openUrl(item.url);
                            }
                        });
                    }
                }else if (j == 2){
                    if (TextUtils.isEmpty(item.url)){
                        secondText.setVisibility(View.VISIBLE);
                        secondText.setText(item.title);
                        secondImg.setVisibility(View.GONE);
                    }else{
                        secondText.setVisibility(View.GONE);
                        secondImg.setVisibility(View.VISIBLE);
                        secondImg.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openUrl(item.url);
                            }
                        });
                    }
                }else if (j == 3){
                    if (TextUtils.isEmpty(item.url)){
                        thridText.setVisibility(View.VISIBLE);
                        thridText.setText(item.title);
                        thridImg.setVisibility(View.GONE);
                    }else{
                        thridText.setVisibility(View.GONE);
                        thridImg.setVisibility(View.VISIBLE);
                        thridImg.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openUrl(item.url);
                            }
                        });
                    }
                }else if (j == 4){
                    if (TextUtils.isEmpty(item.url)){
                        fourText.setVisibility(View.VISIBLE);
                        fourText.setText(item.title);
                        fourImg.setVisibility(View.GONE);
                    }else{
                        fourText.setVisibility(View.GONE);
                        fourImg.setVisibility(View.VISIBLE);
                        fourImg.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openUrl(item.url);
                            }
                        });
                    }
                }
			}
			// Each row goes below the header in list order.
			mFinancePDFTableLayout.addView(cellView,titleParams);
		}


	}

	private void openUrl(String url){
	    // Listeners are only attached for non-empty urls, so this check is a second guard for
	    // direct calls.
	    if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent();
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        // The url and a share flag set to true are passed as extras for WebViewActivity to read.
        intent.putExtra("share", true);
        // The new-task flag is added although the intent is started from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
