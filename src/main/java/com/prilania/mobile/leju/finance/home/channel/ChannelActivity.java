/*
 * Runs the channel-ordering screen. It loads the default channels through ChannelApi into a
 * CustomChannelView and sends any new order to the server when the user leaves. saveChannels asks
 * the view for a reordered list. A null answer means nothing changed, so the screen just closes.
 * Otherwise the list becomes the activity result and its ids go to submitChannels, which closes
 * the screen only after the server reports success. The view keeps a reference to this activity
 * and calls saveChannels, submitChannels and finish itself.
 */
package com.prilania.mobile.leju.finance.home.channel;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.api.ChannelApi;
import com.prilania.mobile.leju.finance.channel.api.ChannelCallback;
import com.prilania.mobile.leju.finance.channel.bean.ChannelBean;
import com.prilania.mobile.leju.finance.channel.bean.ChannelResultBean;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 频道排序界面
 *
 */
public class ChannelActivity extends BaseActivity {

    private CustomChannelView channelView;
    private LoadLayout loadLayout;
    private int selectedId = -1;

    @Override
    protected void initData() {
        // The back button saves instead of simply closing, so leaving this way always goes through
        // saveChannels.
        findViewById(R.id.btn_back).setOnClickListener(this::onSaveClick);

        // initListener must run before onStatusChanged, because onStatusChanged uses loadLayout
        // and channelView, which are assigned there.
        initListener();
        onStatusChanged(1);
    }

    @Override
    protected void initListener() {
        channelView = findViewById(R.id.ccv);
        loadLayout = findViewById(R.id.loadLayout);

        // If the caller passes a non-negative index, setData highlights that position instead of
        // the channel flagged as default; the fallback -1 keeps the flag-based choice.
        channelView.setSelected(getIntent().getIntExtra("parameter_key", selectedId));
        channelView.setActivity(this);
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * 点击保存
     *
     * @param view 返回按钮
     */
    private void onSaveClick(View view) {
        saveChannels();
    }

    /**
     * 保存提交频道
     */
    public void saveChannels() {
        ArrayList<ChannelBean> beans = channelView.getBeans();
        // Null means the order is unchanged, so the screen closes without setting a result.
        if (beans == null) {
            finish();
            return;
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("parameter_key", beans);
        // The result is set before the request, so it is already in place whether or not the
        // submission later succeeds.
        setResult(RESULT_OK, intent);

        String[] ids = new String[beans.size()];
        for (int i = 0; i < beans.size(); i++) {
            ids[i] = beans.get(i).id;
        }
        submitChannels(ids);
    }

    /**
     * 网络提交排序
     *
     * @param ids 排序id数组
     */
    public void submitChannels(String[] ids) {
        loadLayout.showLoading();
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject object) {
                // Only a success code closes the screen; otherwise the loader is dropped and the
                // server message is shown, so the user stays on the page.
                if (GsonUtil.parseCodeObject(object)) {

                    finish();
                } else {
                    loadLayout.hide();
                    Toast.makeText(context, GsonUtil.parseMsgObject(object), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean onFailure(String error, String message) {
                loadLayout.hide();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
        // The ids are sent in the arranged order as a JSON array string, such as ["a","b"] for two
        // channels.
        request.putParam("channel_text", new Gson().toJson(ids));
        call = request.post("v32/default/editChannel");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel;
    }

    @Override
    protected void onStatusChanged(int status) {
        loadLayout.showLoading();
        ChannelApi.loadDefaultChannels(this, false, new ChannelCallback() {
            @Override
            public void onData(Object data) {
                loadLayout.hide();
                loadLayout.setInitLoading();
                // The callback data is turned back into a string with toString and parsed into
                // ChannelResultBean before the view builds its two lists.
                ChannelResultBean bean = GsonUtil.parseDataByGson(data.toString(), ChannelResultBean.class);
                channelView.setData(bean);
            }

            @Override
            public void onError(String error, String message) {
                loadLayout.setSingleEmptyText(message);
            }
        });
    }

    /**
     * Holds only the edit request made by submitChannels; it stays null until a save is submitted.
     */
    Call call;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseHttpClient.cancelCall(call);
    }
}
