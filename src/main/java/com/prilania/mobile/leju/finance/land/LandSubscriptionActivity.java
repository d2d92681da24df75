/*
 * Builds and submits a land-subscription filter form. It has an area picker, three multi-select
 * option groups (use, state, transfer mode) and two single-select groups (building area, launch
 * time). initData reads optional saved conditions from the intent. onStatusChanged then checks
 * login and requests the option lists, plus the saved subscription when no conditions were passed.
 * Whichever response lands second applies the saved conditions to the views: addFilterViews checks
 * matching buttons as it builds them, or the getSubscribe handler reruns the picker restore and
 * refreshSelections. The code fields, not the view states, are what submitSubscribe sends, and
 * condition stays the baseline the reset button restores.
 */
package com.prilania.mobile.leju.finance.land;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.land.bean.HomeType;
import com.prilania.mobile.leju.finance.land.bean.LandSubscriptionBean;
import com.prilania.mobile.leju.finance.land.bean.SelectDataBean1;
import com.prilania.mobile.leju.finance.land.widget.LandPublishItemFactory;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.util.GsonUtil;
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

public class LandSubscriptionActivity extends BaseActivity {

    /**
     * Pixel sizes for 10 and 15 density-independent units, for example 30 and 45 at a density of
     * 3; the cast truncates any fraction.
     */
    private int spacing10 = (int) (LejuApplication.density * 10);
    private int spacing15 = (int) (LejuApplication.density * 15);
    /**
     * Saved subscription conditions, taken from the intent's parameter_key JSON or from the
     * getSubscribe response, and null until one of them supplies it. It is the baseline that
     * loadConditionsFromBean copies from and that the reset button returns to.
     */
    private LandSubscriptionBean condition;
    private EditText areaEdit;
    /**
     * Sent as id on submit only when non-empty; set from the intent's app_key extra or from the
     * getSubscribe response.
     */
    private String subscribeId;
    /**
     * Holds only the most recently started request, because each request overwrites it; onDestroy
     * cancels that one.
     */
    private Call requestCall;

    /**
     * These values must equal the local option keys that addFilterViews passes to
     * addOptionButtons, since updateOption picks the state lists by comparing against them.
     */
    private final int kindHomeType = 0;
    private final int kindState = 1;
    private final int kindTransferMode = 2;
    private final int kindBuildingArea = 3;
    private final int kindLaunchTime = 4;


    /**
     * Buttons of each multi-select group, registered by updateOption as they are built; each is
     * tagged with its HomeType.
     */
    private List<TextView> homeTypeViews = new ArrayList<>();
    private List<TextView> stateViews = new ArrayList<>();
    private List<TextView> transferModeViews = new ArrayList<>();
    /**
     * Codes currently selected in each multi-select group; clicks add and remove entries, and
     * these lists are serialised on submit.
     */
    private List<String> homeTypeCodes = new ArrayList<>();
    private List<String> stateCodes = new ArrayList<>();
    private List<String> transferModeCodes = new ArrayList<>();

    /**
     * Set once the option views exist, so a late getSubscribe response knows it must refresh views
     * instead of only filling fields.
     */
    private boolean filterShown = false;
    /**
     * Single-select codes and area ids use the empty string for no selection; these and
     * districtIds are what submitSubscribe sends.
     */
    private String buildingAreaCode, launchTimeCode, provinceId, cityId, districtNames;
    /**
     * Null or empty means no district is chosen.
     */
    private List<String> districtIds;
    private List<TextView> buildingAreaViews = new ArrayList<>();
    private List<TextView> launchTimeViews = new ArrayList<>();
    /**
     * Province, city and district names restored from condition; updateAreaText builds the area
     * text from these, not from later picker choices.
     */
    private Province selectedProvince;
    private City selectedCity;
    private String provinceName, cityName, selectedDistrictNames;
    private TextView selectedBuildingAreaView, selectedLaunchView;
    /**
     * Province list kept when the picker was built before condition arrived, so the selection can
     * be restored later; cleared once restored.
     */
    private List<Province> pendingProvinces;
    /**
     * Width of each option button in pixels, set in addFilterViews before any button is built.
     */
    private int optionWidth;
    private AreaPicker areaPicker;
    private final int loginRequestCode = 200;

