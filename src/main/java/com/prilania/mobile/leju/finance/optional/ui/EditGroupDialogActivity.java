/*
 * Renames an existing group from the same dialog layout used for adding one. The group id comes
 * from the parameter_key extra, and the current name, if one is given, fills the field. Confirm
 * rejects an empty name, hides the keyboard and posts the name and id to editGroup. On success the
 * renamed group goes back to the caller as a channel item, and the screen finishes.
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
import com.prilania.mobile.leju.finance.optional.bean.OptionalChannelsBean;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.ToastUtils;

import org.json.JSONObject;

public class EditGroupDialogActivity extends AppCompatActivity {
    private Unbinder unbinder;
    @BindView(R.id.content)
    EditText contentText;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;

    private Context appContext;
    private String groupId = null;
    private String groupName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // Here parameter_key carries the id of the group being renamed, not an item to attach.
        groupId = getIntent().getStringExtra("parameter_key");
        groupName = getIntent().getStringExtra("group_name");
        setContentView(R.layout.activity_dialog_add_group_layout);
        unbinder = ButterKnife.bind(this);
        // With no group_name extra the field starts empty, and confirm then shows the "请输入名称"
        // toast until a name is typed.
        if (!TextUtils.isEmpty(groupName)) {
            contentText.setText(groupName);
        }

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No comparison is made with groupName, so confirming the unchanged name still
                // sends the request.
                String content = contentText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.getInstance().showToast(appContext, "请输入名称");
                    return;
                }
                KeyBoard.hideKeyboard(contentText);
                renameGroup(content);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void renameGroup(final String name) {
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A reply that arrives after the dialog began finishing sets no result.
                if(isFinishing()){
                    return;
                }
                // The response body is not read: the returned item combines the id from the intent
                // with the name just typed, and delete_allow and status are set to "1".
                OptionalChannelsBean.OptionalChannelItem channelItem = new OptionalChannelsBean.OptionalChannelItem();
                channelItem.delete_allow = "1";
                channelItem.name = name;
                channelItem.id = groupId;
                channelItem.status = "1";
                Intent intent = new Intent();
                intent.putExtra("parameter_key", channelItem);
                setResult(Activity.RESULT_OK, intent);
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
        request.putParam("name", name);
        request.putParam("id", groupId);
        request.post("v32/optional/editGroup");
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
