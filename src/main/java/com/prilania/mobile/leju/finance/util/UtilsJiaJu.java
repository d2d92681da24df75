/*
 * Builds activity cards into a LinearLayout and runs an in-page vote flow whose overlays are views
 * laid over the host RelativeLayout. addView inflates one card per Active and wires its buttons.
 * The vote button opens a captcha through showDialog; its success token goes to vote, which posts
 * the request with a loading overlay shown until completion. vote then shows a result overlay
 * through show1212Dialog and hands the parsed VoteBean to that card's OnResultListener so the
 * button can be restyled. When the server asks for an identity, showChooseIdentityDialog lists the
 * choices and chooseIdentity posts the pick. Overlay views are inflated once, reused, and tracked
 * by boolean flags.
 */
package com.prilania.mobile.leju.finance.util;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.Active;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.home.adapter.ChooseIdentityAdapter;
import com.prilania.mobile.leju.finance.home.bean.PersonVoteShareBean;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.personage.CaptchaDialog;
import com.prilania.mobile.leju.finance.personage.ShareDialog;
import com.prilania.mobile.leju.finance.personage.bean.VoteBean;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UtilsJiaJu {
    private Context context;
    private Activity mActivity;
    private RelativeLayout root;
    private RelativeLayout.LayoutParams mLoadParams;
    private PersonVoteShareBean mPersonVoteShareBean;
    /**
     * Inflated lazily on the first show1212Dialog call and reused afterwards, so text and
     * visibility set by one call persist into the next unless overwritten.
     */
    private View item1212;
    private View chooseIdentity;
    /**
     * Set true when the confirm overlay is added to root and false whenever either button or
     * dismissDialog removes it.
     */
    private boolean isShowDialog = false;
    private boolean isShowChooseIdentityDialog = false;
    private LoadLayout loadLayout;
    private ShareDialog mCompanyVoteShareDialog;

    public UtilsJiaJu(Context context, RelativeLayout root) {
        this.context = context;
        // The constructor casts the context, so it must be an Activity or this throws
        // ClassCastException.
        this.mActivity = (Activity) context;
        this.root = root;
    }

    /**
     * Fills the shared confirm overlay and lays it over root at full size. The right button
     * removes the overlay and, if url is non-empty, redirects through IntentUtils. The left and
     * close buttons only remove it. With isLeft true the left button is hidden, so the overlay
     * offers a single action.
     */
    public void show1212Dialog(boolean isLeft, String title, String desc, String rightTvName, String leftTvName, String url) {
        if (item1212 == null) {
            item1212 = View.inflate(context, R.layout.dialog_1212_confirm, null);
        }

        // One listener serves all three buttons and branches on the clicked view's id. The close
        // and left cases share one branch.
        View.OnClickListener m = (view) -> {
                    switch (view.getId()) {
                        case R.id.dialog_1212_btn_left:
                        case R.id.dialog_1212_close:
                            root.removeView(item1212);
                            isShowDialog = false;
                            break;
                        case R.id.dialog_1212_btn_right:
                            if (!TextUtils.isEmpty(url)) {
                                IntentUtils.redirectOperate(context, url, true);
                            }
                            root.removeView(item1212);
                            isShowDialog = false;
                            break;
                    }
                }
        ;
        item1212.findViewById(R.id.dialog_1212_close).setOnClickListener(m);
        TextView tvTitle = (TextView) item1212.findViewById(R.id.dialog_1212_title);
        TextView tvDesc = (TextView) item1212.findViewById(R.id.dialog_1212_desc);
        TextView tvLeft = (TextView) item1212.findViewById(R.id.dialog_1212_btn_left);
        TextView tvRight = (TextView) item1212.findViewById(R.id.dialog_1212_btn_right);
        tvTitle.setText(title);
        tvDesc.setText(desc);
        tvLeft.setOnClickListener(m);
        tvRight.setOnClickListener(m);
        if (isLeft) {
            tvLeft.setVisibility(View.GONE);
        } else {
            tvLeft.setText(leftTvName);
        }
        tvRight.setText(rightTvName);
        // ViewGroup.addView throws IllegalStateException for a child that already has a parent, so
        // the overlay must be detached from root before this method is called again.
        root.addView(item1212, new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        isShowDialog = true;
    }

    /**
     * Removes the confirm overlay and clears the flag. Any exception from the removal is
     * swallowed, leaving the flag unchanged in that case.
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
     * Shows the identity picker after a vote whose response set need_identity to "1". The list
     * adapter is rebuilt from voteBean.identity on every call, while the inflated picker view is
     * reused.
     */
    public void showChooseIdentityDialog(VoteBean voteBean, String rankUrl) {
        if (chooseIdentity == null) {
            chooseIdentity = View.inflate(context, R.layout.dialog_choose_identity_confirm, null);
        }
        MyFullListView listView = (MyFullListView) chooseIdentity.findViewById(R.id.mListView);
        ChooseIdentityAdapter adapter = new ChooseIdentityAdapter(mActivity, voteBean.identity);
        listView.setAdapter(adapter);
        // Closing the picker still leads to the vote-success overlay with rankUrl, so skipping the
        // identity choice does not lose the result message. Confirming removes the picker and
        // hands the chosen id to chooseIdentity.
        View.OnClickListener m = (view) -> {
                    switch (view.getId()) {
                        case R.id.dialog_close:
                            root.removeView(chooseIdentity);
                            isShowChooseIdentityDialog = false;
                            show1212Dialog(true, "投票成功", voteBean.message, "查看排行", "", rankUrl);
                            break;
                        case R.id.dialog_confirm:
                            if (adapter != null) {
                                String selectedId = adapter.getSelectedId();
                                // An empty id or "-1" counts as no selection; a toast is shown and
                                // the picker stays open.
                                if (TextUtils.isEmpty(selectedId) || "-1".equals(selectedId)) {
                                    ToastUtils.getInstance().showToast(mActivity, "请确认身份！");
                                } else {
                                    root.removeView(chooseIdentity);
                                    isShowChooseIdentityDialog = false;
                                    chooseIdentity(voteBean, rankUrl, selectedId);
                                }
                            }
                            break;
                    }
                }
        ;
        chooseIdentity.findViewById(R.id.dialog_close).setOnClickListener(m);
        FrameLayout dialog_close = (FrameLayout) chooseIdentity.findViewById(R.id.dialog_close);
        TextView dialog_confirm = (TextView) chooseIdentity.findViewById(R
                .id.dialog_confirm);
        // This replaces the listener set on the same close view a few lines above with the same
        // listener.
        dialog_close.setOnClickListener(m);
        dialog_confirm.setOnClickListener(m);
        root.addView(chooseIdentity, new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        isShowChooseIdentityDialog = true;
    }

    /**
     * Lazily inflates the loading layout. The load layout's parent, the inflated root view, is
     * what gets attached to root. Its empty click listener consumes taps so views underneath
     * cannot be clicked while loading.
     */
    private void showLoading() {
        if (loadLayout == null) {
            View view = View.inflate(context, R.layout.loading, null);
            loadLayout = (LoadLayout) view.findViewById(R.id.load_layout);
            view.setOnClickListener((view1) -> {
            });
        }
        if (mLoadParams == null) {
            mLoadParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        loadLayout.showLoading();

        // If the loading view is still attached from an earlier call, addView throws; the
        // exception is swallowed and the existing overlay stays.
        try {
            root.addView((View) loadLayout.getParent(), mLoadParams);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the spinner and detaches its parent view from root. Before showLoading has ever run,
     * this does nothing.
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
     * Appends one card per Active to container. A card's buttons depend on whether personId is
     * empty, the active's is_part flag, and its status and is_vote values.
     */
    public void addView(LinearLayout container, List<Active> activeList, String personId, String
            personName) {
        // The card height is 82dp rounded to pixels: at density 2.0 it is 164 + 0.5 = 164.5,
        // truncated to 164. The 15dp and 5dp margins are truncated without rounding, so 2.0 gives
        // 30 and 10 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, (int) (LejuApplication.density * 82.0F + 0.5F));
        params.leftMargin = (int) (LejuApplication.density * 15);
        params.rightMargin = (int) (LejuApplication.density * 15);
        params.bottomMargin = (int) (LejuApplication.density * 5);
        for (Active active : activeList) {
            View item = View.inflate(context, R.layout.item_jiaju_active, null);
            FrameLayout bannerLayout = (FrameLayout) item.findViewById(R.id.banner_layout);
            ImageView ivLogo = (ImageView) item.findViewById(R.id.iv_logo_1212);
            ImageView ivState = (ImageView) item.findViewById(R.id.iv_state_1212);
            TextView tvTitle = (TextView) item.findViewById(R.id.tv_title_1212);
            TextView tvDesc = (TextView) item.findViewById(R.id.tv_desc_1212);
            TextView tvBtn1 = (TextView) item.findViewById(R.id.tv_btn_1212_1);
            TextView tvBtn2 = (TextView) item.findViewById(R.id.tv_btn_1212_2);
            TextView tvBtn3 = (TextView) item.findViewById(R.id.tv_btn_1212_3);
            tvTitle.setText(active.title);

            String desc = active.desc;
            if (TextUtils.isEmpty(desc)) {
                tvDesc.setText("");
            } else {
                // The first two '#' characters become opening and closing bold tags before HTML
                // parsing. For example, "Ranked #3# today" renders "3" in bold. With only one '#',
                // just the opening tag is inserted.
                if (desc.contains("#")) {
                    CharSequence charSequence = Html.fromHtml(desc.replaceFirst("#", "<strong><b>")
                            .replaceFirst("#", "</b></strong>"));
                    tvDesc.setText(charSequence);
                } else {
                    tvDesc.setText(desc);
                }
            }
            // Status "1" shows the waiting badge and "2" the in-progress badge. Other values leave
            // the image from the layout.
            if ("1".equals(active.status)) {
                ivState.setImageResource(R.mipmap.iv_1212_state_waiting);
            } else if ("2".equals(active.status)) {
                ivState.setImageResource(R.mipmap.iv_1212_state_doing);
            }
            // Applied after a vote response for this card only. Code 1000 replaces the description
            // using the same '#' bolding and disables the vote button. Code 1005 also disables it,
            // and code 1010 disables it with an ended label. Other codes leave the button usable.
            OnResultListener listener = (votebean) -> {
                if (votebean == null) {
                    return;
                }
                if (votebean.code == 1000) {
                    if (!TextUtils.isEmpty(votebean.desc)) {
                        if (votebean.desc.contains("#")) {
                            CharSequence charSequence = Html.fromHtml(votebean.desc.replaceFirst
                                    ("#", "<strong><b>").replaceFirst("#", "</b></strong>"));
                            tvDesc.setText(charSequence);
                        } else {
                            tvDesc.setText(votebean.desc);
                        }
                    }
                    setBtnClickable(tvBtn1, false, null);
                    tvBtn1.setText("已投票");
                } else if (votebean.code == 1005) {
                    setBtnClickable(tvBtn1, false, null);
                    tvBtn1.setText("已投票");
                } else if (votebean.code == 1010) {
                    setBtnClickable(tvBtn1, false, null);
                    tvBtn1.setText("活动结束");
                }
            };
            // Handles the banner, the vote button, the lapiao button, and, through the default
            // branch, the third button.
            View.OnClickListener m = view -> {
                switch (view.getId()) {
                    case R.id.banner_layout:
                        IntentUtils.redirectOperate(context, active.url, true);
                        break;

                    case R.id.tv_btn_1212_1://投票

                        // Before the vote opens, tapping vote shows the not-started overlay with
                        // both buttons. Its right button goes to active.alert_url.
                        if ("1".equals(active.status)) { //未开始
                            ivState.setImageResource(R.mipmap.iv_1212_state_waiting);
                            show1212Dialog(false, "投票未开始", active.alert_content, "查看候选名单", "再逛逛",
                                    active.alert_url);
                        } else if ("2".equals(active.status)) { //进行中
                            // activity_id and vote_id fall back to 0 when they cannot be converted
                            // to int.
                            showDialog(CollectionUtil.toInt(active.activity_id, 0), CollectionUtil.toInt(active.vote_id, 0), personId, personName,
                                    active.rank_url, listener);
                        }
                        break;

                    case R.id.tv_btn_1212_2://拉票
                        lapiao(active.share);
                        break;

                    default:
                        // The third button opens the ranking only for a logged-in person whose
                        // activity is in progress and joined. In every other case it opens the
                        // activity URL.
                        if (!TextUtils.isEmpty(personId) && "2".equals(active.status) && "1".equals(active.is_part)) { //进行中
                            IntentUtils.redirectOperate(context, active.rank_url, true);
                        } else {
                            IntentUtils.redirectOperate(context, active.url, true);
                        }
                        break;
                }
            };
            // With no personId, only the details button is shown, and the vote and lapiao buttons
            // are hidden.
            if (TextUtils.isEmpty(personId)) {
                tvBtn1.setVisibility(View.GONE);
                tvBtn2.setVisibility(View.GONE);
                tvBtn3.setText("查看详情");
            } else {

                if ("1".equals(active.is_part)) {//参加
                    tvBtn1.setVisibility(View.VISIBLE);
                    tvBtn2.setVisibility(View.VISIBLE);
                    if ("2".equals(active.status)) {//进行中
                        tvBtn3.setText("查看排行");
                    } else {
                        tvBtn3.setText("查看详情");
                    }
                    tvBtn2.setOnClickListener(m);

                    if ("true".equals(active.is_vote)) {
                        tvBtn1.setText("已投票");
                    }
                    // The vote listener is attached only when is_vote is not "true". An
                    // already-voted card therefore has a grey, inert button.
                    setBtnClickable(tvBtn1, !"true".equals(active.is_vote), m);
                } else {//没参加
                    tvBtn1.setVisibility(View.GONE);
                    tvBtn2.setVisibility(View.GONE);
                    tvBtn3.setText("查看详情");
                }
            }
            tvBtn3.setOnClickListener(m);
            bannerLayout.setOnClickListener(m);
            container.addView(item, params);
        }

    }

    /**
     * Swaps the background, the text colour and the click listener together. Passing false clears
     * the listener regardless of the m argument.
     */
    private void setBtnClickable(TextView tv, boolean clickable, View.OnClickListener m) {
        if (clickable) {
            tv.setBackgroundResource(R.drawable.shape_ffdfb2_ffbc7a);
            tv.setOnClickListener(m);
            tv.setTextColor(context.getResources().getColor(R.color.color_040d44));
        } else {
            tv.setBackgroundResource(R.drawable.shape_eff0f7_a3a6b1);
            tv.setOnClickListener(null);
            tv.setTextColor(context.getResources().getColor(R.color.color_606366));
        }
    }

    /**
     * Shows the share dialog only when both the active's Sharebean and the bean from
     * setmPersonVoteShareBean are present. Each call writes the active's Sharebean into that
     * shared bean before handing it to the dialog.
     */
    private void lapiao(Sharebean sharebean) {
        if (sharebean == null) {
            return;
        }
        if (mCompanyVoteShareDialog == null) {
            // One ShareDialog is created on first use and reused for every card.
            mCompanyVoteShareDialog = new ShareDialog(mActivity);
        }
        if (mPersonVoteShareBean != null) {
            mPersonVoteShareBean.setmSharebean(sharebean);
            mCompanyVoteShareDialog.setShareData(mPersonVoteShareBean);
            mCompanyVoteShareDialog.show();
        }
    }


    /**
     * Callback through which vote reports the parsed response back to the card that started it.
     */
    interface OnResultListener {
        void onResult(VoteBean votebean);
    }

    /**
     * Posts the vote with the captcha token. showLoading runs first, and onComplete removes the
     * loading overlay again.
     */
    private void vote(String dx_token, int activity_id, int vote_id, String person_id, String
            person_name, String rankUrl, OnResultListener listener) {
        showLoading();
        HttpRequest httpRequest = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                VoteBean votebean;
                JSONObject dataObject = GsonUtil.parseDataObject(response);
                // An empty or missing data object returns without showing an overlay or calling
                // the listener.
                if (dataObject == null || dataObject.length() == 0) {
                    return;
                }

                votebean = GsonUtil.parseDataByGson
                        (dataObject, VoteBean.class);
                if (votebean == null) {
                    show1212Dialog(true, "投票失败", "很抱歉，投票失败\n请刷新页面再试一次", "重投一次", "",
                            "");
                    return;
                } else if (votebean.code == 1000) {
                    if ("1".equals(votebean.need_identity)) {
                        showChooseIdentityDialog(votebean, rankUrl);
                    } else {
                        show1212Dialog(true, "投票成功", votebean.message, "查看排行", "", rankUrl);
                    }
                } else if (votebean.code == 1005) {
                    show1212Dialog(true, "投票失败", votebean.message, "知道了", "", "");
                } else if (votebean.code == 1010) {
                    show1212Dialog(true, "投票截止", votebean.message, "查看排行", "", rankUrl);
                } else {
                    show1212Dialog(true, "投票失败", votebean.message, "重投一次", "", "");
                }
                // Reached for every non-null parsed bean, so the card is updated whichever result
                // overlay was shown.
                listener.onResult(votebean);
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                show1212Dialog(true, "投票失败", "很抱歉，投票失败\n请刷新页面再试一次", "重投一次", "", "");
                return true;
            }

            @Override
            public void onComplete() {
                showContent();
            }

        });

        // vote_id and activity_id are sent as the int values parsed in addView, including the 0
        // fallback.
        httpRequest.addParam("dx_token", dx_token);
        httpRequest.addParam("person_id", person_id);
        httpRequest.addParam("person_name", person_name);
        httpRequest.addParam("vote_id", vote_id);
        httpRequest.addParam("activity_id", activity_id);
        httpRequest.addParam("source", "android");
        httpRequest.post("v2/active/vote");
    }

    /**
     * Posts the chosen identity id, passed in as need_identity, together with the log id from the
     * vote response. Once the request completes, the loading overlay is removed and the
     * vote-success overlay is shown with rankUrl.
     */
    private void chooseIdentity(VoteBean votebean, String rankUrl, String need_identity) {
        showLoading();
        HttpRequest httpRequest = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return true;
            }

            @Override
            public void onComplete() {
                showContent();
                show1212Dialog(true, "投票成功", votebean.message, "查看排行", "", rankUrl);
            }
        });

        httpRequest.addParam("identity_id", need_identity);
        httpRequest.addParam("log_id", votebean.log_id);
        httpRequest.post("v2/active/selectIdentity");
    }

    /**
     * Opens a captcha dialog for one vote. Only the DXCAPTCHA_SUCCESS event is acted on: its
     * "token" entry is passed to vote, and the dialog is then dismissed. Every call creates a new
     * CaptchaDialog, so the isShowing check applies only to that new instance.
     */
    public void showDialog(int activity_id, int vote_id, String
            person_id, String person_name, String rankUrl, OnResultListener listener) {
        final CaptchaDialog dialog = new CaptchaDialog(context);
        dialog.setOnDismissListener(dialog1 -> {
        });
        String id = "YOUR_CAPTCHA_APP_ID";
        dialog.setOnCaptchaListener((captcha, event, token) -> {
            switch (event) {
                case DXCAPTCHA_SUCCESS:
                    //token:captcha验证通过时返回token
                    //dismiss 关闭验证码图片
                    vote(token.get("token"), activity_id, vote_id, person_id,
                            person_name, rankUrl, listener);
                    dialog.dismiss();
                    break;
            }
        });
        dialog.init(id, getConfig(), 80);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Builds the captcha configuration: empty custom language and style maps, language "cn", and
     * logoLink turned off.
     */
    public HashMap<String, Object> getConfig() {
        HashMap<String, String> customLanugage = new HashMap<>();
        HashMap<String, String> customStyle = new HashMap<>();
        HashMap<String, Object> config = new HashMap<>();

        config.put("customLanguage", customLanugage);
        config.put("customStyle", customStyle);
        //提示语言
        config.put("language", "cn");
        config.put("logoLink", false);
        return config;
    }
}
