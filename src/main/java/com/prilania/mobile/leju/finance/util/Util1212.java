/*
 * Builds a stack of activity cards inside a LinearLayout and runs the voting flow that starts from
 * them. A tap on a card goes to onVoteItemClick, which may open a captcha dialog; a passed captcha
 * leads to a vote POST. The response picks which confirm overlay to show and is then handed to a
 * per-card listener that updates that card. The confirm overlay and the loading spinner are not
 * separate windows: each is a view inflated once and added as a full-size child of the
 * RelativeLayout root, then removed again. The share button does nothing until
 * setmPersonVoteShareBean has supplied a bean.
 */
package com.prilania.mobile.leju.finance.util;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.Active;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.home.bean.PersonVoteShareBean;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.personage.CaptchaDialog;
import com.prilania.mobile.leju.finance.personage.bean.VoteBean;
import com.prilania.mobile.leju.finance.personage.VoteShareDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class Util1212 {

    /**
     * Holds the same object as context, cast once here, because VoteShareDialog is built from an
     * Activity.
     */
    private Activity mActivity;
    private Context context;

    /**
     * Inflated on the first show1212Dialog call and then reused, so each call must rebind every
     * text, listener and visibility it relies on.
     */
    private View item1212;
    private RelativeLayout root;

    /**
     * True from the moment the overlay is added until a button, close or dismissDialog removes it.
     */
    private boolean isShowDialog = false;

    private PersonVoteShareBean mPersonVoteShareBean;

    private VoteShareDialog mCompanyVoteShareDialog;

    /**
     * The LoadLayout sits inside the inflated loading root; that parent view is what gets added to
     * and removed from root.
     */
    private LoadLayout loadLayout;
    private RelativeLayout.LayoutParams mLoadParams;

    /**
     * The context must be an Activity, or the cast below throws ClassCastException.
     */
    public Util1212(Context context, RelativeLayout root) {
        this.context = context;
        this.mActivity = (Activity) context;
        this.root = root;
    }

    public void show1212Dialog(boolean isCancelable, String title, String desc, String btnRight, String btnLeft, String redirect) {
        if (item1212 == null) {
            item1212 = View.inflate(context, R.layout.dialog_1212_confirm, null);
        }
        // The listener is rebuilt on every call, so it captures this call's redirect; close and
        // the left button only remove the overlay, while the right button first opens redirect
        // when it is non-empty.
        View.OnClickListener click = view -> {
            switch (view.getId()) {
                case R.id.dialog_1212_close:
                case R.id.dialog_1212_btn_left:
                    root.removeView(item1212);
                    isShowDialog = false;
                    break;
                case R.id.dialog_1212_btn_right:
                    if (!TextUtils.isEmpty(redirect)) {
                        IntentUtils.redirectOperate(context, redirect, true);
                    }
                    root.removeView(item1212);
                    isShowDialog = false;
                    break;
            }
        };
        View close = item1212.findViewById(R.id.dialog_1212_close);
        close.setOnClickListener(click);
        TextView titleTv = (TextView) item1212.findViewById(R.id.dialog_1212_title);

        TextView descTv = (TextView) item1212.findViewById(R.id.dialog_1212_desc);

        TextView btnLeftTv = (TextView) item1212.findViewById(R.id.dialog_1212_btn_left);
        TextView btnRightTv = (TextView) item1212.findViewById(R.id.dialog_1212_btn_right);

        titleTv.setText(title);
        descTv.setText(desc);
        btnLeftTv.setOnClickListener(click);
        btnRightTv.setOnClickListener(click);
        // When isCancelable is true, only the close icon and the right button remain; every call
        // from vote passes true, so the btnLeft argument is ignored there.
        if (isCancelable) {
            btnLeftTv.setVisibility(View.GONE);
        } else {
            // the dialog view is reused, so a previously hidden left button must be shown again
            btnLeftTv.setVisibility(View.VISIBLE);
            btnLeftTv.setText(btnLeft);
        }
        btnRightTv.setText(btnRight);
        root.addView(item1212, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        isShowDialog = true;
    }

    /**
     * Any exception from removal is swallowed, and the flag is cleared only when removeView
     * returns normally.
     */
    public void dismissDialog() {
        try {
            root.removeView(item1212);
            isShowDialog = false;
        } catch (Exception e) {

        }
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    /**
     * The no-op click listener on the loading root consumes taps, so cards beneath the spinner
     * cannot be clicked while a vote is in flight.
     */
    private void showLoading() {
        if (loadLayout == null) {
            View loading = View.inflate(context, R.layout.loading, null);
            loadLayout = (LoadLayout) loading.findViewById(R.id.load_layout);
            loading.setOnClickListener(v -> {
                // consume click event
            });
        }
        if (mLoadParams == null) {
            mLoadParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        loadLayout.showLoading();
        // Adding a view that already has a parent throws IllegalStateException, so a second
        // showLoading while the spinner is attached is absorbed here and leaves a single overlay.
        try {
            root.addView((View) loadLayout.getParent(), mLoadParams);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing if showLoading has never run, because loadLayout is still null.
     */
    private void showContent() {
        if (loadLayout != null) {
            loadLayout.hide();
            try {
                root.removeView((View) loadLayout.getParent());
            } catch (Exception e) {
            }
        }
    }

    public void setmPersonVoteShareBean(PersonVoteShareBean mPersonVoteShareBean) {
        this.mPersonVoteShareBean = mPersonVoteShareBean;
    }

    /**
     * Appends one inflated card per Active, in list order; an empty list adds nothing. An empty
     * vote_type puts every card in detail-only mode, with both vote and share buttons hidden.
     */
    public void addView(LinearLayout container, List<Active> active, String vote_type, String vote_category) {
        // Sizes are density-scaled from dp; at density 1.5 the height is (int)(123 + 0.5) = 123
        // px, while the margins are truncated: 15 * 1.5 = 22.5 gives 22 px and 5 * 1.5 = 7.5 gives
        // 7 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (82 * LejuApplication.density + 0.5f));
        params.leftMargin = (int) (15 * LejuApplication.density);
        params.rightMargin = (int) (15 * LejuApplication.density);
        params.bottomMargin = (int) (5 * LejuApplication.density);
        for (Active item : active) {
            View view = View.inflate(context, R.layout.item_1212, null);
            ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo_1212);
            ImageView iv_state = (ImageView) view.findViewById(R.id.iv_state_1212);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title_1212);
            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc_1212);
            TextView tv_btn_1 = (TextView) view.findViewById(R.id.tv_btn_1212_1);
            TextView tv_btn_2 = (TextView) view.findViewById(R.id.tv_btn_1212_2);
            TextView tv_btn_3 = (TextView) view.findViewById(R.id.tv_btn_1212_3);
            tv_title.setText(item.title);

            String desc = item.desc;
            if (TextUtils.isEmpty(desc)) {
                tv_desc.setText("");
            } else if (desc.contains("#")) {
                tv_desc.setText(Html.fromHtml(desc.replaceFirst("#", "<strong><b>").replaceFirst("#", "</b></strong>")));
            } else {
                tv_desc.setText(desc);
            }

            // Any status other than "1" or "2" leaves the image set in the layout.
            if ("1".equals(item.status)) {
                iv_state.setImageResource(R.mipmap.iv_1212_state_waiting);
            } else if ("2".equals(item.status)) {
                iv_state.setImageResource(R.mipmap.iv_1212_state_doing);
            }
            // Runs after a vote response has been parsed. Code 1000 also swaps in the returned
            // desc using the same '#' bold rule; 1000, 1005 and 1010 all grey out and detach the
            // vote button with their own label, and any other code leaves the button live so the
            // user can vote again.
            OnResultListener listener = result -> {
                if (result == null) return;
                if (result.code == 1000) {
                    if (!TextUtils.isEmpty(result.desc)) {
                        if (result.desc.contains("#")) {
                            tv_desc.setText(Html.fromHtml(result.desc.replaceFirst("#", "<strong><b>").replaceFirst("#", "</b></strong>")));
                        } else {
                            tv_desc.setText(result.desc);
                        }
                    }
                    setBtnClickable(tv_btn_1, false, null);
                    tv_btn_1.setText("已投票");
                } else if (result.code == 1005) {
                    setBtnClickable(tv_btn_1, false, null);
                    tv_btn_1.setText("已投票");
                } else if (result.code == 1010) {
                    setBtnClickable(tv_btn_1, false, null);
                    tv_btn_1.setText("活动结束");
                }
            };
            // One handler serves the card and its three buttons; onVoteItemClick tells them apart
            // by view id.
            View.OnClickListener click = v -> onVoteItemClick(item, iv_state, vote_type, vote_category, listener, v);

            if (TextUtils.isEmpty(vote_type)) {
                tv_btn_1.setVisibility(View.GONE);
                tv_btn_2.setVisibility(View.GONE);
                tv_btn_3.setText("查看详情");
            } else if ("1".equals(item.is_part)) {
                tv_btn_1.setVisibility(View.VISIBLE);
                tv_btn_2.setVisibility(View.VISIBLE);
                if ("2".equals(item.status)) {
                    tv_btn_3.setText("查看排行");
                } else {
                    tv_btn_3.setText("查看详情");
                }
                tv_btn_2.setOnClickListener(click);

                if ("true".equals(item.is_vote)) {
                    tv_btn_1.setText("已投票");
                }
                // An already-voted card gets the disabled style with no listener; otherwise the
                // shared click handler is attached.
                setBtnClickable(tv_btn_1, !"true".equals(item.is_vote), click);
            } else {
                tv_btn_1.setVisibility(View.GONE);
                tv_btn_2.setVisibility(View.GONE);
                tv_btn_3.setText("查看详情");
            }
            tv_btn_3.setOnClickListener(click);
            // Taps on the card body fall into the default branch of onVoteItemClick, the same
            // branch as the third button.
            view.setOnClickListener(click);

            container.addView(view, params);
        }
    }

    public void onVoteItemClick(Active active, ImageView iv_state, String vote_type, String vote_category, OnResultListener listener, View v) {
        switch (v.getId()) {
            case R.id.tv_btn_1212_1:
                if ("1".equals(active.status)) {
                    iv_state.setImageResource(R.mipmap.iv_1212_state_waiting);
                    // Before voting opens, passing false keeps the left button visible, and the
                    // right button leads to alert_url.
                    show1212Dialog(false, "投票未开始", active.alert_content, "查看候选名单", "再逛逛", active.alert_url);
                } else if ("2".equals(active.status)) {
                    // The ids arrive as strings and are converted with CollectionUtil.toInt,
                    // passing 0 as the fallback; the vote itself waits for the captcha.
                    showDialog(CollectionUtil.toInt(active.activity_id, 0), CollectionUtil.toInt(active.vote_id, 0), vote_type, vote_category,active.rank_url, listener);
                }
                break;
            case R.id.tv_btn_1212_2:
                lapiao(active.share);
                break;
            default:
                // This case combines three conditions: vote mode, status "2" and participation;
                // any other card opens its plain url.
                if (!TextUtils.isEmpty(vote_type) && "2".equals(active.status) && "1".equals(active.is_part)) {
                    IntentUtils.redirectOperate(context, active.rank_url, true);
                } else {
                    IntentUtils.redirectOperate(context, active.url, true);
                }
                break;
        }
    }

    /**
     * Switches between two looks; the disabled look also sets the listener to null, so the click
     * argument is only used when clickable is true.
     */
    private void setBtnClickable(TextView btn, boolean clickable, View.OnClickListener click) {
        if (clickable) {
            btn.setBackgroundResource(R.drawable.shape_ffdfb2_ffbc7a);
            btn.setOnClickListener(click);
            btn.setTextColor(context.getResources().getColor(R.color.color_040d44));
        } else {
            btn.setBackgroundResource(R.drawable.shape_eff0f7_a3a6b1);
            btn.setOnClickListener(null);
            btn.setTextColor(context.getResources().getColor(R.color.color_606366));
        }
    }

    /**
     * A null share bean does nothing. The dialog is created once and reused, and it is shown only
     * after setmPersonVoteShareBean has supplied the base bean, which is updated with this card's
     * share data.
     */
    private void lapiao(Sharebean bean) {
        if (null == bean) return;
        if (null == mCompanyVoteShareDialog) {
            mCompanyVoteShareDialog = new VoteShareDialog(mActivity);
        }
        if (null != mPersonVoteShareBean) {
            mPersonVoteShareBean.setmSharebean(bean);
            mCompanyVoteShareDialog.setData(mPersonVoteShareBean);
            mCompanyVoteShareDialog.show();
        }
    }

    private void vote(String token, int activity_id, int vote_id, String vote_type, String vote_category, String rank_url, OnResultListener listener) {
        showLoading();
        HttpRequest request = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject resp) {
                JSONObject result = GsonUtil.parseDataObject(resp);
                // An empty or missing data object returns here before any dialog or listener call,
                // so the card keeps its current state.
                if (null == result || result.length() == 0) return;
                VoteBean bean = GsonUtil.parseDataByGson(result, VoteBean.class);
                if (null == bean) {
                    // A data object that cannot be mapped to VoteBean gets the generic failure
                    // overlay and never reaches the listener.
                    show1212Dialog(true, "投票失败", "很抱歉，投票失败\n请刷新页面再试一次", "重投一次", "", "");
                    return;
                }
                if (bean.code == 1000) {
                    show1212Dialog(true, "投票成功", bean.message, "查看排行", "", rank_url);
                } else if (bean.code == 1005) {
                    show1212Dialog(true, "投票失败", bean.message, "知道了", "", "");
                } else if (bean.code == 1010) {
                    show1212Dialog(true, "投票截止", bean.message, "查看排行", "", rank_url);
                } else {
                    show1212Dialog(true, "投票失败", bean.message, "重投一次", "", "");
                }
                // Called after the overlay for every parsed bean, including codes with no branch
                // above, so the card and the overlay agree.
                listener.onResult(bean);
            }

            @Override
            public void onComplete() {
                showContent();
            }

            @Override
            public boolean onFailure(String code, String error) {
                // The listener is not called on failure, so the vote button stays clickable for
                // another try.
                show1212Dialog(true, "投票失败", "很抱歉，投票失败\n请刷新页面再试一次", "重投一次", "", "");
                return true;
            }
        });
        // The captcha token travels with the vote; vote_type and vote_category are sent under the
        // person keys as given.
        request.addParam("dx_token", token);
        request.addParam("person_id", vote_type);
        request.addParam("person_name", vote_category);
        request.addParam("vote_id", vote_id);
        request.addParam("activity_id", activity_id);
        request.addParam("source", "android");
        request.post("v2/active/vote");
    }

    /**
     * A new CaptchaDialog is built on every call; the vote request is sent only from its success
     * callback.
     */
    public void showDialog(int activity_id, int vote_id, String vote_type, String vote_category,String rank_url, OnResultListener listener) {
        CaptchaDialog dialog = new CaptchaDialog(context);
        dialog.setOnDismissListener(dialog1 -> {
        });
        dialog.setOnCaptchaListener((view, code, msg) -> {
            switch (code) {
                // After a passed captcha, the returned token starts the vote and the captcha
                // closes; any other result code is ignored and the dialog stays open.
                case DXCAPTCHA_SUCCESS:
                    vote(msg.get("token"), activity_id, vote_id, vote_type, vote_category, rank_url, listener);
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        });
        dialog.init("YOUR_CAPTCHA_APP_ID", getConfig(), 80);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    // configuration for the captcha widget
    public HashMap<String, Object> getConfig() {
        // Fresh maps are built on each call, so callers may change the result; the style and
        // language override maps are left empty.
        HashMap<String, String> customStyle = new HashMap<>();
        HashMap<String, Object> customLanguage = new HashMap<>();
        HashMap<String, Object> config = new HashMap<>();
        config.put("customLanguage", customLanguage);
        config.put("customStyle", customStyle);
        config.put("language", "cn");
        config.put("logoLink", false);
        return config;
    }

    /**
     * Implemented by the per-card lambda in addView and passed through showDialog and vote, so a
     * response updates only the card that was tapped.
     */
    interface OnResultListener {
        void onResult(VoteBean result);
    }
}
