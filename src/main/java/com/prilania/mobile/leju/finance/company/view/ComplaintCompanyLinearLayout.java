/*
 * Shows a company's header card: logo, name, follow button, optional stock quote and optional
 * score and participant count. Each constructor casts its Context to an Activity and inflates the
 * fixed-height card at once, so the card exists before any data arrives. setData() stores a bean
 * and bindData() fills every view from it; a null bean hides the whole card. The follow button
 * reports state changes through a listener that restyles the button, and setStockInfo() formats
 * and colours the quote by price trend.
 */
package com.prilania.mobile.leju.finance.company.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.bean.ComplaintDetailBean;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.widget.link.FollowView;

/**
 * 公司信息布局
 */

public class ComplaintCompanyLinearLayout extends LinearLayout {

    /**
     * Set by each constructor from the Context cast, so this view must be created with an Activity
     * context or construction throws ClassCastException.
     */
    private Activity activity;
    /**
     * The bean most recently passed to setData(); bindData() reads only this field.
     */
    private ComplaintDetailBean.CompanyItemInfoBean companyInfo;

    @BindView(R.id.company_logo)
    ImageView companyLogo;
    @BindView(R.id.companyName)
    TextView companyName;
    @BindView(R.id.stockInfoLayout)
    LinearLayout stockInfoLayout;
    @BindView(R.id.companySharesName)
    TextView companySharesName;
    @BindView(R.id.companySharesValue)
    TextView companySharesValue;
    @BindView(R.id.scoreAndJoinNumLayout)
    LinearLayout scoreAndJoinNumLayout;
    @BindView(R.id.score_text)
    TextView score_text;
    @BindView(R.id.score_num_text)
    TextView score_num_text;
    @BindView(R.id.join_num_text)
    TextView join_num_text;
    @BindView(R.id.mFocusView)
    FollowView followView;

    /**
     * All three constructors share the same cast and inflation, so XML inflation and code creation
     * give the same card.
     */
    public ComplaintCompanyLinearLayout(Context context) {
        super(context);
        this.activity = (Activity) context;
        initView();
    }

