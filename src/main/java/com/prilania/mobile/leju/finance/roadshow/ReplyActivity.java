/*
 * Screen for posting a question, a speech, or a reply to a question, chosen by the "type" and
 * "topicId" extras. initData reads the extras and calls initListener, which sets the texts. In
 * question mode, initListener also calls onStatusChanged to fetch the guests who can be picked.
 * initPresenter then wires the clicks and the text watcher. The confirm button's alpha serves as
 * its enabled flag: 0.5 while the input is empty and 1 otherwise. onConfirmClick checks it before
 * submitReply posts the content with the optional questioner, topic and guest ids.
 */
package com.prilania.mobile.leju.finance.roadshow;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.roadshow.bean.PersonInfoBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.widget.wheel.AreaPickerDialog;
import com.widget.wheel.bean.City;
import com.widget.wheel.bean.County;
import com.widget.wheel.bean.Province;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe：路演回复问题界面
 */
public class ReplyActivity extends BaseActivity {
    @BindView(R.id.header_back)
    View header_back;
    @BindView(R.id.header_title)
    TextView header_title;
    @BindView(R.id.bottom_confirm)
    TextView bottom_confirm;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    @BindView(R.id.select_person)
    TextView select_person;
    /**
     * "0" selects question mode. Any other value, null included, selects speech or reply mode.
     */
    private String type;//提问0
    private String parameterKey;
    private String userId;
    private String topicId;
    /**
     * Set only when a guest is picked. While it is null or empty, no guest_id is sent.
     */
    private String guestId;
    /**
     * Created only after a non-empty guest list arrives, so it stays null in the other modes or
     * when no guests come back.
     */
    private AreaPickerDialog areaPicker;
    private LoadingDialog.LoadingDialogBuilder tipBuilder;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an intent the screen shows a toast and closes before any field is read.
        if (intent == null) {
            Toast.makeText(context, "参数有误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        parameterKey = intent.getStringExtra("parameter_key");
        type = intent.getStringExtra("type");
        userId = intent.getStringExtra("user_id");
        topicId = intent.getStringExtra("topicId");
        // initListener must come after the extras are read, because it branches on type and
        // topicId.
        initListener();
        initPresenter();
    }

    @Override
    protected void initListener() {
        // setCompoundDrawables draws using the drawable's own bounds, so they are set by hand. The
        // icon is 15dp square, shifted down 1dp. Density 2 gives bounds (0, 2, 30, 32).
        Drawable drawable = context.getResources().getDrawable(R.mipmap.more);
        int w = (int) (15 * LejuApplication.density);
        int top = (int) (LejuApplication.density);
        drawable.setBounds(0, top, w, w + top);
        select_person.setCompoundDrawables(null, null, drawable, null);
        // Starts at 0.5 because the input starts empty.
        bottom_confirm.setAlpha(0.5f);
        if (TextUtils.equals(type, "0")) {
            et.setHint("请输入您的问题");
            header_title.setText("发起提问");
            select_person.setVisibility(View.VISIBLE);
            // The guest list is fetched only in question mode. The -1 argument is not read by
            // onStatusChanged's body.
            onStatusChanged(-1);
        } else {
            select_person.setVisibility(View.GONE);
            // A topicId means replying to an existing question. Without one, the text is a free
            // speech.
            if (TextUtils.isEmpty(topicId)) {
                et.setHint("请输入发言");
                header_title.setText("发言");
            } else {
                et.setHint("请输入您的回复");
                header_title.setText("回复提问");
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initPresenter() {
        header_back.setOnClickListener(v -> onBackClick(v));
        select_person.setOnClickListener(v -> onSelectPersonClick(v));
        bottom_confirm.setOnClickListener(v -> onConfirmClick(v));
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Alpha is the only record of emptiness. Whitespace alone counts as content.
                if (s.length() == 0) {
                    bottom_confirm.setAlpha(0.5f);
                } else {
                    bottom_confirm.setAlpha(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_reply;
    }

    private void onSelectPersonClick(View view) {
        showPersonPicker();
    }

    private void onConfirmClick(View view) {
        // Alpha below 1 means the watcher saw empty input, so the screen asks for text instead of
        // submitting.
        if (view.getAlpha() < 1) {
            Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
            et.requestFocus();
            et.findFocus();
        } else {
            submitReply();
        }
    }

    private void showPersonPicker() {
        // Tapping before the guest list arrives, or when it came back empty, does nothing.
        if (areaPicker != null) {
            areaPicker.show();
        }
    }

    private void bindPersonPicker(List<PersonInfoBean> list) {
        if (list == null || list.size() == 0) {
            select_person.setVisibility(View.GONE);
            return;
        }
        List<Province> dataList = new ArrayList<>();
        // The first entry is a placeholder with an empty id. Picking it sets guestId to "", which
        // submitReply skips, so no guest is sent.
        Province province = new Province();
        province.setAreaName("选择提问嘉宾（非必选）");
        province.setAreaId("");
        dataList.add(province);
        for (PersonInfoBean bean : list) {
            province = new Province();
            province.setAreaName(bean.name);
            province.setAreaId(bean.id);
            dataList.add(province);
        }

        province = dataList.get(0);
        areaPicker = new AreaPickerDialog(this, dataList);
        // The placeholder is preselected, so opening the picker starts with no guest chosen.
        areaPicker.setSelected(province, null, null);
        // The picker is used with a single level: city and county are ignored.
        areaPicker.setOnAddressPickedListener((province1, city, county) -> onPersonPicked(province1, city, county));
    }

    private void onPersonPicked(Province province, City city, County county) {
        select_person.setText(province.name);
        guestId = province.id;
    }

    @Override
    protected void onStatusChanged(int what) {
        // Hidden again in onComplete once the request ends.
        load_layout.showLoading();
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject object) {
                // No views are touched once the activity is closing or destroyed.
                if (isDestroyed() || isFinishing()) return;
                JSONArray array = GsonUtil.parseDataJSONArray(object);
                // A missing or empty array leaves areaPicker null, so the selector stays visible
                // but does nothing when tapped.
                if (array == null || array.length() == 0) return;
                List<PersonInfoBean> list = GsonUtil.parseTypeTokenDataByGson(array, new TypeToken<List<PersonInfoBean>>() {
                });
                bindPersonPicker(list);
            }

            @Override
            public boolean onFailure(String code, String msg) {

                return false;
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) return;
                load_layout.hide();
            }
        });
        httpRequest.putParam("info_id", parameterKey);
        httpRequest.post("v32/luyan/guestSelect");
    }

    protected void submitReply() {
        if (!load_layout.isInitialized()) {
            load_layout.setInitLogoLoading();
        }
        // The loader covers the screen until onComplete hides it, whatever the outcome.
        load_layout.showLoading();
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject object) {
                if (isDestroyed() || isFinishing()) return;
                // When parseCodeObject returns false, nothing else happens here; onComplete still
                // hides the loader.
                if (!GsonUtil.parseCodeObject(object)) return;
                JSONObject jsonObject = GsonUtil.parseDataObject(object);
                // An empty data object counts as success: toast, RESULT_OK, finish. error_code "3"
                // shows the server's message for 2 seconds. Any other non-empty data gets no
                // response on screen.
                if (jsonObject == null || jsonObject.length() == 0) {
                    Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else if (TextUtils.equals("3", jsonObject.optString("error_code"))) {
                    showTip(jsonObject.optString("msg"), 2000);
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {

                return false;
            }

            @Override
            public void onComplete() {
                load_layout.hide();
            }
        });
        // Content is read at submit time. info_id and content are always sent; the questioner,
        // topic and guest ids only when non-empty.
        String s = et.getText().toString();
        httpRequest.putParam("info_id", parameterKey);
        if (!TextUtils.isEmpty(userId)) {
            httpRequest.putParam("questioner_id", userId);
        }
        if (!TextUtils.isEmpty(topicId)) {
            httpRequest.putParam("wen_id", topicId);
        }
        httpRequest.putParam("content", s);
        if (!TextUtils.isEmpty(guestId)) {
            httpRequest.putParam("guest_id", guestId);
        }
        httpRequest.post("v32/luyan/addHuDong");
    }

    private void showTip(String msg, long delay) {
        // The builder is made once and reused, but each call builds and shows a new dialog.
        if (tipBuilder == null) {
            tipBuilder = new LoadingDialog.LoadingDialogBuilder(this);
            tipBuilder.setType(4);
        }
        tipBuilder.setMessage(msg);
        LoadingDialog dialog = tipBuilder.build(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Closes the dialog after the delay; 2000 gives two seconds. dismissDialog checks
        // isShowing first, because a tap outside may already have closed it.
        LejuApplication.mainHandler.postDelayed(() -> dismissDialog(dialog), delay);
    }

    /**
     * Static, so the delayed lambda captures only the dialog and not the activity.
     */
    private static void dismissDialog(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