    @Override
    protected void initData() {
        // 获取上个界面装填的数据
        String parameterJson = getIntent().getStringExtra("parameter_key");
        // With no extra, condition stays null and onStatusChanged fetches the saved subscription
        // instead.
        if (!TextUtils.isEmpty(parameterJson)) {
            condition = GsonUtil.parseDataByGson(parameterJson, LandSubscriptionBean.class);
            subscribeId = getIntent().getStringExtra("app_key");
        }
        initPresenter();
        onStatusChanged(0);
        // Fills the code fields from an intent-supplied condition so addFilterViews can check the
        // matching buttons as it creates them; with no condition it only resets the fields.
        loadConditionsFromBean();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscription;
    }

    /**
     * Builds the whole form into body once the option lists arrive; setting filterShown first
     * tells a later getSubscribe response to refresh these views.
     */
    protected void addFilterViews(SelectDataBean1 data) {
        filterShown = true;
        // Two-pixel divider lines with 15-unit side margins; the second variant adds a 10-unit top
        // gap below option rows.
        LinearLayout.LayoutParams subLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                2);
        subLineParams.leftMargin = subLineParams.rightMargin = spacing15;
        LinearLayout.LayoutParams subLineParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                2);
        subLineParams2.leftMargin = subLineParams2.rightMargin = spacing15;
        subLineParams2.topMargin = spacing10;
        LandPublishItemFactory factory = new LandPublishItemFactory(this);
        // Four buttons fit per row. The 54 units cover the row's 11-unit side paddings (22) plus
        // the 4-unit margins on both sides of four buttons (32). For example, a 1080-pixel screen
        // at density 3 gives (1080 - 162) / 4 = 229 pixels after truncation.
        optionWidth = (int) ((LejuApplication.screenWidth - LejuApplication.density * 54) / 4);
        // 定义按钮代号，便于重置时更新选择状态
        int homeName = 0;
        int stateName = 1;
        int homeMode = 2;
        // 区域选择
        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        topLayoutParams.topMargin = spacing15;
        topLayoutParams.bottomMargin = spacing10;
        boolean isMust = false;
        LandPublishItemFactory.ItemViews areaItem = factory.createConfigurableEditItem(isMust, "所在地", "请选择", "",
                "", true);
        // areaEdit must be set before setupAreaPicker, because restoring a saved area calls
        // updateAreaText, which does nothing while areaEdit is null.
        this.areaEdit = areaItem.input;
        // Not focusable, so a tap opens the area picker rather than the keyboard.
        areaEdit.setFocusable(false);
        // When condition is already known this also restores the saved area; otherwise the
        // province list is kept in pendingProvinces.
        setupAreaPicker(data.province);
        areaEdit.setOnClickListener(this::onAreaFieldClick);
        areaItem.moreView.setOnClickListener(this::onAreaArrowClick);
        body.addView(areaItem.itemView);
        body.addView(factory.createDividerView(), subLineParams);

        // 用途
        body.addView(factory.createTitleItemWithMust("用途", isMust), topLayoutParams);
        addOptionButtons(data.home_type, homeName);
        body.addView(factory.createDividerView(), subLineParams2);

        // 状态
        body.addView(factory.createTitleItemWithMust("状态", isMust), topLayoutParams);
        addOptionButtons(data.state, stateName);
        body.addView(factory.createDividerView(), subLineParams2);

        // 出让形式
        body.addView(factory.createTitleItemWithMust("出让形式", isMust), topLayoutParams);
        addOptionButtons(data.transfer_mode, homeMode);
        body.addView(factory.createDividerView(), subLineParams2);

        // 建筑面积
        int buildingArea = 3;
        body.addView(factory.createTitleItemWithMust("建筑面积", isMust), topLayoutParams);
        addOptionButtons(data.building_area, buildingArea);
        body.addView(factory.createDividerView(), subLineParams2);

        // 推出时间
        int launchTime = 4;
        body.addView(factory.createTitleItemWithMust("推出时间", isMust), topLayoutParams);
        addOptionButtons(data.launch_time, launchTime);

        // Spacer of 10 units below the last option row.
        View bottomView = new View(this);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                spacing10);
        body.addView(bottomView, bottomParams);
    }

    private void onAreaFieldClick(View view) {
        showAreaPicker();
    }

    private void onAreaArrowClick(View view) {
        showAreaPicker();
    }

    /**
     * 填充数据
     */
    private void loadConditionsFromBean() {
        // Clears every selection field before copying, so calling this again, as reset does, drops
        // any choices made on screen. Only the first element of building_area, launch_time,
        // province_id and city_id is used.
        homeTypeCodes.clear();
        stateCodes.clear();
        transferModeCodes.clear();
        buildingAreaCode = "";
        launchTimeCode = "";
        provinceId = "";
        cityId = "";
        districtIds = null;

        if (condition == null) {
            return;
        }
        if (condition.home_type != null) {
            homeTypeCodes.addAll(condition.home_type);
        }
        if (condition.state != null) {
            stateCodes.addAll(condition.state);
        }
        if (condition.transfer_mode != null) {
            transferModeCodes.addAll(condition.transfer_mode);
        }
        if (condition.building_area != null && condition.building_area.size() > 0) {
            buildingAreaCode = condition.building_area.get(0);
        }
        if (condition.launch_time != null && condition.launch_time.size() > 0) {
            launchTimeCode = condition.launch_time.get(0);
        }
        // City and districts are read only when a province exists, and districts only when a city
        // exists, matching the nesting that submitSubscribe sends.
        if (condition.province_id != null && condition.province_id.size() > 0) {
            provinceId = condition.province_id.get(0);
            if (condition.city_id != null && condition.city_id.size() > 0) {
                cityId = condition.city_id.get(0);
                // A copy, so onAreaSelected clearing or refilling districtIds never alters
                // condition, which reset still needs.
                districtIds = condition.district_id == null ? null : new ArrayList<>(condition.district_id);
            }
        }
    }

    /**
     * 刷新 view 的状态
     */
    private void refreshSelections() {
        // 用 condition 内的选项覆盖当前选择。
        loadConditionsFromBean();

        // result records whether a button matched. Without clearing the selected view when nothing
        // matches, the next click would uncheck a stale button through updateSingleSelection.
        boolean result;
        updateViewStates(homeTypeViews, homeTypeCodes);
        updateViewStates(stateViews, stateCodes);
        updateViewStates(transferModeViews, transferModeCodes);
        // The text comes from selectedProvince and selectedCity, which loadConditionsFromBean does
        // not touch, so it shows the area last restored from condition.
        updateAreaText();

        result = false;
        for (TextView textView : buildingAreaViews) {
            HomeType name = (HomeType) textView.getTag();
            if (TextUtils.equals(buildingAreaCode, name.code)) {
                setOptionChecked(textView, true);
                this.selectedBuildingAreaView = textView;
                result = true;
            } else {
                setOptionChecked(textView, false);
            }
        }
        if (!result) {
            this.selectedBuildingAreaView = null;
        }

        result = false;
        for (TextView textView : launchTimeViews) {
            HomeType name = (HomeType) textView.getTag();
            if (TextUtils.equals(launchTimeCode, name.code)) {
                setOptionChecked(textView, true);
                this.selectedLaunchView = textView;
                result = true;
            } else {
                setOptionChecked(textView, false);
            }
        }
        if (!result) {
            this.selectedLaunchView = null;
        }
    }

    /**
     * 更新选中靠 code
     */
    private void updateViewStates(List<TextView> views, List<String> codes) {
        // Checks each button whose tagged code appears in codes and unchecks the rest; a null or
        // empty code list unchecks all.
        if (views == null) {
            return;
        }
        if (codes == null || codes.size() == 0) {
            for (TextView view : views) {
                setOptionChecked(view, false);
            }
            return;
        }

        String code;
        for (TextView view : views) {
            code = ((HomeType) view.getTag()).code;
            setOptionChecked(view, codes.contains(code));
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initPresenter() {
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        findViewById(R.id.reset).setOnClickListener(this::onResetClick);
        findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);
    }

    private void onResetClick(View view) {
        refreshSelections();
    }

    private void onConfirmClick(View view) {
        submitSubscribe();
    }

    @Override
    protected void onStatusChanged(int type) {
        // 检测登录状态.
        loadLayout.showLoading();
        // A logged-out user goes to the login screen; onActivityResult then either reruns this
        // method or closes the screen.
        if (!UserBean.getInstance().isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, loginRequestCode);
            return;
        }

        // 已登录, 获取配置项.
        if (condition == null) {
            // Fetched only when the intent carried no conditions; this request is started
            // alongside the option-list request below.
            fetchSubscribeConditions();
        }
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                JSONObject jsonObj = GsonUtil.parseDataObject(response);
                if (jsonObj == null) {
                    return;
                }
                SelectDataBean1 data = GsonUtil.parseDataByGson(jsonObj, SelectDataBean1.class);
                // Without provinces the area picker cannot be built, so the form is not shown at
                // all.
                if (data == null || data.province == null || data.province.size() == 0) {
                    Toast.makeText(LandSubscriptionActivity.this.context, "初始化数据失败, 请退出重试", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                addFilterViews(data);
            }

            @Override
            public boolean onFailure(String code, String msg) {
                return false;
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                loadLayout.hide();
                loadLayout.setInitLoading();
            }
        });
        request.putParam("type", 2);
        requestCall = request.post("v32/landnew/searchConditions");
    }

    private void fetchSubscribeConditions() {
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                JSONObject jsonObj = GsonUtil.parseDataObject(response);
                if (jsonObj == null) {
                    return;
                }

                // Kept so submitSubscribe sends it as id.
                subscribeId = jsonObj.optString("id");
                JSONObject conditionsJson = jsonObj.optJSONObject("conditions");
                if (conditionsJson == null) {
                    return;
                }

                condition = GsonUtil.parseDataByGson(conditionsJson, LandSubscriptionBean.class);

                // 如果数据已注入则刷新显示, 反之等待初始化再显示
                if (filterShown) {
                    // The option views already exist, so they must be refreshed;
                    // reloadAreaAndOptions runs on the main handler after 100 ms. In the other
                    // branch, filling the fields is enough, because addFilterViews reads them when
                    // it builds the buttons and picker.
                    LejuApplication.mainHandler.postDelayed(this::reloadAreaAndOptions, 100);
                } else {
                    loadConditionsFromBean();
                }
            }

            private void reloadAreaAndOptions() {
                // If the picker already exists, this only restores a selection still pending in
                // pendingProvinces. Nothing is pending when addFilterViews ran after condition was
                // set, where the selection was already restored.
                setupAreaPicker(pendingProvinces);
                refreshSelections();
            }

            @Override
            public boolean onFailure(String code, String msg) {
                return false;
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                loadLayout.hide();
                loadLayout.setInitLoading();
            }
        });
        requestCall = request.post("v32/landnew/getSubscribe");
    }

    protected void submitSubscribe() {
        // The form counts as empty when no group has a code and the province is unset or all. City
        // and district need no check, because they are only set together with a province.
        if (homeTypeCodes.size() == 0 && stateCodes.size() == 0 && transferModeCodes.size() == 0 && (TextUtils.isEmpty(provinceId) || TextUtils.equals(provinceId, "all")) && TextUtils.isEmpty(buildingAreaCode) && TextUtils.isEmpty(launchTimeCode)) {
            Toast.makeText(context, "请选择订阅条件!", Toast.LENGTH_SHORT).show();
            return;
        }
        loadLayout.showLoading();
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // On a success code the screen closes with RESULT_OK; otherwise the server message
                // is shown and the form stays open.
                if (GsonUtil.parseCodeObject(response)) {
                    Toast.makeText(LandSubscriptionActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(LandSubscriptionActivity.this, GsonUtil.parseMsgObject(response),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                return false;
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                loadLayout.hide();
            }
        });
        // Lists go out as JSON arrays of quoted strings, for example ["1","3"], and an empty list
        // goes out as [].
        Gson gson = new Gson();
        request.putParam("home_type", gson.toJson(homeTypeCodes));
        request.putParam("state", gson.toJson(stateCodes));
        request.putParam("transfer_mode", gson.toJson(transferModeCodes));

        // Area ids are sent as a nested chain, where each level becomes [] once a higher level is
        // empty. For example, province 12 with no city sends province_id [12], city_id [] and
        // district_id [].
        if (TextUtils.isEmpty(provinceId)) {
            request.putParam("province_id", "[]");
            request.putParam("city_id", "[]");
            request.putParam("district_id", "[]");
        } else if (TextUtils.isEmpty(cityId)) {
            request.putParam("province_id", wrapAsArray(provinceId));
            request.putParam("city_id", "[]");
            request.putParam("district_id", "[]");
        } else if (districtIds == null) {
            request.putParam("province_id", wrapAsArray(provinceId));
            request.putParam("city_id", wrapAsArray(cityId));
            request.putParam("district_id", "[]");
        } else {
            request.putParam("province_id", wrapAsArray(provinceId));
            request.putParam("city_id", wrapAsArray(cityId));
            request.putParam("district_id", gson.toJson(districtIds));
        }

        if (TextUtils.isEmpty(buildingAreaCode)) {
            request.putParam("building_area", "[]");
        } else {
            request.putParam("building_area", wrapAsArray(buildingAreaCode));
        }
        if (TextUtils.isEmpty(launchTimeCode)) {
            request.putParam("launch_time", "[]");
        } else {
            request.putParam("launch_time", wrapAsArray(launchTimeCode));
        }

        if (!TextUtils.isEmpty(subscribeId)) {
            request.putParam("id", subscribeId);
        }
        requestCall = request.post("v32/landnew/addSubscribe");
    }

    /**
     * 将字符转为数组格式。
     */
    private String wrapAsArray(String element) {
        // Wraps without quotes: "12" becomes [12], unlike the quoted strings Gson writes for the
        // lists.
        return "[" + element + "]";
    }

    private void setupAreaPicker(List<Province> provinces) {
        // No provinces means nothing to pick from; this also ends reloadAreaAndOptions early when
        // pendingProvinces is null.
        if (provinces == null || provinces.size() == 0) {
            return;
        }
        // The picker is created once. Later calls keep the existing picker and only restore a
        // selection still pending in pendingProvinces.
        if (areaPicker != null) {
            if (condition != null && pendingProvinces != null) {
                restoreAreaSelection(pendingProvinces);
                pendingProvinces = null;
                updateAreaText();
            }
            return;
        }

        areaPicker = new AreaPicker(this);
        areaPicker.setProvinces(provinces);
        // Condition is not known yet: keep the list so the getSubscribe handler can restore the
        // selection through the branch above.
        if (condition == null) {
            pendingProvinces = provinces;
        } else {
            restoreAreaSelection(provinces);
            updateAreaText();
        }
        areaPicker.setOnAreaSelectedListener(this::onAreaSelected);
    }

    /**
     * Stores the picker's choice into the id and name fields that submitSubscribe reads, and
     * writes the area text itself. A null or all province clears every level, and a null or all
     * city clears city and districts. For example, province P, city C and counties X and Y give
     * the text P-C-X,Y, with districtIds holding the ids of X and Y.
     */
    private void onAreaSelected(Province province, City city, List counties) {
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
        if (counties == null || counties.size() == 0) {
            districtNames = "";
            districtIds = null;
        } else {
            int size = counties.size();
            StringBuilder names = new StringBuilder();
            // Reuses the list when present; it is never condition's own list, because
            // loadConditionsFromBean and restoreAreaSelection both copy.
            if (districtIds == null) {
                districtIds = new ArrayList<>();
            } else {
                districtIds.clear();
            }
            for (int i = 0; i < size; i++) {
                County county = (County) counties.get(i);
                names.append(county.name);
                districtIds.add(county.id);
                if (i < size - 1) {
                    names.append(",");
                }
            }
            districtNames = names.toString();
        }
        if (TextUtils.isEmpty(provinceName) || TextUtils.equals("all", provinceId)) {
            areaEdit.setText("");
        } else if (TextUtils.isEmpty(cityName) || TextUtils.equals("all", cityId)) {
            areaEdit.setText(provinceName);
        } else if (districtIds == null || districtIds.size() == 0) {
            areaEdit.setText(provinceName + "-" + cityName);
        } else {
            areaEdit.setText(provinceName + "-" + cityName + "-" + districtNames);
        }
    }

    /**
     * 恢复省，市，区的选择情况
     */
    private void restoreAreaSelection(List<Province> provinces) {
        // Finds the saved province, city and districts in the picker's data by id and passes their
        // positions to the picker, with -1 for any level not found. Callers reach it only with
        // condition non-null and areaPicker already created. It also sets provinceId, cityId and
        // districtIds when they match.
        if (provinces == null) {
            return;
        }
        String targetId;
        int pArg = -1;
        int cArg = -1;
        int dArg = -1;
        List<County> checked = null;
        // 选中省
        if (condition.province_id != null && condition.province_id.size() > 0) {
            int provinceSize = provinces.size();
            targetId = condition.province_id.get(0);
            for (int i = 0; i < provinceSize; i++) {
                Province pov = provinces.get(i);
                if (TextUtils.equals(targetId, pov.id)) {
                    selectedProvince = pov;
                    provinceId = targetId;
                    pArg = i;
                    break;
                }
            }

            // 选中地级市
            if (condition.city_id != null && condition.city_id.size() > 0 && selectedProvince != null) {
                int citySize = selectedProvince.next_list.size();
                targetId = condition.city_id.get(0);
                for (int i = 0; i < citySize; i++) {
                    City cityObj = selectedProvince.next_list.get(i);
                    if (TextUtils.equals(targetId, cityObj.id)) {
                        selectedCity = cityObj;
                        cityId = targetId;
                        cArg = i;
                        break;
                    }
                }

                // 选中地级市下的区县
                if (condition.district_id != null && selectedCity != null && selectedCity.next_list != null) {
                    // districtIds takes every saved id, even ids with no matching county.
                    districtIds = new ArrayList<>(condition.district_id);
                    StringBuilder districtNames = new StringBuilder();
                    int districtSize = districtIds.size();
                    citySize = selectedCity.next_list.size();
                    checked = new ArrayList<>();
                    String id;
                    // dArg ends at the smallest matching county index. For example, saved ids
                    // naming the third and then the first county give dArg 0, while the names
                    // follow the saved order.
                    for (int i = 0; i < districtSize; i++) {
                        id = districtIds.get(i);
                        for (int j = 0; j < citySize; j++) {
                            County da = selectedCity.next_list.get(j);
                            if (TextUtils.equals(id, da.id)) {
                                if (dArg == -1 || dArg > j) {
                                    dArg = j;
                                }
                                da.checked = true;
                                checked.add(da);
                                districtNames.append(da.name);
                                districtNames.append(",");
                            }
                        }
                    }
                    // Drops the trailing comma appended after each name; with no matches, the
                    // previous selectedDistrictNames is kept.
                    if (districtNames.length() > 0) {
                        this.selectedDistrictNames = districtNames.substring(0, districtNames.length() - 1);
                    }
                }
            }
        }
        areaPicker.restoreSelection(pArg, cArg, dArg, checked);
    }

    /**
     * 更新所在地文本
     */
    private void updateAreaText() {
        if (areaEdit == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // An empty or all id counts as no selection at that level, so the text stops there; for
        // example, province P with city all shows just P.
        if (selectedProvince == null || TextUtils.isEmpty(selectedProvince.id) ||
                TextUtils.equals("all", selectedProvince.id)) {
            areaEdit.setText("");
            return;
        }
        builder.append(selectedProvince.name);
        if (selectedCity == null || TextUtils.isEmpty(selectedCity.id) ||
                TextUtils.equals("all", selectedCity.id)) {
            areaEdit.setText(builder);
            return;
        }
        builder.append("-");
        builder.append(selectedCity.name);
        if (TextUtils.isEmpty(selectedDistrictNames)) {
            areaEdit.setText(builder);
        } else {
            areaEdit.setText(builder.append("-").append(selectedDistrictNames));
        }
    }

    /**
     * 展示地区弹框
     */
    private void showAreaPicker() {
        // Does nothing until the option data has built the picker.
        if (areaPicker != null) {
            areaPicker.show();
        }
    }

    /**
     * 添加选项按钮
     */
    public void addOptionButtons(List<? extends HomeType> options, int option) {
        // Lays options out in rows of up to four buttons, recursing on the remainder. Ten options
        // give rows of 4, 4 and 2, and an empty list adds one empty row. option is the group key
        // passed through to updateOption.
        boolean another;
        int rows = 4;
        if (options.size() > rows) {
            another = true;
        } else {
            rows = options.size();
            another = false;
        }
        LinearLayout layout = new LinearLayout(this);
        int plt = (int) (LejuApplication.density * 11);
        layout.setPadding(plt, 0, plt, 0);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(optionWidth,
                (int) (LejuApplication.density * 30));
        rowParams.leftMargin = (int) (LejuApplication.density * 4);
        rowParams.rightMargin = rowParams.leftMargin;
        rowParams.topMargin = (int) (LejuApplication.density * 5);
        rowParams.bottomMargin = rowParams.topMargin;
        body.addView(layout);
        for (int i = 0; i < rows; i++) {
            HomeType name = options.get(i);
            TextView btn = new TextView(this);
            btn.setText(name.name);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(13);
            btn.setBackgroundResource(R.drawable.selector_blue_radius_15);
            // The tag carries the option's code and name; every later state check reads it back.
            btn.setTag(name);
            // Registers the button with its group and sets its initial checked state from the
            // current codes.
            updateOption(btn, option, false);
            btn.setOnClickListener(v -> onOptionClick(btn, option, v));
            layout.addView(btn, rowParams);
        }
        if (another) {
            addOptionButtons(options.subList(rows, options.size()), option);
        }
    }

    /**
     * 选项被点击
     */
    private void onOptionClick(TextView btn, int option, View v) {
        updateOption(btn, option, true);
    }

    /**
     * 更新选项状态
     */
    private void updateOption(TextView tv, int key, boolean click) {
        // Dispatches on the group key: building area and launch time allow one choice, the other
        // three groups any number. With click false it registers a newly built button; with click
        // true it toggles.
        HomeType home = (HomeType) tv.getTag();
        if (key == kindBuildingArea) {
            // On build, remember this button as the selected one if its code equals the current
            // code, so updateSingleSelection checks it.
            if (!click) {
                buildingAreaViews.add(tv);
                if (TextUtils.equals(home.code, buildingAreaCode)) {
                    selectedBuildingAreaView = tv;
                }
            }
            // For example, with button A selected, clicking B unchecks A and checks B, so B's code
            // is stored. Clicking A again instead unchecks it and returns false, which clears the
            // code.
            if (updateSingleSelection(selectedBuildingAreaView, tv, click)) {
                buildingAreaCode = home.code;
                selectedBuildingAreaView = tv;
            } else if (click) {
                buildingAreaCode = "";
                selectedBuildingAreaView = null;
            }
        } else if (key == kindLaunchTime) {
            if (!click) {
                launchTimeViews.add(tv);
                if (TextUtils.equals(home.code, launchTimeCode)) {
                    selectedLaunchView = tv;
                }
            }
            if (updateSingleSelection(selectedLaunchView, tv, click)) {
                launchTimeCode = home.code;
                selectedLaunchView = tv;
            } else if (click) {
                launchTimeCode = "";
                selectedLaunchView = null;
            }
        } else {
            List<TextView> viewRefs = null;
            List<String> codeRefs = null;
            if (key == kindHomeType) {
                viewRefs = homeTypeViews;
                codeRefs = homeTypeCodes;
            } else if (key == kindState) {
                viewRefs = stateViews;
                codeRefs = stateCodes;
            } else if (key == kindTransferMode) {
                viewRefs = transferModeViews;
                codeRefs = transferModeCodes;
            }
            // An unknown key returns here, leaving the button untracked.
            if (viewRefs == null) {
                return;
            }
            // Toggles by the button's own selected state, adding or removing its code.
            if (click) {
                if (tv.isSelected()) {
                    setOptionChecked(tv, false);
                    codeRefs.remove(home.code);
                } else {
                    setOptionChecked(tv, true);
                    codeRefs.add(home.code);
                }
                return;
            }
            viewRefs.add(tv);
            setOptionChecked(tv, codeRefs.contains(home.code));
        }
    }

    /**
     * Returns whether tv ends checked. On a click it first unchecks the previous choice refTv;
     * outside a click it checks tv only when it is refTv.
     */
    private boolean updateSingleSelection(TextView refTv, TextView tv, boolean click) {
        if (click) {
            if (refTv == null) {
                return setOptionChecked(tv, true);
            }
            setOptionChecked(refTv, false);
            if (refTv == tv) {
                return false;
            }
            return setOptionChecked(tv, true);
        }
        return setOptionChecked(tv, refTv == tv);
    }

    /**
     * 更新 View 状态
     */
    private boolean setOptionChecked(TextView tv, boolean check) {
        // Returns check so callers can use the new state as their result.
        if (check) {
            tv.setSelected(true);
            tv.setTextColor(getResources().getColor(R.color.white));
            return true;
        }
        tv.setSelected(false);
        tv.setTextColor(getResources().getColor(R.color.color_5F6366));
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelling login closes the screen; a successful login reruns onStatusChanged to load
        // the form.
        if (resultCode != RESULT_OK) {
            if (requestCode == loginRequestCode) {
                finish();
            }
            return;
        }
        if (requestCode == loginRequestCode) {
            loadLayout.showLoading();
            onStatusChanged(0);
        }
    }

    /**
     * Set by LandSubscriptionActivity_ViewBinding's constructor; body receives every view that
     * addFilterViews and addOptionButtons create.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.body)
    LinearLayout body;
    @BindView(R.id.bottom_view)
    LinearLayout bottom_view;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the call in requestCall, the most recently started one.
        BaseHttpClient.cancelCall(requestCall);
    }
}
