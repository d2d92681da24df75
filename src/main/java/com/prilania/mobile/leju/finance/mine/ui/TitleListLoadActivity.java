/*
 * Shows one of two lists, chosen by the "type" intent extra: phone numbers for a project (type 0,
 * the default) or the user's questionnaires (type 1). initData reads the extras, wires the back
 * and item clicks, installs an adapter for the chosen type and then starts the load through
 * onStatusChanged. The HTTP handlers fill the shared items list, refresh the adapter, and in
 * onComplete switch the load layout between its empty state and the content. Tapping a phone
 * number dials it once CALL_PHONE is granted, and tapping a questionnaire opens its url. The last
 * request is kept in call and cancelled in onDestroy.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.Property1Bean;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class TitleListLoadActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.loadLayout)
    LoadLayout loadLayout;

    /**
     * Backing list shared by the adapter and the handlers. It holds Strings in phone mode and
     * Property1Bean objects in questionnaire mode, so every cast elsewhere depends on type.
     */
    private List<Object> items = new ArrayList<>();

    private BaseListAdapter<Object> adapter;
    /**
     * Only 1 selects questionnaire mode in the later branches, so any other value, such as 5,
     * takes the phone path but gets no title and no projectId.
     */
    private int type;
    /**
     * Read only when type is 0; otherwise it stays null and is still sent as project_id.
     */
    private String projectId;
    /**
     * Saved from the questionnaire response and opened by the empty-state button.
     */
    private String url;
    /**
     * Most recent request, kept so onDestroy can cancel it.
     */
    private Call call;

    private final int typeReservation = 0;
    private final int typeQuestionnaire = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_list_load;
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, the phone list.
        type = getIntent().getIntExtra("type", typeReservation);
        if (type == typeReservation) {
            title.setText("查看预约");
            projectId = getIntent().getStringExtra("parameter_key");
        } else if (type == typeQuestionnaire) {
            // Left blank here because loadMyQuestions sets the questionnaire title in onComplete.
            title.setText("");
        }
        // type must already be set because initListener, createAdapter and onStatusChanged all
        // branch on it. The adapter must exist before the load starts, since the handlers call
        // notifyDataSetChanged on it.
        initPresenter();
        initListener();
        list_view.setAdapter(adapter = createAdapter());
        // The status argument is not read by onStatusChanged.
        onStatusChanged(0);
    }

    private BaseListAdapter<Object> createAdapter() {
        if (type == typeQuestionnaire) {
            return new BaseListAdapter<Object>(TitleListLoadActivity.this, items, R.layout.item_my_question) {
                @Override
                public void convert(Object item, int position) {
                    // In this mode, items are filled only by loadMyQuestions, which adds
                    // Property1Bean objects.
                    Property1Bean bean = (Property1Bean) item;
                    ((TextView) findCachedView(R.id.name)).setText(bean.getHouse_name() + "-" + bean.getProperty_company());
                    ((TextView) findCachedView(R.id.score)).setText(bean.getScore());
                }
            };
        } else {
            return new BaseListAdapter<Object>(TitleListLoadActivity.this, items, R.layout.item_icon_text) {
                @Override
                public void convert(Object item, int position) {
                    ((TextView) findCachedView(R.id.name)).setText((String) item);
                }
            };
        }
    }

    @Override
    protected void initListener() {
        if (type == typeQuestionnaire) {
            // Only the questionnaire empty state gets a button, which opens the url from the last
            // response.
            loadLayout.setEmptyLayout(R.mipmap.empty_content, "暂无数据", "您还没有参与满意度调查哟！",
                    "快来参与吧！", this::onEmptyButtonClick);
        } else {
            loadLayout.setEmptyLayout(R.mipmap.empty_content, "暂无数据", "", "", null);
        }
    }

    private void onEmptyButtonClick(View view) {
        IntentUtils.uriRedirectOperate(context, url);
    }

    @Override
    protected void initPresenter() {
        findViewById(R.id.backLayout).setOnClickListener(this::onBackClick);
        list_view.setOnItemClickListener(this::onItemClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * position indexes items directly, because no header views are added to the list here.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (type == typeQuestionnaire) {
            Property1Bean bean = (Property1Bean) items.get(position);
            IntentUtils.uriRedirectOperate(context, bean.getUrl());
        } else {
            checkPermissionAndCall((String) items.get(position));
        }
    }

    @Override
    protected void onStatusChanged(int status) {
        // The loading view stays up until a handler's onSuccess or onComplete replaces it.
        loadLayout.showLoading();
        if (type == typeQuestionnaire) {
            loadMyQuestions();
        } else {
            loadOrderTelephones();
        }
    }

    private void loadMyQuestions() {
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // Skips the update when a late response arrives after the screen has begun
                // closing.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                JSONObject obj = GsonUtil.parseDataObject(response);
                // A missing or empty data object leaves items unchanged, so onComplete shows the
                // empty state if nothing was loaded.
                if (obj == null || obj.length() == 0) {
                    return;
                }
                url = obj.optString("url");
                JSONArray array = obj.optJSONArray("list");
                if (array == null || array.length() == 0) {
                    loadLayout.showEmpty();
                    return;
                }
                List<Property1Bean> list = GsonUtil.parseTypeTokenDataByGson(array, new TypeToken<List<Property1Bean>>() {
                });
                if (list != null && list.size() > 0) {
                    // A single questionnaire is opened directly instead of being listed
                    if (list.size() == 1) {
                        // For example, a list of one bean opens that bean's url and finishes, so
                        // onComplete sees isFinishing and leaves the layout alone.
                        IntentUtils.uriRedirectOperate(context, list.get(0).getUrl());
                        finish();
                        return;
                    }
                    // Clearing first makes a reload replace the rows instead of appending to them.
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onFailure(String tip, String code) {
                // A failure leaves items as they are.
                return false;
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                title.setText("我的满意度调查");
                // Decides from items alone, so an empty response, a missing list or a failure all
                // end on the empty layout.
                if (items.size() == 0) {
                    loadLayout.showEmpty();
                } else {
                    loadLayout.hide();
                }
            }
        };
        // Posted with no parameters.
        call = new NewsHttpRequest(context, handler).post("v32/question/getMyQuestion");
    }

    private void loadOrderTelephones() {
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                JSONArray array = GsonUtil.parseDataJSONArray(response);
                // A null array leaves items unchanged, and onComplete then picks the layout.
                if (array == null) {
                    return;
                }
                // Hidden before parsing, but onComplete shows the empty state again if the list
                // added nothing.
                loadLayout.hide();
                List<String> list = GsonUtil.parseTypeTokenDataByGson(array, new TypeToken<List<String>>() {
                });
                if (list != null) {
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onFailure(String tip, String code) {
                return false;
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (items.size() == 0) {
                    loadLayout.showEmpty();
                } else {
                    loadLayout.hide();
                }
            }
        };

        NewsHttpRequest request = new NewsHttpRequest(context, handler);
        request.putParam("project_id", projectId);
        call = request.post("v32/landproject/orderTelephone");
    }

    private void checkPermissionAndCall(String phoneNumber) {
        // A new helper is installed on each tap so that its callback dials the number that was
        // just tapped.
        setHelper(new PermissionHelper(this, it -> {
            onCallPermissionResult(phoneNumber, it);
        }));
        // Dials at once if the permission is already held; otherwise it requests it and leaves
        // dialing to onCallPermissionResult.
        if (getHelper().isPermissionGranted(Manifest.permission.CALL_PHONE)) {
            dial(phoneNumber);
        } else {
            getHelper().requestPermissionsForced(false, new String[]{Manifest.permission.CALL_PHONE});
        }
    }

    private void onCallPermissionResult(String phoneNumber, com.tbruyelle.rxpermissions2.Permission result) {
        // The result argument is ignored, and the permission state is checked again instead.
        if (getHelper().isPermissionGranted(Manifest.permission.CALL_PHONE)) {
            dial(phoneNumber);
        }
    }

    public void dial(String phoneNumber) {
        // ACTION_CALL starts the call without the dialer screen, which is why CALL_PHONE is
        // checked first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isDestroyed/isFinishing guards in the handlers still cover any response that arrives
        // anyway.
        BaseHttpClient.cancelCall(call);
    }
}
