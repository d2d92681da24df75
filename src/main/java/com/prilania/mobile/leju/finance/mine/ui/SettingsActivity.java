/*
 * Runs the app settings screen: a switch for receiving IM push messages, a picker for the
 * receive-time window, links to privacy, about-us and a company licence page, and log-out.
 * createDataView inflates the layout once, initListener binds views with ButterKnife and restores
 * the saved window from SharedPrefUtil, and then onStatusChanged requests the licence data.
 * onClick handles every tap, including the confirm button of the bottom log-out dialog. That
 * button clears user, certification and tracking state, logs IM in again under the device id and
 * finishes with result 256.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralratra.chat.EIMManager;
import com.ralratra.chat.utils.EIMSPData;
import com.ralratra.chat.utils.IMDeviceInfo;
import com.prilania.cysdk.collection.Tracker;
import com.prilania.mobile.leju.finance.AppEventHub;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.WebViewActivity;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.certification.Certification;
import com.prilania.mobile.leju.finance.mine.bean.CompanyLicenceBean;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.prilania.mobile.leju.finance.view.timeselector.TimeSelectorDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.debug_tv)
    TextView debugTv;
    @BindView(R.id.cb_switch)
    public CheckBox cbSwitch;
    @BindView(R.id.rl_set_time)
    public RelativeLayout mRLSetTime;
    @BindView(R.id.rl_user_privacy)
    public RelativeLayout rl_user_privacy;
    @BindView(R.id.tv_receive)
    public TextView tvReceive;
    @BindView(R.id.tv_receive_time)
    public TextView tvReceiveTime;
    @BindView(R.id.ll_log_out)
    public LinearLayout mLLLogOut;
    @BindView(R.id.company_lience_layout)
    public LinearLayout company_lience_layout;
    @BindView(R.id.imid_layout)
    public LinearLayout imid_layout;
    @BindView(R.id.imid_text)
    public EditText imid_text;

    /**
     * Set by the licence request in onStatusChanged; onClick checks status and url again before
     * opening the page, so a tap before the reply arrives does nothing.
     */
    CompanyLicenceBean licenceBean;

    private View rootView;
    private Context context;

    //接收消息开始的 index 对应时间
    private int receiveStartIndex = 0;
    //接收消息结束的 index 对应时间
    private int receiveEndIndex = 0;
    /**
     * Labels "0点" to "24點" style entries, 25 per list, filled by initTimeOptions; the stored
     * indices select from these lists, so index 7 is the eighth label.
     */
    protected ArrayList<String> startTimeItems = new ArrayList<>();
    protected ArrayList<String> endTimeItems = new ArrayList<>();
    private TimeSelectorDialog timeSelector = null;

    /**
     * Stores the picked indices in fields and in SharedPrefUtil under the same keys initListener
     * reads, then refreshes the label by formatting m_set_time with both indices, e.g. 7 and 22.
     */
    TimeSelectorDialog.Listener timeSelectorListener = new TimeSelectorDialog.Listener() {
        @Override
        public void onTimeSelected(int startTimeIndex, int endTimeIndex) {
            receiveStartIndex = startTimeIndex;
            receiveEndIndex = endTimeIndex;
            String showText = String.format(getString(R.string.m_set_time), receiveStartIndex, receiveEndIndex);
            tvReceiveTime.setText(showText);
            //存储到本地
            SharedPrefUtil.put("com.ralsanex.finance.M_RECEIVE_START_INDEX", receiveStartIndex);
            SharedPrefUtil.put("com.ralsanex.finance.M_RECEIVE_END_INDEX", receiveEndIndex);
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected View createDataView() {
        if (rootView == null) {
            context = this;
            rootView = View.inflate(this, R.layout.activity_settings, null);
            initListener();
            // Fires the licence request right after binding; onStatusChanged does not use the
            // status argument.
            onStatusChanged(1);
        }

        return rootView;
    }

    @Override
    protected void initListener() {
        if (rootView == null) {
            return;
        }
        // The @BindView fields are null until this call, so every line below depends on it.
        ButterKnife.bind(this, rootView);
        initTimeOptions();

        setDividerVisible(true);
        setTitleText(getString(R.string.m_app_settings));
        //接收消息
        boolean receivePush = EIMSPData.isReceivePush();
        cbSwitch.setChecked(receivePush);
        // The listener is attached after setChecked, so restoring the saved value does not fire
        // it; the label colour and the time row's listener start as set here whatever the saved
        // state.
        cbSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> updateReceivePush(buttonView, isChecked));
        mRLSetTime.setOnClickListener(this::onClick);
        rl_user_privacy.setOnClickListener(this::onClick);
        company_lience_layout.setOnClickListener(this::onClick);

        // 7 and 22 are used when nothing has been saved yet.
        receiveStartIndex = SharedPrefUtil.get("com.ralsanex.finance.M_RECEIVE_START_INDEX", 7);
        receiveEndIndex = SharedPrefUtil.get("com.ralsanex.finance.M_RECEIVE_END_INDEX", 22);
        String showText = String.format(getString(R.string.m_set_time), receiveStartIndex, receiveEndIndex);
        tvReceiveTime.setText(showText);
        timeSelector = new TimeSelectorDialog(context);
        timeSelector.setListener(timeSelectorListener);
        rootView.findViewById(R.id.rl_about_us).setOnClickListener(this);
        rootView.findViewById(R.id.ll_log_out).setOnClickListener(this);

        UserBean.getInstance();
        // The IM id row is always hidden on this screen.
        imid_layout.setVisibility(View.GONE);
    }

    private void updateReceivePush(CompoundButton buttonView, boolean isChecked) {
        updateReceiveColor(isChecked);
        EIMSPData.setReceivePush(isChecked);
    }

    /**
     * Hides the licence row first, then posts to the licence endpoint; the row appears only if the
     * parsed CompanyLicenceBean has data.status "1" and a non-empty url. A parse exception is
     * printed and leaves the row hidden, and onFailure changes nothing.
     */
    @Override
    protected void onStatusChanged(int status) {
        company_lience_layout.setVisibility(View.GONE);
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // The reply can arrive after the activity is closed, so no view is touched then.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                try {
                    licenceBean = GsonUtil.parseDataByGson(response, CompanyLicenceBean.class);
                    if (licenceBean != null) {
                        CompanyLicenceBean.LicenceDataBean data = licenceBean.data;
                        if (data != null) {
                            if ("1".equals(data.status) && !TextUtils.isEmpty(data.url)) {
                                company_lience_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(String statusCode, String statusInfo) {
                return false;
            }

            @Override
            public void onComplete() {
            }
        });
        String destUrl = "v32/api/license";
        httpRequest.post(destUrl);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.company_lience_layout:

                if (licenceBean != null) {
                    CompanyLicenceBean.LicenceDataBean data = licenceBean.data;
                    if (data != null) {
                        if ("1".equals(data.status) && !TextUtils.isEmpty(data.url)) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", data.url);
                            intent.putExtra("isShowRight", false);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case R.id.ll_log_out:
                showLogOutDialog(this);
                break;
            case R.id.rl_set_time:
                // Options are set again on each open so the dialog starts from the current
                // indices.
                timeSelector.setOptions(startTimeItems, receiveStartIndex, endTimeItems, receiveEndIndex);
                timeSelector.show(SettingsActivity.this, getWindow().getDecorView());
                break;
            case R.id.rl_user_privacy:
                startActivity(new Intent(context, UserPrivacyActivity.class));
                break;
            // Reached from showLogOutDialog, whose confirm button passes its own view here. It
            // clears the last-followed key, broadcasts "intent_logout_success", wipes UserBean and
            // certification, resets AppEventHub visibility and index to 0 and sets result 256. The
            // tracker and IM calls are wrapped so that an exception there still lets finish() run.
            case R.id.dialog_log_out:
                //清空最后浏览资讯
                SharedPrefUtil.put("com.ralsanex.finance.M_LATEST_FOLLOW", "");
                //退出登录
                context.sendBroadcast(new Intent("intent_logout_success"));

                UserBean.getInstance().clean();
                Certification.clearCertification();
                AppEventHub.getInstance().dispatchVisibility(false);
                AppEventHub.getInstance().dispatchIndex(0);
                setResult(256);
                try {
                    Tracker.setUid("");
                    EIMManager.INST.disconnect();
                    // IM is logged in again with the device's unique id in place of the user's IM
                    // id.
                    EIMManager.INST.login(IMDeviceInfo.getUniqueID());
                } catch (Exception e) {

                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Turning push off also removes the time row's click listener, so the window can only be
     * edited while receiving is on.
     */
    private void updateReceiveColor(boolean isChecked) {
        if (isChecked) {
            tvReceive.setTextColor(getResources().getColor(R.color.common_color_01));
            mRLSetTime.setOnClickListener(this::onClick);
        } else {
            tvReceive.setTextColor(getResources().getColor(R.color.common_color_04));
            mRLSetTime.setOnClickListener(null);
        }

    }

    /**
     * Builds a dialog with the AlertSheetDialog style, anchored bottom-left. Both buttons pass
     * their own view to onClickListener, which is this activity's onClick, and then dismiss. The
     * cancel id has no case in onClick and falls to default, so cancel only closes the dialog.
     */
    private void showLogOutDialog(View.OnClickListener onClickListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_log_out, null);
        AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.AlertSheetDialog).create();
        view.findViewById(R.id.dialog_log_out).setOnClickListener(button -> {
            SettingsActivity.confirmLogOut(onClickListener, dialog, button);
        });
        view.findViewById(R.id.dialog_cancel).setOnClickListener(button -> {
            SettingsActivity.cancelLogOut(onClickListener, dialog, button);
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // The custom view is attached after show() with a width equal to metrics.widthPixels, e.g.
        // 1080 px on a screen 1080 px wide.
        dialog.setContentView(view, layoutParams);
    }

    /**
     * The tapped button goes to the listener before dismiss, so log-out runs while the dialog is
     * still showing.
     */
    private static void confirmLogOut(View.OnClickListener onClickListener, AlertDialog dialog, View button) {
        onClickListener.onClick(button);
        dialog.dismiss();
    }

    private static void cancelLogOut(View.OnClickListener onClickListener, AlertDialog dialog, View button) {
        onClickListener.onClick(button);
        dialog.dismiss();
    }

    /**
     * Appends 25 labels to each list instead of replacing them, and relies on initListener running
     * once, which the rootView check in createDataView ensures.
     */
    private void initTimeOptions() {

        for (int i = 0; i <= 24; i++) {
            startTimeItems.add(String.valueOf(i) + "点");
        }
        for (int i = 0; i <= 24; i++) {
            endTimeItems.add(String.valueOf(i) + "点");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds against the activity's own window; initListener binds the same fields again from
        // rootView.
        ButterKnife.bind(this);
    }

}
