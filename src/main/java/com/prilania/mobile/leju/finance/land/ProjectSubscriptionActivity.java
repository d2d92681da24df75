/*
 * Lets a logged-in user edit a land-project subscription: one cooperation mode, any number of land
 * types, a region from an area picker, and area and price ranges that appear only while a
 * cooperation mode is chosen. After login, the form options are fetched from
 * "v32/landproject/selectData"; if no saved subscription came in the intent, the saved one is
 * fetched in parallel from "v32/landproject/subscribeDetail". The two replies can arrive in either
 * order, so dataInitialized and pendingProvinces let whichever comes second finish restoring the
 * form. The chosen values live in shared fields (cooperationMode, selectedHomeTypeIds, provinceId,
 * cityId, districtIds), which the button and picker callbacks update and submitSubscription
 * validates and posts.
 */
package com.prilania.mobile.leju.finance.land;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.land.bean.CooperationMode;
import com.prilania.mobile.leju.finance.land.bean.HomeType;
import com.prilania.mobile.leju.finance.land.bean.ProjectSubscriptionBean;
import com.prilania.mobile.leju.finance.land.bean.SelectDataBean;
import com.prilania.mobile.leju.finance.land.widget.LandPublishItemFactory;
import com.prilania.mobile.leju.finance.land.widget.LandPublishItemFactory.ItemViews;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.Gson;
import com.widget.wheel.AreaPicker;
import com.widget.wheel.bean.City;
import com.widget.wheel.bean.County;
import com.widget.wheel.bean.Province;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ProjectSubscriptionActivity extends BaseActivity {

    /**
     * Request code for the login screen; onActivityResult reloads the form on RESULT_OK for it and
     * closes this screen on any other result.
     */
    private static final int REQUEST_LOGIN = 200;

    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.body)
    LinearLayout body;
    @BindView(R.id.bottom_view)
    LinearLayout bottom_view;
    /**
     * These views are created in populateForm, so they are null until the selectData reply has
     * been handled.
     */
    private EditText regionEdit, areaMinEdit, areaMaxEdit, priceMinEdit, priceMaxEdit;
    private TextView areaUnitView, priceUnitView;
    private View areaSeparator, priceSeparator;
    /**
     * Margins in pixels from the screen density; at density 3 they are 30 and 45.
     */
    private int marginSmall = (int) (10 * LejuApplication.density);
    private int marginLarge = (int) (15 * LejuApplication.density);

    /**
     * Province list saved when the picker is built before any saved subscription exists, so
     * refreshRegionPicker can restore the selection once subscribeDetail replies.
     */
    private List<Province> pendingProvinces;
    private Province selectedProvince;
    private City selectedCity;
    private AreaPicker regionPicker;
    private Call httpCall;
    /**
     * An empty cooperationMode means no mode is chosen; an empty provinceId or the value "all"
     * means no region.
     */
    private String cooperationMode, provinceId, cityId, provinceName, cityName, districtNames, selectedDistrictText;
    /**
     * Null means no district is chosen; it may be the same list object as the subscription bean's
     * district_id.
     */
    private List<String> districtIds; // 所选地区

    private View areaContent;
    private View priceContent;

    /**
     * Pixel width of each type button, set in populateForm before any buttons are built.
     */
    private int itemWidth;
    // 土地类型类型
    private final int TYPE_MULTI = 0;
    // 合作方式(只能单选)
    private final int TYPE_SINGLE = 1;

    /**
     * Each button is added once, when it is built by applyTypeSelection; refreshFilterState walks
     * these lists to restore the checked states.
     */
    private List<TextView> homeTypeViews = new ArrayList<>();
    private List<TextView> cooperationViews = new ArrayList<>();
    /**
     * Ids of the checked land types in click order; submitSubscription sends them as a JSON array.
     */
    private List<String> selectedHomeTypeIds = new ArrayList<>();

    /**
     * Set once populateForm has run; tells the subscribeDetail reply whether to refresh the built
     * form or only load the fields.
     */
    private boolean dataInitialized = false;
    private ProjectSubscriptionBean subscriptionBean;


    /**
     * Parses a saved subscription from the intent's "parameter_key" JSON and takes its id from
     * "app_key"; when one is present, onStatusChanged does not fetch subscribeDetail. The buttons
     * are wired before the first load starts.
     */
    @Override
    protected void initData() {
        tv_title.setText("项目订阅");
        String paramStr = getIntent().getStringExtra("parameter_key");
        if (!TextUtils.isEmpty(paramStr)) {
            subscriptionBean = GsonUtil.parseDataByGson(paramStr, ProjectSubscriptionBean.class);
            subscriptionBean.id = getIntent().getStringExtra("app_key");
        }
        initPresenter();
        onStatusChanged(0);
    }

    /**
     * Builds the whole form into body, top to bottom: cooperation buttons, land-type buttons,
     * region field, area row, price row. The area and price views are created first but added
     * last, and the method ends by hiding them and letting refreshFilterState restore the saved
     * choices.
     */
    protected void populateForm(SelectDataBean data) {
        dataInitialized = true;
        // Two-pixel-high divider inset by the large margin on both sides.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        layoutParams.leftMargin = layoutParams.rightMargin = marginLarge;

        LayoutParams divideParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        divideParams.leftMargin = divideParams.rightMargin = marginLarge;
        divideParams.topMargin = marginSmall;

        LandPublishItemFactory factory = new LandPublishItemFactory(this);

        // Fits four buttons per row: each row has 11dp padding per side (22dp), and each button
        // has 4dp margins per side (4 × 8dp = 32dp), 54dp in all. At 1080 px and density 3, (1080
        // − 162) / 4 gives 229 px.
        itemWidth = (int) ((LejuApplication.screenWidth - 54 * LejuApplication.density) / 4f);

        ItemViews itemViews;
        SpannableString title;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = params.bottomMargin = marginLarge;

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params1.topMargin = marginLarge;
        params1.bottomMargin = marginSmall;

        // 面积
        title = new SpannableString("面积面积");
        // Characters 2 to 4 are coloured white, so the label keeps a four-character width, the
        // same as "期望价格".
        title.setSpan(new ForegroundColorSpan(Color.WHITE), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemViews = factory.createDualEditItem(title, "最低面积", "", "最高面积", "", "亩");
        areaMinEdit = itemViews.input;
        areaMaxEdit = itemViews.secondInput;
        areaUnitView = itemViews.unitView;
        areaContent = itemViews.itemView;
        areaSeparator = factory.createDividerView();

        // 价格
        itemViews = factory.createDualEditItem("期望价格", "最低价格", "", "最高价格", "", "元");
        priceMinEdit = itemViews.input;
        priceMaxEdit = itemViews.secondInput;
        priceUnitView = itemViews.unitView;
        priceContent = itemViews.itemView;
        priceSeparator = factory.createDividerView();

        // 合作方式
        body.addView(factory.createTitleItemWithMust("合作方式", false), params1);
        // Cooperation buttons are built before land types; applyTypeSelection compares each one
        // with the cooperationMode that loadSavedFilters may already have filled.
        addTypeButtons(data.cooperation_mode, TYPE_SINGLE);
        body.addView(factory.createDividerView(), divideParams);

        // 土地类型
        body.addView(factory.createTitleItemWithMust("土地类型", false), params1);
        addTypeButtons(data.home_type, TYPE_MULTI);
        body.addView(factory.createDividerView(), divideParams);

        // 所在区域
        itemViews = factory.createConfigurableEditItem(false, "所在区域", "请选择", "", "", true);
        regionEdit = itemViews.input;
        // Not focusable, so a tap opens the area picker instead of the keyboard.
        regionEdit.setFocusable(false);
        regionEdit.setOnClickListener(v -> onRegionFieldClick(v));
        itemViews.moreView.setOnClickListener(v -> onRegionIconClick(v));
        body.addView(itemViews.itemView);
        body.addView(factory.createDividerView(), layoutParams);

        body.addView(areaContent, params);
        body.addView(areaSeparator, layoutParams);

        body.addView(priceContent, params);
        body.addView(priceSeparator, layoutParams);

        // Decimal number input keeps the text parseable by Float.parseFloat in isRangeValid in the
        // usual case.
        areaMinEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        areaMaxEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        priceMinEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        priceMaxEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Hidden until refreshFilterState finds a saved cooperation mode that matches a button.
        setPriceVisibility(View.GONE);

        refreshFilterState();
    }

    // 点击所在区域输入框
    private void onRegionFieldClick(View e) {
        showRegionPicker();
    }

    // 点击所在区域的icon
    private void onRegionIconClick(View e) {
        showRegionPicker();
    }

    // 设置已选择的数据
    private void loadSavedFilters() {

        // Cleared first so that, with no saved bean, a reset leaves nothing selected.
        cooperationMode = "";
        selectedHomeTypeIds.clear();
        provinceId = "";
        cityId = "";
        districtIds = null;

        if (this.subscriptionBean != null) {
            cooperationMode = this.subscriptionBean.cooperation_mode;

            if (this.subscriptionBean.home_type != null) {
                selectedHomeTypeIds.addAll(this.subscriptionBean.home_type);
            }

            // Nested checks: a city is taken only with a province, and districts only with a city.
            if (!TextUtils.isEmpty(this.subscriptionBean.province_id)) {
                provinceId = this.subscriptionBean.province_id;
                if (!TextUtils.isEmpty(this.subscriptionBean.city_id)) {
                    cityId = this.subscriptionBean.city_id;
                    districtIds = this.subscriptionBean.district_id;
                }
            }
        }
    }

    // 刷新筛选状态
    private void refreshFilterState() {
        // Reloads the saved bean into the selection fields, then reapplies checked states, unit
        // labels, range visibility and range text to match them.
        loadSavedFilters();

        // 还原类型选中/未选中状态
        if (selectedHomeTypeIds.size() > 0) {
            for (TextView tv : homeTypeViews) {
                HomeType tag = (HomeType) tv.getTag();
                boolean result = selectedHomeTypeIds.contains(tag.id);
                setButtonChecked(tv, result);
            }
        } else {
            for (TextView tv : homeTypeViews) {
                setButtonChecked(tv, false);
            }
        }

        // 还原合作方式选中/未选中状态
        boolean hasSelectedCooperation = false;
        // The button whose tag id equals cooperationMode becomes selectedCooperationView, and its
        // units are applied; the cast to CooperationMode holds because these buttons are built
        // from data.cooperation_mode.
        for (int i = 0, size = cooperationViews.size(); i < size; i++) {
            TextView tv = cooperationViews.get(i);
            HomeType homeType = (HomeType) tv.getTag();
            if (TextUtils.equals(cooperationMode, homeType.id)) {
                setButtonChecked(tv, true);
                hasSelectedCooperation = true;
                selectedCooperationView = tv;
                updateUnitLabels((CooperationMode) homeType);
            } else {
                setButtonChecked(tv, false);
            }
        }

        if (hasSelectedCooperation) {
            setPriceVisibility(View.VISIBLE);

            if (this.subscriptionBean != null) {
                // 面积
                if (this.subscriptionBean.area_interval != null && this.subscriptionBean.area_interval.size() == 2 && !TextUtils.equals(this.subscriptionBean.area_interval.get(0), this.subscriptionBean.area_interval.get(1))) {
                    areaMinEdit.setText(this.subscriptionBean.area_interval.get(0));
                    areaMaxEdit.setText(this.subscriptionBean.area_interval.get(1));
                }
                // 价格
                if (this.subscriptionBean.price_interval != null && this.subscriptionBean.price_interval.size() == 2 && !TextUtils.equals(this.subscriptionBean.price_interval.get(0), this.subscriptionBean.price_interval.get(1))) {
                    priceMinEdit.setText(this.subscriptionBean.price_interval.get(0));
                    priceMaxEdit.setText(this.subscriptionBean.price_interval.get(1));
                }
            }
        } else {
            setPriceVisibility(View.GONE);
            this.selectedCooperationView = null;
        }
    }

    /**
     * Area and price rows with their dividers always change visibility together.
     */
    private void setPriceVisibility(int visibility) {
        areaContent.setVisibility(visibility);
        areaSeparator.setVisibility(visibility);
        priceContent.setVisibility(visibility);
        priceSeparator.setVisibility(visibility);
    }

    @Override
    protected void initPresenter() {
        findViewById(R.id.back).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.reset).setOnClickListener(v -> onResetClick(v));
        findViewById(R.id.confirm).setOnClickListener(v -> onConfirmClick(v));
    }

    private void onBackClick(View backView) {
        finish();
    }

    /**
     * refreshFilterState rolls the selection back to the saved bean. The names come from
     * selectedProvince and selectedCity, which only restoreRegionSelection sets, so the region
     * text returns to the restored region, not the last one picked.
     */
    private void onResetClick(View resetView) {
        refreshFilterState();
        provinceName = selectedProvince != null ? selectedProvince.name : "";
        cityName = selectedCity != null ? selectedCity.name : "";
        updateRegionText();
    }

    private void onConfirmClick(View confirmView) {
        submitSubscription();
    }

    /**
     * Sends a logged-out user to login first; otherwise starts the selectData request and, with no
     * saved bean yet, the subscribeDetail request as well.
     */
    @Override
    protected void onStatusChanged(int tag) {
        loadLayout.showLoading();
        if (!UserBean.getInstance().isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing login screen in the task instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            // Both requests assign httpCall, so it holds whichever request was started last.
            if (subscriptionBean == null) {
                loadSubscriptionDetail();
            }
            NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Skips the reply once the screen is closing, because the form views may be
                    // gone.
                    if (isDestroyed() || isFinishing()) return;
                    JSONObject dataJobj = GsonUtil.parseDataObject(response);
                    if (dataJobj == null) return;
                    SelectDataBean bean = GsonUtil.parseDataByGson(dataJobj, SelectDataBean.class);
                    if (bean == null) {
                        Toast.makeText(context, "初始化数据失败, 请退出重试", Toast.LENGTH_SHORT).show();
                    } else {
                        // The form has to exist before setupRegionPicker, which may call
                        // updateRegionText on regionEdit.
                        populateForm(bean);
                        setupRegionPicker(bean.city);
                    }
                }

                @Override
                public void onComplete() {
                    if (isDestroyed() || isFinishing()) return;
                    loadLayout.hide();
                    loadLayout.setInitLoading();
                }

                @Override
                public boolean onFailure(String errorEvent, String message) {
                    return false;
                }
            });
            httpRequest.putParam("is_all", 1);
            httpCall = httpRequest.post("v32/landproject/selectData");
        }
    }

    /**
     * 加载订阅条件
     */
    private void loadSubscriptionDetail() {
        // Fetches the saved subscription. If the form is already built, the refresh is posted 100
        // ms later on the main handler; if not, only the selection fields are filled, so
        // populateForm builds the buttons with them.
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                if (isDestroyed() || isFinishing()) return;
                JSONObject dataJobj = GsonUtil.parseDataObject(response);
                if (dataJobj == null) return;
                subscriptionBean = GsonUtil.parseDataByGson(dataJobj, ProjectSubscriptionBean.class);
                if (dataInitialized) {
                    // data is ready
                    LejuApplication.mainHandler.postDelayed(() -> refreshRegionPicker(), 100);
                } else {
                    // not ready
                    loadSavedFilters();
                }
            }

            // setupRegionPicker does nothing once the picker exists. The restore here only runs
            // when pendingProvinces was kept, which happens when the picker was built while no
            // bean existed yet.
            private void refreshRegionPicker() {
                setupRegionPicker(pendingProvinces);
                if (regionPicker != null && pendingProvinces != null && subscriptionBean != null) {
                    restoreRegionSelection(pendingProvinces);
                    updateRegionText();
                }
                refreshFilterState();
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) return;
                loadLayout.hide();
                loadLayout.setInitLoading();
            }

            @Override
            public boolean onFailure(String errorEvent, String message) {
                return false;
            }
        });
        httpCall = httpRequest.post("v32/landproject/subscribeDetail");
    }

    /**
     * 提交订阅信息
     */
    protected void submitSubscription() {

        String areaMin = areaMinEdit.getText().toString();
        String areaMax = areaMaxEdit.getText().toString();
        String priceMin = priceMinEdit.getText().toString();
        String priceMax = priceMaxEdit.getText().toString();

        // At least one criterion is required; a province id of "all" counts as no region.
        if (selectedHomeTypeIds.size() == 0 && TextUtils.isEmpty(cooperationMode) && (TextUtils.isEmpty(provinceId) || TextUtils.equals(provinceId, "all"))) {
            Toast.makeText(context, "请选择订阅条件!", Toast.LENGTH_SHORT).show();
            return;
        }

        // 面积和期望价格,必须是填空后填写完整
        if (!TextUtils.isEmpty(cooperationMode)) {
            // 面积
            if (!TextUtils.isEmpty(areaMin) || !TextUtils.isEmpty(areaMax)) {
                // 表明面积已填写内容
                if (TextUtils.isEmpty(areaMin)) {
                    // Both ends are required once either one has text.
                    Toast.makeText(context, "面积请输入完整!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(areaMax)) {
                    Toast.makeText(context, "面积请输入完整!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // isRangeValid shows its own toast when a value fails to parse, and this toast
                // follows it. Equal values fail too, because max must be strictly greater: 5 and 5
                // is rejected, while 5 and 8 passes.
                if (!isRangeValid(areaMin, areaMax, "请输入正确面积")) {
                    Toast.makeText(context, "最高面积要大于最低面积!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // 期望价格
            if (!TextUtils.isEmpty(priceMin) || !TextUtils.isEmpty(priceMax)) {
                if (TextUtils.isEmpty(priceMin)) {
                    Toast.makeText(context, "期望价格请输入完整!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(priceMax)) {
                    Toast.makeText(context, "期望价格请输入完整!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!isRangeValid(priceMin, priceMax, "请输入正确期望价格")) {
                    Toast.makeText(context, "最高价格要大于最低价格!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // The loading layer stays until onComplete hides it.
        loadLayout.showLoading();
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                if (isDestroyed() || isFinishing()) return;
                // parseCodeObject tells success from a server-side refusal; a refusal shows the
                // server's message and keeps the form open.
                if (GsonUtil.parseCodeObject(response)) {
                    Toast.makeText(ProjectSubscriptionActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(ProjectSubscriptionActivity.this, GsonUtil.parseMsgObject(response), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean onFailure(String errorEvent, String message) {
                return false;
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) return;
                loadLayout.hide();
            }
        });

        // Always sent, and it is empty when no mode is chosen.
        httpRequest.putParam("cooperation_mode", cooperationMode);
        // Region params depend on how deep the choice goes: the province alone with its name, or
        // province and city with names, or province, city and a JSON array of district ids without
        // names.
        if (!TextUtils.isEmpty(provinceId)) {
            if (TextUtils.isEmpty(cityId)) {
                httpRequest.putParam("province_id", provinceId);
                httpRequest.putParam("province_name", provinceName);
            } else if (districtIds == null) {
                httpRequest.putParam("province_id", provinceId);
                httpRequest.putParam("city_id", cityId);

                httpRequest.putParam("province_name", provinceName);
                httpRequest.putParam("city_name", cityName);
            } else {
                httpRequest.putParam("province_id", provinceId);
                httpRequest.putParam("city_id", cityId);
                httpRequest.putParam("district_id", new Gson().toJson(districtIds));
            }
        }
        // An empty land-type choice is sent as the literal "[]".
        if (selectedHomeTypeIds.size() == 0) {
            httpRequest.putParam("home_type", "[]");
        } else {
            httpRequest.putParam("home_type", new Gson().toJson(selectedHomeTypeIds));
        }
        // Without a cooperation mode, the range fields are hidden, so both intervals are sent as a
        // bare ",". Otherwise they are sent as "min,max".
        if (TextUtils.isEmpty(cooperationMode)) {
            httpRequest.putParam("area_interval", ",");
            httpRequest.putParam("price_interval", ",");
        } else {
            httpRequest.putParam("area_interval", buildRangeValue(areaMin, areaMax));
            httpRequest.putParam("price_interval", buildRangeValue(priceMin, priceMax));
        }
        httpCall = httpRequest.post("v32/landproject/subscribeOperation");
    }


    /**
     * 判断是否有效范围
     */
    private boolean isRangeValid(String rangeMin, String rangeMax, String tipContent) {
        boolean flag = false;
        try {
            float min = Float.parseFloat(rangeMin);
            float max = Float.parseFloat(rangeMax);
            flag = max > min;
        } catch (Exception e) {
            Toast.makeText(context, tipContent, Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;
    }

    /**
     * Joins the two ends with a comma and uses "0" for a blank end: "" and "" gives "0,0", and "5"
     * and "" gives "5,0".
     */
    private String buildRangeValue(String start, String end) {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(start)) {
            builder.append("0,");
        } else {
            builder.append(start).append(",");
        }

        if (TextUtils.isEmpty(end)) {
            builder.append("0");
        } else {
            builder.append(end);
        }
        return builder.toString();
    }

    /**
     * Builds the picker once, from the first non-empty province list; any later call leaves it
     * unchanged. With no saved bean yet, the list is kept in pendingProvinces; otherwise the saved
     * region is restored at once.
     */
    private void setupRegionPicker(List<Province> regionList) {
        if (regionList == null || regionList.size() == 0) return;
        if (regionPicker == null) {
            regionPicker = new AreaPicker(this);
            regionPicker.setProvinces(regionList);
            if (subscriptionBean == null) {
                pendingProvinces = regionList;
            } else {
                restoreRegionSelection(regionList);
                updateRegionText();
            }
            regionPicker.setOnAreaSelectedListener((province, city, selectedDistricts) -> onRegionPicked(province, city, selectedDistricts));
        }
    }

    /**
     * Clears the province, city and district fields when "all" or nothing is picked at a level. A
     * cleared province also clears the city and districts below it.
     */
    private void onRegionPicked(Province province, City city, List district) {

        if (province == null || TextUtils.equals("all", province.id)) {
            provinceName = "";
            provinceId = "";
            cityName = "";
            cityId = "";
            districtNames = "";
            districtIds = null;
        } else {
            provinceName = province.getName();
            provinceId = province.getId();
        }

        if (city == null || TextUtils.equals("all", city.id)) {
            cityName = "";
            cityId = "";
            districtNames = "";
            districtIds = null;
        } else {
            cityName = city.getName();
            cityId = city.getId();
        }

        // districtIds is replaced with a new list, so the bean's list that restoreRegionSelection
        // may have pointed it at stays as saved.
        if (district != null && district.size() != 0) {
            // The district list is raw; each entry is cast to County, and its names are joined
            // with commas in pick order.
            int districtSize = district.size();
            StringBuilder textBuilder = new StringBuilder();

            districtIds = new ArrayList<>();

            County obj;
            for (int i = 0; i < districtSize; i++) {
                obj = (County) district.get(i);
                textBuilder.append(obj.name);
                districtIds.add(obj.id);
                if (i < districtSize - 1) {
                    textBuilder.append(",");
                }
            }
            districtNames = textBuilder.toString();
        } else {
            districtNames = "";
            districtIds = null;
        }

        // Shows only as many levels as are chosen: empty, then "province", "province-city", or
        // "province-city-d1,d2".
        if (TextUtils.isEmpty(provinceName) || TextUtils.equals("all", provinceId)) {
            regionEdit.setText("");
        } else if (TextUtils.isEmpty(cityName) || TextUtils.equals("all", cityId)) {
            regionEdit.setText(provinceName);
        } else if (districtIds == null || districtIds.size() == 0) {
            regionEdit.setText(provinceName + "-" + cityName);
        } else {
            regionEdit.setText(provinceName + "-" + cityName + "-" + districtNames);
        }
    }

    // 解析已选出数据
    private void restoreRegionSelection(List<Province> regionList) {
        if (regionList == null) return;
        int selectedIndex1 = -1, selectedIndex2 = -1, selectedIndex = -1;
        List<County> selectedList = null;

        if (!TextUtils.isEmpty(subscriptionBean.province_id)) {
            final String provinceId = subscriptionBean.province_id;
            // 查找所选省
            for (int index = 0, size = regionList.size(); index < size; index++) {
                Province province = regionList.get(index);
                if (TextUtils.equals(provinceId, province.id)) {
                    selectedIndex1 = index;
                    selectedProvince = province;
                    // The local provinceId shadows the field, so the field is written through
                    // this.
                    this.provinceId = provinceId;
                    this.provinceName = province.name;
                    break;
                }
            }

            // 查找所选市
            if (!TextUtils.isEmpty(subscriptionBean.city_id) && selectedProvince != null) {
                final String cityId = subscriptionBean.city_id;
                for (int index = 0, size = selectedProvince.next_list.size(); index < size; index++) {
                    City obj = selectedProvince.next_list.get(index);
                    if (TextUtils.equals(cityId, obj.id)) {
                        selectedIndex2 = index;
                        selectedCity = obj;
                        this.cityId = cityId;
                        this.cityName = obj.name;
                        break;
                    }
                }

                // 所在区域
                if (subscriptionBean.district_id != null && selectedCity != null && selectedCity.next_list != null) {

                    // The saved list is shared with the bean; onRegionPicked replaces
                    // districtIds rather than changing this list.
                    districtIds = subscriptionBean.district_id;
                    StringBuilder selectedDistrictBuilder = new StringBuilder();
                    final int selectedDistrictCount = districtIds.size();
                    final int districtCount = selectedCity.next_list.size();

                    selectedList = new ArrayList<>();

                    // The outer loop keeps the saved id order for selectedList and the name text.
                    // selectedIndex ends as the smallest matching county index; with matches at 5
                    // and 2, it is 2.
                    for (int index = 0; index < selectedDistrictCount; index++) {
                        String item = districtIds.get(index);

                        for (int index1 = 0; index1 < districtCount; index1++) {
                            County obj = selectedCity.next_list.get(index1);

                            if (TextUtils.equals(item, obj.id)) {

                                if (selectedIndex == -1 || selectedIndex > index1) {
                                    selectedIndex = index1;
                                }

                                // 区域中已选择
                                obj.checked = true;

                                // 所在地区
                                selectedList.add(obj);

                                // 已选中地区名
                                selectedDistrictBuilder.append(obj.name);
                                selectedDistrictBuilder.append(",");
                            }
                        }
                    }

                    if (selectedDistrictBuilder.length() > 0) {
                        // Drops the trailing comma, so "A,B," becomes "A,B".
                        selectedDistrictText = selectedDistrictBuilder.substring(0, selectedDistrictBuilder.length() - 1);
                    }

                }
            }
        }

        // An index of −1 means nothing is selected at that level.
        regionPicker.restoreSelection(selectedIndex1, selectedIndex2, selectedIndex, selectedList);
    }

    /**
     * Builds the region text from selectedProvince, selectedCity and selectedDistrictText, which
     * restoreRegionSelection sets, not from the fields that onRegionPicked writes.
     */
    private void updateRegionText() {
        StringBuilder selectedDistrictBuilder = new StringBuilder();
        if (selectedProvince != null && !TextUtils.isEmpty(selectedProvince.id) && !TextUtils.equals("all", selectedProvince.id)) {
            selectedDistrictBuilder.append(selectedProvince.name);
            if (selectedCity != null && !TextUtils.isEmpty(selectedCity.id) && !TextUtils.equals("all", selectedCity.id)) {
                selectedDistrictBuilder.append("-").append(selectedCity.name);
                if (!TextUtils.isEmpty(selectedDistrictText)) {
                    selectedDistrictBuilder.append("-").append(selectedDistrictText);
                    regionEdit.setText(selectedDistrictBuilder);
                } else {
                    regionEdit.setText(selectedDistrictBuilder);
                }
            } else {
                regionEdit.setText(selectedDistrictBuilder);
            }
        } else {
            regionEdit.setText("");
        }
    }

    /**
     * Does nothing until setupRegionPicker has built the picker from the selectData reply.
     */
    private void showRegionPicker() {
        AreaPicker picker = regionPicker;
        if (picker != null) {
            picker.show();
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Lays out the buttons in rows of at most four and recurses on the rest; 10 items give rows of
     * 4, 4 and 2. It needs itemWidth from populateForm, and an empty list still adds one empty
     * row.
     */
    public void addTypeButtons(List<? extends HomeType> data, int mode) {
        int size = data.size();
        boolean recursion = false;
        if (size > 4) {
            size = 4;
            recursion = true;
        } else {
            size = data.size();
        }

        LinearLayout line = new LinearLayout(this);
        int padding = (int) (11 * LejuApplication.density);
        line.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, (int) (30 * LejuApplication.density));
        params.leftMargin = params.rightMargin = (int) (4 * LejuApplication.density);
        params.topMargin = params.bottomMargin = (int) (5 * LejuApplication.density);
        body.addView(line);

        HomeType bean;

        for (int index = 0; index < size; index++) {
            bean = (HomeType) data.get(index);
            final TextView tv = new TextView(this);
            tv.setText(bean.name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(13);
            tv.setBackgroundResource(R.drawable.selector_blue_radius_15);
            tv.setTag(bean);

            // The non-user path registers the button in its list and sets its starting checked
            // state.
            applyTypeSelection(tv, mode, false);

            tv.setOnClickListener(v -> onTypeButtonClick(tv, mode, v));
            line.addView(tv, params);
        }

        if (recursion) {
            addTypeButtons(data.subList(size, data.size()), mode);
        }
    }

    private void onTypeButtonClick(TextView tv, int mode, View typeButton) {
        applyTypeSelection(tv, mode, true);
    }

    /**
     * For land types, a tap toggles the button and its id in selectedHomeTypeIds. For cooperation
     * modes, it keeps at most one checked button, and the chosen one sets cooperationMode, the
     * unit labels and the range visibility.
     */
    private void applyTypeSelection(TextView tv, int mode, boolean userAction) {

        HomeType bean = (HomeType) tv.getTag();

        if (mode == TYPE_MULTI) {

            if (userAction) {
                if (tv.isSelected()) {
                    setButtonChecked(tv, false);
                    selectedHomeTypeIds.remove(bean.id);
                } else {
                    setButtonChecked(tv, true);
                    selectedHomeTypeIds.add(bean.id);
                }
            } else {
                // Registration happens only here, on the build path, so each button appears in
                // homeTypeViews once.
                homeTypeViews.add(tv);
                setButtonChecked(tv, selectedHomeTypeIds.contains(bean.id));
            }
        } else if (mode == TYPE_SINGLE) {

            if (!userAction) {
                cooperationViews.add(tv);
                // 合作方式,只选中1个
                if (TextUtils.equals(bean.id, cooperationMode)) {
                    selectedCooperationView = tv;
                }
            }

            // 已选中
            if (resolveCooperationSelection(selectedCooperationView, tv, userAction)) {
                cooperationMode = bean.id;
                selectedCooperationView = tv;
                updateUnitLabels((CooperationMode) bean);
                setPriceVisibility(View.VISIBLE);
            } else {
                // Clearing applies only to taps; while buttons are built, unmatched buttons leave
                // the current mode untouched.
                if (userAction) {
                    cooperationMode = "";
                    selectedCooperationView = null;
                    setPriceVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 处理合作方式的选中与否
     *
     * @return true: 选中, false: 取消
     */
    private boolean resolveCooperationSelection(TextView previousView, TextView currentView, boolean userAction) {
        if (userAction) {
            if (previousView == null) {
                // 首次选中
                return setButtonChecked(currentView, true);
            } else {
                // 已选中,取消选中
                setButtonChecked(previousView, false);
                if (previousView == currentView) {
                    // 前1次选中与本次是重复的,取消选中
                    return false;
                } else {
                    // 前1次选中与本次不重复,生效本次选中态
                    return setButtonChecked(currentView, true);
                }
            }
        } else {
            return setButtonChecked(currentView, previousView == currentView);
        }
    }

    /**
     * Returns the state it applied, so callers can use the call as a condition; the selected state
     * drives the selector background.
     */
    private boolean setButtonChecked(TextView view, boolean checked) {
        boolean flag = false;
        if (checked) {
            view.setSelected(true);
            view.setTextColor(getResources().getColor(R.color.white));
            flag = true;
        } else {
            view.setSelected(false);
            view.setTextColor(getResources().getColor(R.color.color_5F6366));
            flag = false;
        }
        return flag;
    }

    /**
     * The checked cooperation button, or null when none is checked.
     */
    private TextView selectedCooperationView;

    /**
     * Works only when the unit array has exactly three entries; units[0] labels area and units[2]
     * labels price, while units[1] is not read. Both labels get the wider of the two widths so the
     * columns line up: widths 30 and 45 give both 45. Other array lengths leave the labels
     * unchanged.
     */
    private void updateUnitLabels(CooperationMode typeData) {
        String[] units = typeData.unit;
        if (units.length == 3) {
            int width1 = StringUtils.measureTextWidth(units[0], 13);
            int width2 = StringUtils.measureTextWidth(units[2], 13);
            if (width1 > width2) {
                width2 = width1;
            }

            if (areaUnitView != null) {
                ViewGroup.LayoutParams params = areaUnitView.getLayoutParams();
                params.width = width2;
                areaUnitView.setLayoutParams(params);
                areaUnitView.setText(units[0]);
            }

            if (priceUnitView != null) {
                ViewGroup.LayoutParams params = priceUnitView.getLayoutParams();
                params.width = width2;
                priceUnitView.setLayoutParams(params);
                priceUnitView.setText(units[2]);
            }
        }
    }

    /**
     * A finished login reloads the form; a cancelled or failed login closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_LOGIN) {
                loadLayout.showLoading();
                onStatusChanged(0);
            }
        } else {
            if (requestCode == REQUEST_LOGIN) {
                this.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request stored last, so its callbacks do not run after the screen is gone.
        BaseHttpClient.cancelCall(httpCall);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscription;
    }
}
