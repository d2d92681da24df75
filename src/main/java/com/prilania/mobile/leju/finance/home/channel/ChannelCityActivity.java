/*
 * Lets the user switch the local city channel behind a home tab. It reads the current tab from the
 * intent and seeds CityIndexView with that tab's city and a location request. It then loads the
 * city list from getlocalList and reacts to city taps. Tapping the current channel closes the
 * screen at once; tapping another one posts the switch through changeCity and closes only on
 * success. Both paths broadcast intent_updata_local_channel with the previous channel id and the
 * updated tab, so listeners can tell which tab to replace.
 */
package com.prilania.mobile.leju.finance.home.channel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.bean.CityBean;
import com.prilania.mobile.leju.finance.home.bean.CityListBean;
import com.prilania.mobile.leju.finance.home.bean.TopTabBean;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.widget.CityIndexView;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelCityActivity extends BaseActivity {

    private CityIndexView cityIndexView;
    private LoadLayout loadLayout;
    /**
     * The tab passed in under parameter_key; this class overwrites its title and id before
     * broadcasting it. When it is null, the city view is not seeded and taps are ignored.
     */
    private TopTabBean selectedTab;

    @Override
    protected void initData() {
        selectedTab = (TopTabBean) getIntent().getSerializableExtra("parameter_key");
        findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);

        // The views must be found before onStatusChanged uses loadLayout and before initPresenter
        // registers the tap listener on cityIndexView.
        initListener();
        onStatusChanged(1);
        initPresenter();
    }

    /**
     * 点击返回按钮
     *
     * @param view 返回按钮
     */
    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_channel;
    }

    @Override
    protected void initListener() {
        loadLayout = findViewById(R.id.loadLayout);
        cityIndexView = findViewById(R.id.city);
        cityIndexView.setLoad_layout(loadLayout);
        // Seeds the index view with the tab's current city and channel id, so the current choice
        // is recorded as a visit before the list arrives.
        if (selectedTab != null) {
            //获取当前选择的频道城市
            CityBean cityBean = new CityBean();
            cityBean.setName(selectedTab.title);
            cityBean.setChannel_id(selectedTab.id);
            cityIndexView.setChannel_id(selectedTab.id);
            cityIndexView.recordCityVisit(cityBean);
            cityIndexView.requestLocation(this);
        }

        // The loader is hidden here and shown again at once by onStatusChanged, which initData
        // calls next.
        loadLayout.hide();
    }

    @Override
    protected void initPresenter() {
        // 点击城市的回调
        cityIndexView.setOnCityClickListener(this::onCityClick);
    }

    /**
     * 点击城市
     *
     * @param cityName  城市名
     * @param channelId 频道id
     */
    private void onCityClick(String cityName, String channelId) {
        if (selectedTab == null) {
            return;
        }
        // 选择的城市没有改变
        if (TextUtils.equals(channelId, selectedTab.id)) {
            // Same channel: no request is needed, but the broadcast still goes out so the tab
            // title takes the tapped city name.
            Intent intent = new Intent("intent_updata_local_channel");
            intent.putExtra("id", selectedTab.id);
            selectedTab.title = cityName;
            selectedTab.id = channelId;
            intent.putExtra("parameter_key", selectedTab);
            context.sendBroadcast(intent);
            finish();
            return;
        }
        changeCity(cityName, channelId);
    }

    public void changeCity(String title, String id) {
        loadLayout.showLoading();
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject object) {
                if (GsonUtil.parseCodeObject(object)) {
                    Intent intent = new Intent("intent_updata_local_channel");
                    // The old id is read before selectedTab is overwritten, so the broadcast
                    // carries both the previous id and the updated tab. Swapping these lines would
                    // send the new id twice.
                    intent.putExtra("id", selectedTab.id);
                    selectedTab.title = title;
                    selectedTab.id = id;
                    intent.putExtra("parameter_key", selectedTab);
                    context.sendBroadcast(intent);
                    finish();
                } else {
                    // On a failure code the loader is dropped and the server message is shown, and
                    // the screen stays open for another choice.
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
        // Needs a non-null selectedTab; the caller shown, onCityClick, returns early when it is
        // null.
        request.putParam("cur_channel_id", selectedTab.id);
        request.putParam("set_channel_id", id);
        call = request.post("v32/selectself/changeCity");
    }

    @Override
    protected void onStatusChanged(int status) {
        loadLayout.showLoading();
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject object) {
                JSONObject data = GsonUtil.parseDataObject(object);
                // A missing or empty data object or list leaves the city view unchanged; the
                // loader is handled in onComplete.
                if (data == null || data.length() == 0) {
                    return;
                }

                JSONArray list = data.optJSONArray("list");
                if (list == null || list.length() == 0) {
                    return;
                }

                // The list array is parsed through a TypeToken so Gson builds a typed List of
                // CityListBean.
                List<CityListBean> value = GsonUtil.parseTypeTokenDataByGson(list,
                        new TypeToken<List<CityListBean>>() {
                        });
                cityIndexView.setData(value);
            }

            @Override
            public void onComplete() {
                // The loader is hidden only when cityIndexView reports it is not loading, so the
                // view's own pending work keeps the loader visible.
                if (!cityIndexView.isLoading()) {
                    loadLayout.hide();
                    // setInitLogoLoading runs only while isInitialized reports false.
                    if (!loadLayout.isInitialized()) {
                        loadLayout.setInitLogoLoading();
                    }
                }
            }

            @Override
            public boolean onFailure(String error, String message) {
                return false;
            }
        });
        request.post("v32/selectself/getlocalList");
    }

    /**
     * Holds only the changeCity request; the list request made in onStatusChanged is not kept
     * here.
     */
    Call call;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseHttpClient.cancelCall(call);
    }
}
