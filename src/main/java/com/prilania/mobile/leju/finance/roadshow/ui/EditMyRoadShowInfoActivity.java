/*
 * Lets the user edit one field of a road-show application record and post the whole record back to
 * the server. initData reads the record and a field index from the launching Intent, and
 * initListener shows that field's label and current value. The save click writes the edited text
 * into the same record object, then submitInfo posts every field of it. mLoading blocks
 * overlapping submissions, and on success a confirmation dialog stays for two seconds before the
 * activity returns RESULT_OK and finishes.
 */
package com.prilania.mobile.leju.finance.roadshow.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.roadshow.bean.MyRoadShowtBean;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import org.json.JSONObject;

/**
 * 修改我的路演信息界面
 */
public class EditMyRoadShowInfoActivity extends BaseActivity {
    /**
     * Assigned by EditMyRoadShowInfoActivity_ViewBinding from the layout; it is hidden once the
     * save request succeeds.
     */
    @BindView(R.id.load_layout)
    protected LoadLayout loadLayout;
    @BindView(R.id.back)
    public ImageView mBack;
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.content_text)
    public EditText content_text;
    @BindView(R.id.save_bt)
    public TextView save_bt;
    /**
     * Set to the application context in initData and used for the empty-content toast and the HTTP
     * request.
     */
    public Context mContext;
    /**
     * True while a save request is pending; submitInfo returns early while it is set, and the
     * success, completion and failure callbacks clear it.
     */
    private boolean mLoading;
    /**
     * Record passed in under "parameter_key"; edits are written into this same object before
     * posting, and when it is null no value is shown and save does nothing.
     */
    MyRoadShowtBean.MyRoadShowListBean mInfo = null;
    /**
     * Index of the field being edited, read from the "type" extra and matched against InfoType
     * values; it stays -1 when absent, which leaves the title and text untouched.
     */
    private int mType = -1;

    /**
     * Pairs each editable field with its title label and the integer index that callers pass as
     * the "type" extra.
     */
    public enum InfoType {
        MOBILE("报名手机号", 0),
        COMPANYNAME("公司全称", 1),
        NAME("姓名", 2),
        POSITION("职位", 3);

        private String label;
        private int value = 0;

        private InfoType(String label, int value) {
            this.label = label;
            this.value = value;
        }

        /**
         * Scans the constants for a matching value, e.g. getLabel(2) gives the NAME label, while
         * an unknown index such as 7 gives null.
         */
        public static String getLabel(int value) {
            for (InfoType changeType : InfoType.values()) {
                if (changeType.getValue() == value) {
                    return changeType.label;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eidt_roadshow_info_layout;
    }

    @Override
    protected void initData() {
        mContext = this.getApplicationContext();
        try {
            // A missing extra just yields null, but a wrong-typed one throws here and is caught
            // below before mType is read, so mType stays -1.
            mInfo = (MyRoadShowtBean.MyRoadShowListBean) getIntent().getSerializableExtra("parameter_key");
            mType = getIntent().getIntExtra("type", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the extras are read, because initListener depends on mInfo and mType.
        initListener();
        initPresenter();
    }

    @Override
    protected void initListener() {
        // The title is set even when mInfo is null, so the label shows over an empty box; an index
        // outside 0 to 3 fills no text.
        if (mType >= 0) {
            mTitle.setText(InfoType.getLabel(mType));
            if (mInfo == null)
                return;
            if (mType == InfoType.MOBILE.getValue()) {
                content_text.setText(mInfo.telphone);
            } else if (mType == InfoType.COMPANYNAME.getValue()) {
                content_text.setText(mInfo.company);
            } else if (mType == InfoType.NAME.getValue()) {
                content_text.setText(mInfo.name);
            } else if (mType == InfoType.POSITION.getValue()) {
                content_text.setText(mInfo.position);
            }
        }
    }

    @Override
    protected void initPresenter() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        save_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String content = content_text.getText().toString();
                // Only an empty string is rejected; whitespace-only input passes and is saved.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.getInstance().showToast(mContext, "内容不能为空");
                    return;
                }
                if (mInfo == null)
                    return;
                // Only the field chosen by mType is overwritten; the other fields keep the values
                // that came with the Intent and are posted unchanged.
                if (mType == InfoType.MOBILE.getValue()) {
                    mInfo.telphone = content;
                } else if (mType == InfoType.COMPANYNAME.getValue()) {
                    mInfo.company = content;
                } else if (mType == InfoType.NAME.getValue()) {
                    mInfo.name = content;
                } else if (mType == InfoType.POSITION.getValue()) {
                    mInfo.position = content;
                }
                submitInfo();
            }
        });
    }

    /**
     * 提交修改后的路演报名信息
     */
    public void submitInfo() {
        // Stops a second tap from starting a parallel request while one is still pending.
        if (mLoading)
            return;
        mLoading = true;
        NewsHttpRequest httpRequest = new NewsHttpRequest(mContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // Skips all view work once the activity is already finishing.
                if (isFinishing()) {
                    return;
                }
                loadLayout.hide();
                mLoading = false;
                if (isFinishing()) {
                    return;
                }
                // Shows the save-success message, then after 2000 ms finishAndDismiss sets the
                // result and closes the screen.
                final LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(EditMyRoadShowInfoActivity.this)
                        .setType(2)
                        .setMessage(getResources().getString(R.string.m_save_succ))
                        .build(true);
                loadingDialog.show();
                new Handler().postDelayed(() -> finishAndDismiss(loadingDialog), 2000);
            }

            private void finishAndDismiss(LoadingDialog loadingDialog) {
                // MyRoadShowListActivity reloads its list when it gets RESULT_OK for request code
                // 997.
                setResult(Activity.RESULT_OK);
                finish();
                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {
                mLoading = false;
            }

            @Override
            public boolean onFailure(String error_code, String msg) {
                mLoading = false;
                return false;
            }
        });
        // Every field of the record is sent, not only the edited one, together with both ids and
        // the type.
        httpRequest.putParam("id", mInfo.id);
        httpRequest.putParam("info_id", mInfo.info_id);
        httpRequest.putParam("telphone", mInfo.telphone);
        httpRequest.putParam("name", mInfo.name);
        httpRequest.putParam("position", mInfo.position);
        httpRequest.putParam("company", mInfo.company);
        httpRequest.putParam("type", mInfo.type);
        httpRequest.post("v32/luyan/editApply/");
    }

    @Override
    protected void onStatusChanged(int status) {
    }
}
