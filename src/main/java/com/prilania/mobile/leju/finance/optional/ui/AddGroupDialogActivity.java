/*
 * Creates a named group from a dialog-style screen. Confirm rejects an empty name, hides the
 * keyboard and posts it to addGroup. When the response carries data, the new group's optional_id
 * is either sent back to the caller as a channel item, or, when a parameter_key extra was given,
 * passed to a second request that puts that item into the new group. The screen finishes after
 * either step succeeds.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.optional.bean.OptionalChannelsBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.ToastUtils;

import org.json.JSONObject;

public class AddGroupDialogActivity extends AppCompatActivity {
    private Unbinder unbinder;
    @BindView(R.id.content)
    EditText contentText;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;

    private Context appContext;
    /**
     * The parameter_key extra decides what happens after the group is created: if it is empty the
     * new group is returned to the caller, otherwise it is the company_id sent to
     * editOptionalGroup.
     */
    private String parameterKey = null;
    private String groupId = null;
    private String name = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        parameterKey = getIntent().getStringExtra("parameter_key");
        groupId = getIntent().getStringExtra("group_id");
        setContentView(R.layout.activity_dialog_add_group_layout);
        unbinder = ButterKnife.bind(this);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.getInstance().showToast(appContext, "请输入名称");
                    return;
                }
                KeyBoard.hideKeyboard(contentText);
                createGroup(content);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void createGroup(final String name) {
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler(){
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A reply that arrives after the dialog began finishing is dropped, so no result
                // is set and no second request is sent.
                if(isFinishing()){
                    return;
                }
                JSONObject dataJSONObject=GsonUtil.parseDataObject(jsonObject);
                // With a missing or empty data object the method returns without finishing, so the
                // dialog stays open and the user can confirm again.
                if (null==dataJSONObject||0==dataJSONObject.length()){
                    return;
                }
                String optional_id = dataJSONObject.optString("optional_id");
                if (TextUtils.isEmpty(parameterKey)) {
                    Logger.info("================" + optional_id);
                    // The new group goes back under the "parameter_key" extra with delete_allow
                    // and status set to "1", the name the user typed and the id the server
                    // returned.
                    OptionalChannelsBean.OptionalChannelItem channelItem = new OptionalChannelsBean.OptionalChannelItem();
                    channelItem.delete_allow = "1";
                    channelItem.name = name;
                    channelItem.id = optional_id;
                    channelItem.status = "1";
                    Intent intent = new Intent();
                    intent.putExtra("parameter_key", channelItem);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // The second request needs the id from this response, so it can only be sent
                    // from inside this success callback.
                    attachToGroup(optional_id);
                }
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
        request.putParam("name", name);
        request.post("v32/optional/addGroup");
    }

    public void attachToGroup(String optional_group_id) {
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(isFinishing()){
                    return;
                }
                // The broadcast is sent before finish so that receivers of this action can refresh
                // their views; this path sets no activity result.
                appContext.sendBroadcast(new Intent("com.prilania.mobile.leju.finance.updataviewreciver"));
                finish();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return false;
            }
        });
        // Sends the item named by parameter_key as company_id and the new group's id as
        // optional_stock_id, as a GET rather than a POST.
        request.putParam("company_id", parameterKey);
        request.putParam("optional_stock_id", optional_group_id);
        request.get("v32/optional/editOptionalGroup");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate did not reach ButterKnife.bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
