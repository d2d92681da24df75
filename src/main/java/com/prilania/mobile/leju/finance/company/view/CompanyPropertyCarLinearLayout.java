/*
 * Fills a card inside a company page from a CompanyQuestionDegreeBean: a score report with four
 * sub-scores and a star rating, a ranking entry, a survey button and a bottom bar that changes
 * with whether a WeChat QR code URL is present. The constructors inflate the layout and bind its
 * child views, then callers hand in data through setData, which runs bindData to set visibility,
 * text and click handlers. Each click handler opens another Activity through the Activity that
 * hosts this view.
 */
package com.prilania.mobile.leju.finance.company.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.WebViewActivity;
import com.prilania.mobile.leju.finance.company.bean.CompanyQuestionDegreeBean;
import com.prilania.mobile.leju.finance.company.ui.CompanyWXImageDialogActivity;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.mine.ui.PropertyUserActivity;
import com.prilania.mobile.leju.finance.ranking.ui.PropertyRankActivity;
import com.widget.FiveStarView;

import java.util.List;

public class CompanyPropertyCarLinearLayout extends LinearLayout {
    /**
     * Comes from casting the constructor's Context, so the view must be created with an Activity
     * context or the constructor throws ClassCastException.
     */
    private Activity activity;
    @BindView(R.id.investigationBtn)
    TextView investigationBtn;
    @BindView(R.id.score_num_text) TextView score_num_text;
    @BindView(R.id.mStartView) FiveStarView mStartView;
    @BindView(R.id.property_rank_entrance_layout) LinearLayout property_rank_entrance_layout;
    @BindView(R.id.rank_num) TextView rank_num;
    @BindView(R.id.rank_name) TextView rank_name;
    @BindView(R.id.rank_score) TextView rank_score;
    @BindView(R.id.score_report_layout) LinearLayout score_report_layout;
    @BindView(R.id.noWXBottomLayout) LinearLayout noWXBottomLayout;
    @BindView(R.id.haSWXBottomLayout) LinearLayout haSWXBottomLayout;
    @BindView(R.id.add_property_layout) LinearLayout add_property_layout;
    @BindView(R.id.add_wx_layout) LinearLayout add_wx_layout;
    @BindView(R.id.score_type_name1) TextView score_type_name1;
    @BindView(R.id.score_type_num1) TextView score_type_num1;
    @BindView(R.id.score_type_name2) TextView score_type_name2;
    @BindView(R.id.score_type_num2) TextView score_type_num2;
    @BindView(R.id.score_type_name3) TextView score_type_name3;
    @BindView(R.id.score_type_num3) TextView score_type_num3;
    @BindView(R.id.score_type_name4) TextView score_type_name4;
    @BindView(R.id.score_type_num4) TextView score_type_num4;
    /**
     * Both are kept in fields because several click handlers read them at click time rather than
     * when the handler is created.
     */
    private String companyId;
    CompanyQuestionDegreeBean degreeBean;
    public CompanyPropertyCarLinearLayout(Context context) {
        super(context);
        activity = (Activity) context;
        initView();
    }