    public ComplaintCompanyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
        initView();
    }

    public ComplaintCompanyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (Activity) context;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the layout root's own layout_ attributes are ignored and the
        // params below decide its size.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_complaint_company_layout, null);
        // Converts 80 dp to pixels with the app-wide density; at density 3.0 the card is 240 px
        // tall.
        int height = (int) (80 * LejuApplication.density);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        addView(view, layoutParams);
        // Binding runs after the view is added and targets the inflated view, so every @BindView
        // id must exist in that layout.
        ButterKnife.bind(this, view);
    }


    /**
     * 设置数据
     */
    public void setData(ComplaintDetailBean.CompanyItemInfoBean companyInfo) {
        // Every call rebinds all views, so the card can be reused for another company.
        this.companyInfo = companyInfo;
        bindData();
    }

    //设置关注布局背景色
    private void setFollow(int is_follow) {
        // Only the exact value 1 gets the followed styling; any other number, including 0, gets
        // the unfollowed styling.
        if (is_follow == 1) {
            followView.setBackgroundResource(R.drawable.shape_white_7d_frame_radius_13);
            followView.setTextColor(Color.parseColor("#97FFFFFF"));
        } else {
            followView.setBackgroundResource(R.drawable.shape_white_radius_13);
            followView.setTextColor(Color.parseColor("#9F7431"));
        }
    }

    /**
     * 加载公司信息
     */
    private void bindData() {
        // A null bean hides the whole card and leaves the other views untouched.
        if (companyInfo == null) {
            this.setVisibility(View.GONE);
            return;
        }

        //刚进入的是否关注数据
        followView.setOnStateChangeListener((followState, sourceId) -> onFollowStateChanged(followState, sourceId));
        // The listener is attached before setData, so any state change the FollowView reports
        // while setting its initial data already reaches onFollowStateChanged.
        followView.setData(companyInfo.is_follow, companyInfo.company_id, "3");

        //关注或取消关注后的内容显示
        try {
            // is_follow arrives as a string; a non-numeric value throws here and is only logged,
            // which leaves the button with whatever styling it had before.
            setFollow(Integer.valueOf(companyInfo.is_follow));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        //加载公司logo 名称
        Glide.with(this).load(companyInfo.cover).apply(GlideUtil
                .getCircleOptions(R.mipmap.m_attention_lj_def)).into(companyLogo);
        // The logo is loaded asynchronously with a circular crop, and m_attention_lj_def is the
        // placeholder.
        companyName.setText(companyInfo.stname);

        //bindStockInfo
        if (companyInfo.shares != null) {
            stockInfoLayout.setVisibility(VISIBLE);
            setStockInfo(companyInfo.shares);
        } else {
            stockInfoLayout.setVisibility(GONE);
        }

        // The row appears if either value is non-empty and not "0". For example, score "4.5" with
        // join_num "0" shows the row with only the score; "0" and "" hide it.
        if ((!TextUtils.isEmpty(companyInfo.score) && !"0".equals(companyInfo.score)) || (!TextUtils.isEmpty(companyInfo.join_num) && !"0".equals(companyInfo.join_num))) {
            scoreAndJoinNumLayout.setVisibility(View.VISIBLE);
        } else {
            scoreAndJoinNumLayout.setVisibility(View.GONE);
        }

        // The score views follow the same non-empty, not-"0" test as the row above, so they never
        // show inside a hidden row.
        if (!TextUtils.isEmpty(companyInfo.score) && !"0".equals(companyInfo.score)) {
            score_text.setVisibility(View.VISIBLE);
            score_num_text.setVisibility(View.VISIBLE);
            score_num_text.setText(companyInfo.score);
        } else {
            score_text.setVisibility(View.GONE);
            score_num_text.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(companyInfo.join_num) && !"0".equals(companyInfo.join_num)) {
            join_num_text.setVisibility(View.VISIBLE);
            // For example, join_num "12" shows "12人参与".
            join_num_text.setText(companyInfo.join_num + "人参与");
        } else {
            join_num_text.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the FollowView's new state after a user follow or unfollow; sourceId is ignored,
     * and the button is restyled with the same rule used at bind time.
     */
    private void onFollowStateChanged(int followState, String sourceId) {
        //改变关注后的非关注布局提示
        setFollow(followState);
    }

    /**
     * 加载公司的股票信息
     */
    private void setStockInfo(ComplaintDetailBean.ItemStockInfoBean shares) {
        // The name line shows only the stock code; an empty code leaves it blank.
        StringBuilder sBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(shares.code)) {
            sBuilder.append(shares.code);
        }
        companySharesName.setText(sBuilder.toString());

        // Maps the raw status onto a trend, and the switch picks the text and colour from it.
        CompanyInterfaceConstants.ShareTrend shareTrend = CompanyInterfaceConstants.ShareTrend.fromValue(shares.status);

        //默认颜色
        int defaultColor = ActivityUtil.getColor(activity, R.color.color_606366);
        // Resets to the neutral colour first, so a reused card never keeps the red or down colour
        // of a previous quote.
        companySharesValue.setTextColor(defaultColor);
        switch (shareTrend) {
            // For a rise the code adds "+" signs itself; zxj "10.5", zde "0.3" and zdf "2.9" give
            // "10.5  +0.3 (+2.9%)". Each empty part is skipped.
            case UP:
                companySharesValue.setVisibility(View.VISIBLE);
                //涨
                sBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(shares.zxj)) {
                    sBuilder.append(shares.zxj + "  ");
                }
                if (!TextUtils.isEmpty(shares.zde)) {
                    sBuilder.append("+" + shares.zde);
                }
                if (!TextUtils.isEmpty(shares.zdf)) {
                    sBuilder.append(" (+" + shares.zdf + "%)");
                }
                int upColor = ActivityUtil.getColor(activity, R.color.red_ff6075);
                companySharesValue.setText(sBuilder.toString());
                companySharesValue.setTextColor(upColor);
                break;
            // For a fall zde and zdf are appended as given, with no sign added, and the colour is
            // common_color_11.
            case DOWN:
                //跌
                companySharesValue.setVisibility(View.VISIBLE);
                sBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(shares.zxj)) {
                    sBuilder.append(shares.zxj + "  ");
                }
                if (!TextUtils.isEmpty(shares.zde)) {
                    sBuilder.append(shares.zde);
                }
                if (!TextUtils.isEmpty(shares.zdf)) {
                    sBuilder.append(" (" + shares.zdf + "%)");
                }
                int downColor = ActivityUtil.getColor(activity, R.color.common_color_11);
                companySharesValue.setText(sBuilder.toString());
                companySharesValue.setTextColor(downColor);
                break;
            // Only the quote is hidden here; the code text set above stays visible.
            case SUSPENSION:
                companySharesValue.setVisibility(View.GONE);
                break;
            // Any other trend uses the falling format without a sign and keeps the neutral colour
            // set before the switch.
            default:
                companySharesValue.setVisibility(View.VISIBLE);
                //默认
                sBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(shares.zxj)) {
                    sBuilder.append(shares.zxj + "  ");
                }
                if (!TextUtils.isEmpty(shares.zde)) {
                    sBuilder.append(shares.zde);
                }
                if (!TextUtils.isEmpty(shares.zdf)) {
                    sBuilder.append(" (" + shares.zdf + "%)");
                }
                companySharesValue.setText(sBuilder.toString());
                break;
        }
    }
}