    public CompanyPropertyCarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        initView();
    }

    public CompanyPropertyCarLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        initView();
    }

    private void initView() {
        // With a null parent the inflated root's own layout params are not applied, so the next
        // line supplies MATCH_PARENT params explicitly.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_company_property_car_layout, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The @BindView fields stay null until this runs, so it must follow the inflate and come
        // before any bindData call.
        ButterKnife.bind(this, view);
    }

    /**
     * Entry point for callers; degreeBean must be non-null because bindData dereferences it
     * straight away, and calling this again replaces the data and every click handler.
     */
    public void setData(String companyId, CompanyQuestionDegreeBean degreeBean) {
        this.companyId = companyId;
        this.degreeBean = degreeBean;
        bindData();
    }

    private void bindData() {
        final CompanyQuestionDegreeBean.QustionBean question = degreeBean.question;
        // The report block needs at least four type_score entries; with three or fewer, or no
        // question, the whole block is hidden rather than half-filled.
        if (question==null||question.type_score==null||question.type_score.size()<4) {
            score_report_layout.setVisibility(View.GONE);
        }else{
            score_report_layout.setVisibility(View.VISIBLE);
            score_num_text.setText(question.score);
            // Only the first four entries are shown, in list order, one per fixed name/number
            // TextView pair; entries beyond the fourth are ignored.
            List<CompanyQuestionDegreeBean.TypeScoreBean> type_score = question.type_score;
            if (type_score != null && type_score.size() >= 4) {
                score_type_name1.setText(type_score.get(0).type_name);
                score_type_num1.setText(type_score.get(0).res_score);
                score_type_name2.setText(type_score.get(1).type_name);
                score_type_num2.setText(type_score.get(1).res_score);
                score_type_name3.setText(type_score.get(2).type_name);
                score_type_num3.setText(type_score.get(2).res_score);
                score_type_name4.setText(type_score.get(3).type_name);
                score_type_num4.setText(type_score.get(3).res_score);
            }

            try{
                // The star value arrives as text; a string that does not parse, such as "4.5分", is
                // logged and the star view keeps whatever it showed before.
                float valS = Float.valueOf(question.star);
                mStartView.setData(valS);
            }catch(NumberFormatException nfe){
                nfe.printStackTrace();
            }

            score_report_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report URL is checked at click time, so a visible block with an empty
                    // report_url does nothing when tapped.
                    if (!TextUtils.isEmpty(question.report_url)) {
                        Intent intent = new Intent();
                        intent.setClass(activity, WebViewActivity.class);
                        intent.putExtra("url", question.report_url);
                        intent.putExtra("share", true);
                        activity.startActivity(intent);
                    }
                }
            });
        }

        final CompanyQuestionDegreeBean.CompanyRankBean rank = degreeBean.rank;
        // The ranking entry appears only when rank.rank is non-empty; the rank text also decides
        // its badge background.
        if (rank != null&&!TextUtils.isEmpty(rank.rank)) {
            property_rank_entrance_layout.setVisibility(View.VISIBLE);
            rank_num.setText(rank.rank);
            setRankBackground(rank_num, rank.rank);
            rank_name.setText(rank.property_company);
            rank_score.setText(rank.score_num);
            property_rank_entrance_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PropertyRankActivity.class);
                    activity.startActivity(intent);
                }
            });
        }else{
            property_rank_entrance_layout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(degreeBean.url)) {
            investigationBtn.setVisibility(View.VISIBLE);
            investigationBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, WebViewActivity.class);
                    // Reads the degreeBean field when clicked, so after a later setData the button
                    // opens the newer bean's URL.
                    intent.putExtra("url", degreeBean.url);
                    intent.putExtra("share", true);
                    activity.startActivity(intent);
                }
            });
        } else {
            investigationBtn.setVisibility(View.GONE);
        }

        // With no QR code URL only the no-WeChat bar can appear, and only when is_ztc is exactly
        // "1"; otherwise both bars are hidden.
        if (TextUtils.isEmpty(degreeBean.qr_code_url)) {//无微信
            haSWXBottomLayout.setVisibility(View.GONE);
            if ("1".equals(degreeBean.is_ztc)) {
                noWXBottomLayout.setVisibility(View.VISIBLE);
            } else {
                noWXBottomLayout.setVisibility(View.GONE);
            }
        } else {//有微信
            noWXBottomLayout.setVisibility(View.GONE);
            haSWXBottomLayout.setVisibility(View.VISIBLE);
            if ("1".equals(degreeBean.is_ztc)) {
                add_property_layout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the slot's space, so the rest of the WeChat bar
                // does not shift when this entry is hidden.
                add_property_layout.setVisibility(View.INVISIBLE);
            }
        }

        // This handler and the next two are attached whatever the visibility chosen above; they
        // only matter when their layouts are shown.
        noWXBottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserBean.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("parameter_key", "1");
                    // Logged-out users go to login for a result with request code 999; logged-in
                    // users go straight to PropertyUserActivity with the company id.
                    activity.startActivityForResult(intent, 999);
                } else {
                    Intent intent = new Intent(activity, PropertyUserActivity.class);
                    intent.putExtra("parameter_key", companyId);
                    activity.startActivity(intent);
                }
            }
        });

        add_property_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserBean.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("parameter_key", "1");
                    activity.startActivityForResult(intent, 999);
                } else {
                    Intent intent = new Intent(activity, PropertyUserActivity.class);
                    intent.putExtra("parameter_key", companyId);
                    activity.startActivity(intent);
                }
            }
        });

        add_wx_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, CompanyWXImageDialogActivity.class);
                // Without a QR code URL the tap starts nothing, so the dialog Activity is never
                // opened without its parameter.
                if (!TextUtils.isEmpty(degreeBean.qr_code_url)) {
                    intent.putExtra("parameter_key", degreeBean.qr_code_url);
                    activity.startActivity(intent);
                }
            }
        });
    }


    /**
     * Ranks "1", "2" and "3" each get their own background; any other value, such as "4" or "12",
     * gets the shared fourth one.
     */
    private void setRankBackground(TextView textView, String rank) {
        if ("1".equals(rank)) {
            textView.setBackgroundResource(R.drawable.rect_f14844_radius_3);
        } else if ("2".equals(rank)) {
            textView.setBackgroundResource(R.drawable.rect_fb7143_radius_3);
        } else if ("3".equals(rank)) {
            textView.setBackgroundResource(R.drawable.rect_fb9243_radius_3);
        } else {
            textView.setBackgroundResource(R.drawable.rect_bebebe_radius_3);
        }
    }
}
