/*
 * Runs the screen where a logged-in, certified user creates a land project listing or edits an
 * existing one. initData takes an optional ProjectBean from the intent, then onStatusChanged sends
 * the user to login or certification first, or calls loadSelectData. That request returns the type
 * dictionaries, from which buildForm adds every input to body in code; fillForm then copies the
 * project into the inputs. Images live in imageItems as either remote URLs or cropped local files,
 * drawn by refreshImageGrid. On submit, validateAndSubmit copies the inputs into fields, local
 * files are compressed and uploaded, and submitProject posts everything.
 */
package com.prilania.mobile.leju.finance.land;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.AlertSheetAdapter;
import com.prilania.mobile.leju.finance.authentication.bean.AlertSheetData;
import com.prilania.mobile.leju.finance.authentication.dialog.AlertSheetDialog;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.DataListener;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.ImageUpload;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.http.UploadImageBean;
import com.prilania.mobile.leju.finance.land.bean.CooperationMode;
import com.prilania.mobile.leju.finance.land.bean.HomeType;
import com.prilania.mobile.leju.finance.land.bean.NetImageItem;
import com.prilania.mobile.leju.finance.land.bean.ProjectBean;
import com.prilania.mobile.leju.finance.land.bean.SelectDataBean;
import com.prilania.mobile.leju.finance.land.widget.LandPublishItemFactory;
import com.prilania.mobile.leju.finance.mine.certification.Certification;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.CertificationActivity;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.Gson;
import com.widget.wheel.AreaPickerDialog;
import com.widget.wheel.bean.City;
import com.widget.wheel.bean.County;
import com.widget.wheel.bean.Province;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 发布项目(包括编辑)
 */
public class PublishProjectActivity extends BaseActivity {

    /**
     * Pixel margins derived from LejuApplication.density, read once when the activity object is
     * constructed; 5 and 15 density-independent units respectively.
     */
    private int smallMargin = (int) (5 * LejuApplication.density);
    private int largeMargin = (int) (15 * LejuApplication.density);
    /**
     * Group identifiers handed to addTypeButtons and selectType so one routine can drive both the
     * land-type buttons and the cooperation-mode buttons.
     */
    private final int homeTypeTabIndex = 0;
    private final int cooperationTabIndex = 1;
    @BindView(R.id.body)
    LinearLayout body;
    @BindView(R.id.complete)
    View complete;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    /**
     * Set only inside buildForm's home_type branch, so it stays 0 when the dictionary has no land
     * types.
     */
    private int homeTypeItemWidth; // 项目类型tab width
    /**
     * Like the height below, computed alongside homeTypeItemWidth in buildForm and used for every
     * tile in the image grid.
     */
    private int imageWidth; // 图片宽度
    private int imageHeight; // 图片高度

    /**
     * Holds the image tiles, each placed absolutely through top and left margins; created in
     * buildForm, so refreshImageGrid must not run before the form exists.
     */
    private FrameLayout imageContainer;

    private EditText titleInput;
    private EditText areaInput;
    private EditText addressInput;
    private EditText buildingAreaInput;
    private EditText reservedLandInput;
    private EditText transferPeriodInput;
    private EditText priceInput;
    private EditText descInput;

    private EditText nicknameInput;
    private EditText companyInput;
    private EditText phoneInput;

    // 项目类型
    private TextView selectedHomeTypeView;
    /**
     * Id of the chosen land type; preloaded from the edited project, otherwise defaulted to the
     * first dictionary entry in buildForm.
     */
    private String homeTypeId;
    // 合作模式
    private TextView selectedCooperationView;
    private String cooperationModeId;
    /**
     * Null when creating a new listing; when present, its ids preselect buttons and fillForm
     * copies its values into the inputs.
     */
    private ProjectBean project;
    private Dialog loadingDialog;

    private AlertSheetDialog actionSheet;

    /**
     * Each item is either remote (url set) or local (file and path set after cropping);
     * uploadImages turns local items into remote ones before submitProject reads the URLs.
     */
    private ArrayList<NetImageItem> imageItems;
    /**
     * Login and certification results come back here; the camera, album and crop steps use the
     * literal codes 1000, 1001 and 1002 in onActivityResult.
     */
    private final int loginRequestCode = 200;
    private final int certificationRequestCode = 201;
    /**
     * Output file of the current crop, replaced in startCrop and saved across recreation so the
     * 1002 result can still find it.
     */
    private File pictureFile;
    /**
     * Created once when the activity is built and reused for every camera capture; takePhoto
     * deletes it first so each capture writes a fresh file.
     */
    private File cameraFile = BitmapUtil.createTakePhotoImageFile();
    private Uri cameraUri = null;

    /**
     * Crop aspect 750:420, passed to the crop intent together with an output size derived from
     * screen width.
     */
    int cropWidth = 750; // 裁切宽度
    int cropHeight = 420; // 裁切高度

    /**
     * Built once in initAreaPicker after the dictionary arrives; showAreaPicker does nothing until
     * then.
     */
    private AreaPickerDialog pickerDialog;
    // 用户填写的信息
    private String title;
    private String provinceName;
    private String provinceId;
    private String cityName;
    private String cityId;
    private String districtName;
    private String districtId;
    private String address;
    private String buildingArea;
    private String reservedLand;
    private String transferPeriod;
    private String desc;
    private String nickname;
    private String company;
    private String telephone;

    /**
     * Created lazily by compressAndUpload to hold the compression subscription.
     */
    private CompositeDisposable compositeDisposable;
    private Call selectDataCall;
    private Call addCall;
    private Call uploadCall;

    /**
     * Non-empty means edit mode: submitProject then sends project_id to the edit endpoint instead
     * of the add endpoint.
     */
    private String projectId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_project;
    }

    @Override
    protected void initData() {
        // Copying the ids here, before the form exists, lets buildForm keep them instead of
        // defaulting to the first dictionary entry.
        project = getIntent().getParcelableExtra("parameter_key");
        if (project != null) {
            projectId = project.id;
            homeTypeId = project.home_type_id;
            cooperationModeId = project.cooperation_mode_id;
        }

        // 初始化状态设置
        complete.setVisibility(View.GONE);
        initListener();
        initPresenter();
        // 开始加载
        onStatusChanged(0);
    }

    /**
     * Runs at the end of buildForm because every input it touches is created there; it also sets
     * the region names that initAreaPicker later uses for preselection.
     */
    private void fillForm() {
        // Year field accepts decimals, phone field uses a phone keypad; set here rather than in
        // buildForm, after all items are created.
        transferPeriodInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        phoneInput.setInputType(EditorInfo.TYPE_CLASS_PHONE);

        // Re-sends the currently selected cooperation mode to onCooperationModeChanged, since the
        // initial button pass may have done so before the later inputs existed.
        if (selectedCooperationView != null) {
            onCooperationModeChanged((CooperationMode) selectedCooperationView.getTag());
        }

        if (project != null) {
            titleInput.setText(project.title);

            provinceName = project.province;
            cityName = project.city;
            districtName = project.district;

            provinceId = project.province_id;
            cityId = project.city_id;
            districtId = project.district_id;

            // An empty name or the id "all" means that level was not chosen; e.g. province P and
            // city C with no district gives "P-C", while a province id of "all" clears the text.
            if (TextUtils.isEmpty(provinceName) || TextUtils.equals("all", provinceId)) {
                areaInput.setText("");
            } else if (TextUtils.isEmpty(cityName) || TextUtils.equals("all", cityId)) {
                areaInput.setText(provinceName);
            } else if (TextUtils.isEmpty(districtName) || TextUtils.equals("all", districtId)) {
                areaInput.setText(provinceName + "-" + cityName);
            } else {
                areaInput.setText(provinceName + "-" + cityName + "-" + districtName);
            }

            addressInput.setText(project.address);

            // Stored values carry units, so only the leading number goes back into the input, e.g.
            // "120.5亩" becomes "120.5".
            buildingAreaInput.setText(extractLeadingNumber(project.building_area));

            reservedLandInput.setText(project.reserved_land);

            transferPeriodInput.setText(extractLeadingNumber(project.transfer_period));

            // Price is shown only when it parses to a positive number, so "0" or an unparsable
            // string leaves the field empty and the hint applies; a parse error is caught and
            // logged.
            String price = extractLeadingNumber(project.price);
            if (!TextUtils.isEmpty(price)) {
                try {
                    float value = Float.parseFloat(price);
                    if (value > 0) {
                        priceInput.setText(price);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            descInput.setText(project.desc);

            nicknameInput.setText(project.nickname);
            companyInput.setText(project.company);
            phoneInput.setText(project.telephone);

            // 显示图片
            if (project.thumb != null && project.thumb.size() > 0) {
                if (imageItems == null) {
                    imageItems = new ArrayList<>();
                }

                for (String m : project.thumb) {
                    NetImageItem item = new NetImageItem();
                    item.url = m;
                    imageItems.add(item);
                }

                refreshImageGrid();
            }
        }
    }

    /**
     * Copies characters from the start while they are digits or dots and stops at the first other
     * character: "35年" gives "35", "约35" gives "", and null or empty input gives "". Several dots
     * are kept as found, e.g. "1.2.3".
     */
    private String extractLeadingNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch >= '0' && ch <= '9' || ch == '.') {
                result.append(ch);
            } else {
                break;
            }
        }
        return result.toString();
    }

    /**
     * Appends the whole form to body in a fixed visual order, keeping a reference to each input
     * for validation and filling; it must run once, as a second call would add a duplicate form.
     */
    protected void buildForm(SelectDataBean dictionary) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = largeMargin;
        params.topMargin = (int) (18 * LejuApplication.density);
        params.bottomMargin = largeMargin;

        // Dividers are 2 pixels tall and inset by largeMargin on both sides.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        dividerParams.rightMargin = dividerParams.leftMargin = largeMargin;

        // 土地信息
        View titleView = createSectionTitle("土地信息");
        body.addView(titleView, params);

        LinearLayout.LayoutParams typeTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typeTitleParams.bottomMargin = typeTitleParams.topMargin = smallMargin;

        LandPublishItemFactory factory = new LandPublishItemFactory(this);

        // 项目类型
        if (dictionary.home_type != null && dictionary.home_type.size() > 0) {
            View view = factory.createTitleItem("土地类型");
            body.addView(view, typeTitleParams);

            // 计算项目类型tab的宽度
            homeTypeItemWidth = (int) ((LejuApplication.screenWidth - 54 * LejuApplication.density) / 4);
            imageWidth = (int) ((LejuApplication.screenWidth - 36 * LejuApplication.density) / 3);
            imageHeight = imageWidth * 75 / 113;

            // The default must be set before addTypeButtons, because the initial pass marks the
            // button whose id matches homeTypeId.
            if (TextUtils.isEmpty(homeTypeId)) {
                homeTypeId = dictionary.home_type.get(0).id;
            }
            addTypeButtons(dictionary.home_type, homeTypeTabIndex);
        }

        LinearLayout.LayoutParams itemTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemTitleParams.topMargin = largeMargin;
        itemTitleParams.bottomMargin = smallMargin;

        // 合作方式
        if (dictionary.cooperation_mode != null && dictionary.cooperation_mode.size() > 0) {
            View view = factory.createTitleItem("合作形式");
            body.addView(view, itemTitleParams);

            // Same defaulting as the land type, so a cooperation button is always highlighted when
            // the dictionary has entries.
            if (TextUtils.isEmpty(cooperationModeId)) {
                cooperationModeId = dictionary.cooperation_mode.get(0).id;
            }
            addTypeButtons(dictionary.cooperation_mode, cooperationTabIndex);
        }

        // 标题
        LandPublishItemFactory.ItemViews itemViews = factory.createEditItem("标题", "例:江苏建湖锦绣大酒店二期", "");
        titleInput = itemViews.input;
        titleInput.setSingleLine();
        titleInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        body.addView(itemViews.itemView);

        View divide = factory.createDividerView();
        body.addView(divide, dividerParams);

        // 所在区域
        itemViews = factory.createEditItemWithMore("所在区域", "请选择", true);
        areaInput = itemViews.input;
        // Not focusable, so tapping it opens the area picker instead of the keyboard.
        areaInput.setFocusable(false);
        areaInput.setOnClickListener(this::onAreaClick);
        itemViews.moreView.setOnClickListener(this::onAreaIconClick);
        body.addView(itemViews.itemView);

        divide = factory.createDividerView();
        body.addView(divide, dividerParams);

        // 地理位置
        itemViews = factory.createConfigurableEditItem(false, "地理位置", "请填写", "", "", false);
        addressInput = itemViews.input;
        addressInput.setSingleLine();
        addressInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        body.addView(itemViews.itemView);

        divide = factory.createDividerView();
        body.addView(divide, dividerParams);

        // 土地面积
        itemViews = factory.createUnitChoiceItem(true, "土地面积", "请填写", "", "亩", "㎡");
        buildingAreaInput = itemViews.input;
        body.addView(itemViews.itemView);

        divide = factory.createDividerView();
        body.addView(divide, dividerParams);

        // 容积率
        itemViews = factory.createConfigurableEditItem(false, "容积率", "请填写", "", "", false);
        reservedLandInput = itemViews.input;
        reservedLandInput.setSingleLine();
        reservedLandInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        body.addView(itemViews.itemView);

        divide = factory.createDividerView();
        body.addView(divide, dividerParams);

        // 年限
        itemViews = factory.createConfigurableEditItem(false, "年限", "请填写", "", "年", false);
        transferPeriodInput = itemViews.input;
        body.addView(itemViews.itemView);

        divide = factory.createDividerView();
        body.addView(divide, dividerParams);

        // 价格
        itemViews = factory.createConfigurableEditItem(false, "价格", "请填写，不填写默认价格面议", "", "", false);
        priceInput = itemViews.input;
        body.addView(itemViews.itemView);

        divide = factory.createDividerView();
        body.addView(divide, dividerParams);

        // 项目描述
        View titleItem = factory.createTitleItem("项目描述");
        body.addView(titleItem, itemTitleParams);

        // The description input is built directly with a transparent background and at least two
        // lines, unlike the factory-made rows.
        descInput = new EditText(this);
        LinearLayout.LayoutParams descInputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descInputParams.rightMargin = descInputParams.leftMargin = largeMargin;
        descInput.setHint("请输入10个字以上的项目描述以便得到更多的回复");
        descInput.setHintTextColor(getResources().getColor(R.color.color_bebebe));
        descInput.setTextColor(getResources().getColor(R.color.color_323538));
        descInput.setTextSize(14);
        descInput.setMinLines(2);
        descInput.setGravity(Gravity.LEFT);
        descInput.setBackgroundColor(Color.TRANSPARENT);
        body.addView(descInput, descInputParams);

        divide = factory.createDividerView();
        body.addView(divide, dividerParams);

        // 上传图片
        View uploadView = factory.createTitleItemWithMust("上传图片（不超过9张）", false);
        body.addView(uploadView, itemTitleParams);

        // A FrameLayout is used because each tile is placed by explicit margins rather than by a
        // row layout.
        imageContainer = new FrameLayout(this);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = (int) (13 * LejuApplication.density);
        containerParams.bottomMargin = (int) (20 * LejuApplication.density);
        body.addView(imageContainer, containerParams);

        // With no images yet this draws only the add tile.
        refreshImageGrid();

        divide = factory.createDividerView();
        LinearLayout.LayoutParams divideParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (9 * LejuApplication.density));
        body.addView(divide, divideParam);

        // 联系人信息
        titleView = createSectionTitle("联系人信息");
        body.addView(titleView, params);

        itemViews = factory.createEditItem("姓名", "请填写", null);
        nicknameInput = itemViews.input;
        nicknameInput.setSingleLine();
        nicknameInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        body.addView(itemViews.itemView);

        divide = factory.createDividerView();
        body.addView(divide, dividerParams);

        itemViews = factory.createEditItem("公司", "请填写", null);
        companyInput = itemViews.input;
        companyInput.setSingleLine();
        companyInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        body.addView(itemViews.itemView);

        divide = factory.createDividerView();
        body.addView(divide, dividerParams);

        itemViews = factory.createEditItem("手机号码", "请填写", null);
        phoneInput = itemViews.input;
        body.addView(itemViews.itemView);

        divide = factory.createDividerView();
        body.addView(divide, dividerParams);

        // Fills inputs only after every input reference has been assigned above.
        fillForm();
    }

    // 所在区域
    private void onAreaClick(View v) {
        showAreaPicker();
    }

    private void onAreaIconClick(View v) {
        showAreaPicker();
    }

    @Override
    protected void initPresenter() {
        // Back closes the screen without saving; the complete button starts validation.
        View view = findViewById(R.id.back);
        view.setOnClickListener(this::onBackClick);
        complete.setOnClickListener(this::onSubmitClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    // 提交项目
    private void onSubmitClick(View v) {
        validateAndSubmit();
    }

    /**
     * Not logged in opens login for a result; logged in either uses Certification.isCertified
     * directly when isCertifiedByPrefix is true, or waits for queryCertification to answer through
     * onData. Both routes end in handleCertification.
     */
    @Override
    protected void onStatusChanged(int status) {
        load_layout.hide();
        if (UserBean.getInstance().isLogin()) {
            if (Certification.isCertifiedByPrefix()) {
                handleCertification(Certification.isCertified());
            } else {
                Certification.queryCertification(new DataListener<Boolean>() {

                    @Override
                    public void onData(Boolean certification) {
                        handleCertification(certification);
                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        } else {
            Intent intent = new Intent(PublishProjectActivity.this, LoginActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing login screen on the back stack instead
            // of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, loginRequestCode);
        }
    }

    /**
     * Certified users get the dictionary request; others are sent to certification, and a non-OK
     * return from there finishes this screen.
     */
    private void handleCertification(boolean certification) {
        if (certification) {
            loadSelectData();
        } else {
            // 去认证
            Intent intent = new Intent(this, CertificationActivity.class);
            startActivityForResult(intent, certificationRequestCode);
        }
    }

    /**
     * Shows the loader and posts with is_all=0; the dictionary drives both buildForm and the area
     * picker. Results after the activity is finishing are ignored.
     */
    protected void loadSelectData() {
        load_layout.showLoading();
        NewsHttpRequest requestWrapper = new NewsHttpRequest(context, new HttpResponseHandler() {

            @Override
            public boolean onFailure(String message, String error) {
                if (!isDestroyed() && !isFinishing()) load_layout.hide();
                return false;
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                JSONObject data = GsonUtil.parseDataObject(response);
                // When the response has no data object the method returns before hiding the
                // loading view.
                if (data == null) {
                    return;
                }
                load_layout.hide();
                SelectDataBean bean = GsonUtil.parseDataByGson(data, SelectDataBean.class);
                if (bean == null) {
                    Toast.makeText(context, "初始化数据失败, 请退出重试", Toast.LENGTH_SHORT).show();
                } else {
                    complete.setVisibility(View.VISIBLE);
                    // buildForm must come first: it ends in fillForm, which sets the region names
                    // initAreaPicker uses to preselect the edited project's area.
                    buildForm(bean);

                    // 构建所在区域选择器
                    initAreaPicker(bean.city);
                }
            }

            @Override
            public void onComplete() {
            }
        });

        requestWrapper.putParam("is_all", 0);

        selectDataCall = requestWrapper.post("v32/landproject/selectData");
    }

    /**
     * Sends the validated fields plus all remote image URLs; success shows a toast, returns
     * RESULT_OK and closes, while a failure code shows the server message. onComplete dismisses
     * the saving dialog either way.
     */
    protected void submitProject() {
        NewsHttpRequest requestWrapper = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public boolean onFailure(String message, String error) {
                return false;
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (GsonUtil.parseCodeObject(response)) {
                    dismissSavingDialog();
                    Toast.makeText(PublishProjectActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(PublishProjectActivity.this, GsonUtil.parseMsgObject(response), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                dismissSavingDialog();
            }
        });

        // Only items that already have a URL are sent; uploadImages must have converted the local
        // ones first. Two remote images give thumb as a JSON array like ["u1","u2"].
        List<String> urlList = new ArrayList<>();
        for (NetImageItem item : imageItems) {
            if (!TextUtils.isEmpty(item.url)) {
                urlList.add(item.url);
            }
        }

        // Price is read straight from the input at send time, so it may be empty.
        String price = priceInput.getText().toString();

        String thumb = new Gson().toJson(urlList);

        requestWrapper.putParam("home_type", homeTypeId);
        requestWrapper.putParam("cooperation_mode", cooperationModeId);

        requestWrapper.putParam("name", title);

        requestWrapper.putParam("province_id", provinceId);
        requestWrapper.putParam("city_id", cityId);
        requestWrapper.putParam("district_id", districtId);

        requestWrapper.putParam("province_name", provinceName);
        requestWrapper.putParam("city_name", cityName);
        requestWrapper.putParam("district_name", districtName);

        requestWrapper.putParam("address", address);

        requestWrapper.putParam("building_area", buildingArea);
        requestWrapper.putParam("area_unit", buildingAreaInput.getTag());
        requestWrapper.putParam("reserved_land", reservedLand);
        requestWrapper.putParam("transfer_period", transferPeriod);

        requestWrapper.putParam("price", price);

        requestWrapper.putParam("desc", desc);

        requestWrapper.putParam("thumb", thumb);

        requestWrapper.putParam("nickname", nickname);
        requestWrapper.putParam("company", company);
        requestWrapper.putParam("telephone", telephone);

        // An empty projectId posts a new listing; otherwise project_id is added and the edit
        // endpoint is used.
        if (TextUtils.isEmpty(projectId)) {
            addCall = requestWrapper.post("v32/landproject/addProject");
        } else {
            requestWrapper.putParam("project_id", projectId);

            addCall = requestWrapper.post("v32/landproject/editProject");
        }
    }

    /**
     * Builds the picker only once; it preselects the current area only when province, city and
     * district names are all non-empty.
     */
    private void initAreaPicker(ArrayList<Province> areaData) {
        if (pickerDialog == null) {
            pickerDialog = new AreaPickerDialog(this, areaData);
            if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(districtName)) {
                pickerDialog.setSelected(provinceName, cityName, districtName);
            }
            pickerDialog.setOnAddressPickedListener(new AreaPickerDialog.OnAddressPickedListener() {
                public void b(Province province, City city, County county) {
                }

                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // Clearing cascades downward: no province clears all three levels, no city
                    // clears city and district, no county clears only the district. The text is
                    // then rebuilt with the same rules as fillForm.
                    if (province == null) {
                        provinceId = provinceName = "";
                        cityId = cityName = "";
                        districtId = districtName = "";
                    } else {
                        provinceName = province.getName();
                        provinceId = province.getId();
                    }

                    if (city == null) {
                        cityName = "";
                        cityId = "";
                        districtId = districtName = "";
                    } else {
                        cityName = city.getName();
                        cityId = city.getId();
                    }

                    if (county == null) {
                        districtId = districtName = "";
                    } else {
                        districtName = county.getName();
                        districtId = county.getId();
                    }

                    if (TextUtils.isEmpty(provinceName) || TextUtils.equals("all", provinceId)) {
                        areaInput.setText("");
                    } else if (TextUtils.isEmpty(cityName) || TextUtils.equals("all", cityId)) {
                        areaInput.setText(provinceName);
                    } else if (TextUtils.isEmpty(districtName) || TextUtils.equals("all", districtId)) {
                        areaInput.setText(provinceName + "-" + cityName);
                    } else {
                        areaInput.setText(provinceName + "-" + cityName + "-" + districtName);
                    }

                    return;
                }
            });
        }
    }

    /**
     * Does nothing before the dictionary has loaded, as the picker is created only then.
     */
    private void showAreaPicker() {
        if (pickerDialog != null) {
            pickerDialog.show();
        }
    }

    /**
     * Rebuilds the grid from scratch after every add or remove; an empty list shows only the add
     * tile at a 2-unit inset.
     */
    private void refreshImageGrid() {
        imageContainer.removeAllViews();

        if (imageItems == null || imageItems.size() == 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, imageHeight);
            params.topMargin = (int) (2 * LejuApplication.density);
            params.leftMargin = params.topMargin;
            imageContainer.addView(createAddImageView(), params);
        } else {
            addImageRows(imageItems, 0);
        }
    }

    /**
     * Lays out up to three tiles for one row, then recurses on the remaining sublist with the next
     * row number. Position is margin + (size + margin) × index; at density 3 with 324×215 tiles,
     * row 1 column 2 sits at top 227, left 666.
     */
    private void addImageRows(List<NetImageItem> data, int rowNum) {
        if (data != null && data.size() != 0) {
            int count = 0;
            int columnNum = 3;
            boolean hasNextRow = false;
            if (data.size() > 3) {
                count = 3;
                hasNextRow = true;
            } else {
                count = data.size();
            }

            int margin = (int) (2 * LejuApplication.density);
            for (int i = 0; i < count; i++) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, imageHeight);
                int topMargin = margin + (imageHeight + margin) * rowNum;
                params.topMargin = topMargin;
                int leftMargin = margin + (imageWidth + margin) * i;
                params.leftMargin = leftMargin;

                View imageView = createImageView(data.get(i));
                imageContainer.addView(imageView, params);
            }

            // 如果有下一行, 则继续增加
            if (hasNextRow) {
                // subList is a view of the remaining items, so each recursion sees the items after
                // the current row without copying.
                List<NetImageItem> subData = data.subList(count, data.size());
                rowNum = rowNum + 1;
                addImageRows(subData, rowNum);
            } else {
                // 不再增加下一行
                // 检查添加图片的按钮放在本行还是新的一行

                if (count < columnNum) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, imageHeight);
                    int topMargin = margin + (imageHeight + margin) * rowNum;
                    params.topMargin = topMargin;
                    int leftMargin = margin + (imageWidth + margin) * count;
                    params.leftMargin = leftMargin;
                    imageContainer.addView(createAddImageView(), params);
                } else {
                    // 新加一行
                    if (rowNum < 2) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, imageHeight);
                        int topMargin = margin + (imageHeight + margin) * (rowNum + 1);
                        params.topMargin = topMargin;
                        int leftMargin = margin;
                        params.leftMargin = leftMargin;
                        imageContainer.addView(createAddImageView(), params);
                    }
                }
            }
        }
    }

    /**
     * Add tile: icon over a caption; tapping it starts the permission check before choosing a
     * photo source.
     */
    private View createAddImageView() {
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(getResources().getColor(R.color.color_f7f8fa));
        view.setGravity(Gravity.CENTER);
        // image
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.land_photo);
        view.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText("添加图片");
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.color_bfbfbf));
        view.addView(textView);
        view.setOnClickListener(v -> {
            onAddImageClick(v);
        });
        return view;
    }

    private void onAddImageClick(View v) {
        requestImagePermissions();
    }

    /**
     * Shows the local file when it still exists, otherwise loads the URL with Glide; the top-right
     * close icon removes this exact item.
     */
    private View createImageView(NetImageItem item) {
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(getResources().getColor(R.color.color_f7f8fa));

        ImageView imageView = new ImageView(this);
        if (item.file != null && item.file.exists()) {
            Glide.with(this).load(item.file).into(imageView);
        } else {
            Glide.with(this).load(item.url).into(imageView);
        }
        layout.addView(imageView);
        ImageView close = new ImageView(this);
        close.setImageResource(R.mipmap.active_close_icon);
        close.setPadding(smallMargin, smallMargin, smallMargin, smallMargin);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        layout.addView(close, params);
        close.setOnClickListener(v -> onRemoveImage(item, v));
        return layout;
    }

    /**
     * Removes the item and rebuilds the whole grid, which also brings back the add tile when a row
     * frees up.
     */
    private void onRemoveImage(NetImageItem item, View v) {
        if (imageItems != null && imageItems.size() > 0) {
            imageItems.remove(item);
        }
        refreshImageGrid();
    }

    /**
     * @param data 类型列表
     * @param type 项目类型 0, 合作方式 1
     */
    public void addTypeButtons(List<? extends HomeType> data, int type) {
        int count = 0;
        int columnNum = 4;
        boolean hasNextRow = false;
        if (data.size() > 4) {
            count = 4;
            hasNextRow = true;
        } else {
            count = data.size();
        }

        // 至少有一行
        LinearLayout rowLayout = new LinearLayout(this);
        int padding = (int) (11 * LejuApplication.density);
        rowLayout.setPadding(padding, 0, padding, 0);
        // One params object is shared by every button in the row, giving each the computed width,
        // a height of 30 units and small margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                homeTypeItemWidth, (int) (30 * LejuApplication.density));
        layoutParams.leftMargin = (int) (4 * LejuApplication.density);
        layoutParams.rightMargin = layoutParams.leftMargin;
        layoutParams.topMargin = (int) (5 * LejuApplication.density);
        layoutParams.bottomMargin = layoutParams.topMargin;
        body.addView(rowLayout);

        for (int i = 0; i < count; i++) {
            HomeType m = data.get(i);

            TextView textView = new TextView(this);
            textView.setText(m.name);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(13);
            textView.setBackgroundResource(R.drawable.selector_blue_radius_15);
            textView.setTag(m);

            // Initial pass with store=false highlights only the button whose id matches the stored
            // id.
            selectType(textView, type, false);

            textView.setOnClickListener(v -> onTypeClick(textView, type, v));

            rowLayout.addView(textView, layoutParams);
        }

        // 如果有下一行, 则继续增加
        if (hasNextRow) {
            List<? extends HomeType> subModels = data.subList(count, data.size());
            addTypeButtons(subModels, type);
        }
    }

    private void onTypeClick(TextView v, int type, View view) {
        selectType(v, type, true);
    }

    /**
     * With store=true a tap records the tapped id; with store=false the button is highlighted only
     * if it matches the stored id. Per group, the previously selected view is reset so only one
     * button stays highlighted.
     */
    private void selectType(TextView v, int type, boolean store) {
        boolean select = false;

        HomeType model = (HomeType) v.getTag();
        if (type == homeTypeTabIndex) {
            if (store) {
                homeTypeId = model.id;
                select = true;
            } else {
                if (TextUtils.equals(model.id, homeTypeId)) {
                    select = true;
                }
            }

            // 只能存一个
            if (select) {
                if (selectedHomeTypeView != null && selectedHomeTypeView != v) {
                    selectedHomeTypeView.setSelected(false);
                    selectedHomeTypeView.setTextColor(getResources().getColor(R.color.color_5F6366));
                }
                selectedHomeTypeView = v;
            }
        } else if (type == cooperationTabIndex) {
            if (store) {
                cooperationModeId = model.id;
                select = true;
            } else {
                if (TextUtils.equals(model.id, cooperationModeId)) {
                    select = true;
                }
            }

            // 只能存一个
            if (select) {
                if (selectedCooperationView != null && selectedCooperationView != v) {
                    selectedCooperationView.setSelected(false);
                    selectedCooperationView.setTextColor(getResources().getColor(R.color.color_5F6366));
                }
                selectedCooperationView = v;

                // The cast requires the cooperation list to hold CooperationMode objects.
                onCooperationModeChanged((CooperationMode) model);
            }
        }

        if (select) {
            v.setSelected(true);
            v.setTextColor(getResources().getColor(R.color.white));
        } else {
            v.setSelected(false);
            v.setTextColor(getResources().getColor(R.color.color_5F6366));
        }
    }

    private void onCooperationModeChanged(CooperationMode model) {
    }

    @Override
    protected void initListener() {

    }

    /**
     * Plain 16-size section heading used for the land-info and contact-info blocks.
     */
    private View createSectionTitle(String cont) {
        TextView view = new TextView(this);
        view.setText(cont);
        view.setTextColor(getResources().getColor(R.color.color_333));
        view.setTextSize(16);
        return view;
    }

    /**
     * Needs both storage and camera permissions; if both are held the source sheet opens
     * immediately, otherwise both are requested and the helper's callback opens the sheet once
     * both are granted.
     */
    private void requestImagePermissions() {
        setHelper(new PermissionHelper(this, new PermissionGrantListener() {
            @Override
            public void onGranted(Permission result) {
                if (getHelper().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && getHelper().isPermissionGranted(Manifest.permission.CAMERA)) {
                    showImageSourceSheet();
                }
            }
        }));
        if (getHelper().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && getHelper().isPermissionGranted(Manifest.permission.CAMERA)) {
            showImageSourceSheet();
        } else {
            getHelper().requestPermissionsForced(false, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
        }
    }

    /**
     * The sheet is built on first use and reused, so the list made here only takes effect on the
     * first call.
     */
    private void showImageSourceSheet() {
        List<AlertSheetData> dataList = new ArrayList<>();
        dataList.add(new AlertSheetData(getString(R.string.take_a_picture), this::takePhoto));
        dataList.add(new AlertSheetData(getString(R.string.choose_from_album), this::pickFromAlbum));

        if (actionSheet == null) {
            actionSheet = new AlertSheetDialog.AlertSheetDialogBuilder(this).setAdapter(new AlertSheetAdapter(this, dataList)).create();
        }
        actionSheet.show();
    }

    /**
     * On Android N and later the camera receives a FileProvider content URI, older versions a
     * plain file URI; read and write grants let the camera app write the capture. Result code 1000
     * arrives only if a camera app resolves the intent.
     */
    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraFile.exists()) {
            cameraFile.delete();
        }
        if (cameraFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraUri = FileProvider.getUriForFile(getApplicationContext(), "com.prilania.mobile.leju.finance.fileprovider", cameraFile);
            } else {
                cameraUri = Uri.fromFile(cameraFile);
            }
            takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        }
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, 1000);
        }
    }

    /**
     * Picks from the media store's images; the returned URI arrives under code 1001.
     */
    private void pickFromAlbum() {
        Intent pictureIntent = new Intent(Intent.ACTION_PICK, null);
        pictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pictureIntent, 1001);
        }
    }

    /**
     * Login success waits two seconds before rechecking certification; certification success loads
     * the dictionary. Camera and album results go to cropping, and the crop result becomes a new
     * local image item.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case loginRequestCode:
                    // 登录成功, loading
                    load_layout.showLoading();
                    // 检查认证
                    LejuApplication.mainHandler.postDelayed(this::checkCertificationAndRetry, 2000);
                    break;
                case certificationRequestCode:
                    loadSelectData();
                    break;
                case 1000: // 拍照后裁切
                    cropCameraImage();
                    break;
                case 1001: { // 从相册选中后裁切
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            startCrop(uri);
                        }
                    }
                    break;
                }
                case 1002: { // 裁切后得到的图片
                    // The crop output is decoded only as a check that it holds a readable image;
                    // the bitmap itself is not kept.
                    Uri uri = Uri.fromFile(pictureFile);
                    Bitmap bit = null;
                    try {
                        bit = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bit != null) {
                        if (imageItems == null) {
                            imageItems = new ArrayList<>();
                        }
                        NetImageItem item = new NetImageItem();
                        item.file = pictureFile;
                        item.path = pictureFile.getAbsolutePath();
                        imageItems.add(item);

                        // Guard for a crop result arriving before the form, and thus the image
                        // container, has been built.
                        if (imageContainer != null) {
                            refreshImageGrid();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            // Cancelling login or certification closes the screen, since the form cannot be used
            // without both; cancelled image steps are ignored.
            if (requestCode == loginRequestCode || requestCode == certificationRequestCode) {
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the crop output path across recreation, because the crop result only carries
        // success, not the file.
        if (pictureFile != null) {
            outState.putString("picture_file", pictureFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("picture_file");
        if (path != null) {
            pictureFile = new File(path);
        }
    }

    /**
     * If certification has become true the status check runs again at once; otherwise it waits
     * another two seconds and reruns onStatusChanged, which queries or redirects as needed.
     */
    private void checkCertificationAndRetry() {
        if (Certification.isCertified()) {
            onStatusChanged(0);
        } else {
            LejuApplication.mainHandler.postDelayed(this::retryStatus, 2000);
        }
    }

    private void retryStatus() {
        onStatusChanged(0);
    }

    /**
     * Rebuilds the URI for the captured file the same way as takePhoto, then crops it.
     */
    public void cropCameraImage() {
        if (cameraFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraUri = FileProvider.getUriForFile(getApplicationContext(), "com.prilania.mobile.leju.finance.fileprovider", cameraFile);
            } else {
                cameraUri = Uri.fromFile(cameraFile);
            }
        }

        if (cameraUri != null) {
            startCrop(cameraUri);
        }
    }

    /**
     * Output size is screenWidth × 2 by screenWidth × 2 × 420 / 750; at width 1080 that is 2160 by
     * 1209. Read and write grants go to every activity that can handle the crop intent, so it can
     * open a content URI.
     */
    private void startCrop(Uri uri) { // 从相机和图库选择图片获取到uri和宽高一起传递到裁剪那边
        pictureFile = BitmapUtil.getPictureFile();
        Intent intent = ActivityUtil.clipPicture(uri, Uri.fromFile(pictureFile), cropWidth, cropHeight, LejuApplication.screenWidth * 2, LejuApplication.screenWidth * 2 * cropHeight / cropWidth);
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1002);
        }
    }

    private <T> void compressAndUpload(List<T> data) {
        // One container is reused for every submission.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        // Compression runs on a background scheduler and the upload callback runs on the
        // main-thread scheduler. The result list is handed straight to uploadImages. A failure
        // dismisses the saving dialog and is logged.
        compositeDisposable.add(Flowable.just(data).observeOn(Schedulers.io()).map(files -> {
            return compressImages(files);
        }).observeOn(AndroidSchedulers.mainThread()).doOnError(e -> {
            if (!isDestroyed() && !isFinishing()) {
                dismissSavingDialog();
                Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }).doOnError((Consumer<Throwable>) PublishProjectActivity::logError).onErrorResumeNext(Flowable.empty()).subscribe(files -> {
            uploadImages(files);
        }));
    }

    /**
     * Runs Luban compression synchronously with get(), which is why compressAndUpload calls it on
     * the io scheduler.
     */
    private <T> List compressImages(List<T> files) throws Exception {
        return top.zibin.luban.Luban.with(this).setTargetDir(ensureCompressDir()).load(files).get();
    }

    /**
     * Logs the throwable's message under tag "TAG".
     */
    private static void logError(Throwable e) throws Exception {
        Log.e("TAG", e.getMessage());
    }

    /**
     * Does nothing for an empty list; otherwise uploads the files and needs exactly one result per
     * file before assigning URLs and submitting.
     */
    private void uploadImages(List uploadFiles) throws Exception {
        if (uploadFiles != null && uploadFiles.size() > 0) {
            uploadCall = ImageUpload.processFilesUpload(this, uploadFiles, new DataListener<List<UploadImageBean>>() {
                @Override
                public void onStart() {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    // 上传失败
                    dismissSavingDialog();
                    Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onData(List<UploadImageBean> data) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (data == null || data.size() != uploadFiles.size()) {
                        // 上传失败
                        dismissSavingDialog();
                        Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                    } else {
                        // Results are matched by order: local items are those without a URL but
                        // with a path, the same order used to build filePaths. Items [remote A,
                        // local B, local C] upload [B, C], so result 0 goes to B and result 1 to
                        // C; a result with no msg still advances the index and leaves its item
                        // local.
                        int i = 0;
                        for (NetImageItem item : imageItems) {
                            if (TextUtils.isEmpty(item.url) && !TextUtils.isEmpty(item.path)) {
                                if (i < data.size()) {
                                    UploadImageBean bean = data.get(i);
                                    if (bean.msg != null) {
                                        item.url = bean.msg.furl;
                                        item.file = null;
                                        item.path = null;
                                    }
                                    i++;
                                }
                            }
                        }

                        // 开始提交
                        submitProject();
                    }
                }
            });
        }
    }

    /**
     * Target folder for compressed files under the external storage root; the mkdirs result is
     * ignored, so the path is returned whether it was created or already existed.
     */
    private String ensureCompressDir() {
        String tempDir = Environment.getExternalStorageDirectory() + "/Luban/";
        if (new File(tempDir).mkdirs()) {
        }
        return tempDir;
    }

    /**
     * The dialog is built once and reused; it is shown before compression or submission starts.
     */
    private void showSavingDialog() {
        if (loadingDialog == null) {
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
            builder.setType(1);
            builder.setMessage("正在保存");
            loadingDialog = builder.build(true);
        }
        loadingDialog.show();
    }

    /**
     * Dismisses only when showing, so the success and complete callbacks can both call it.
     */
    private void dismissSavingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure with a toast, focusing the
     * offending input where there is one. Passing values are copied into fields for submitProject.
     */
    private void validateAndSubmit() {
        if (TextUtils.isEmpty(homeTypeId)) {
            Toast.makeText(this, "请选择土地类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(cooperationModeId)) {
            Toast.makeText(this, "请选择合作形式", Toast.LENGTH_SHORT).show();
            return;
        }

        title = titleInput.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "项目标题不能为空", Toast.LENGTH_SHORT).show();
            focusInput(titleInput);
            return;
        }

        // A region counts as chosen only once the picker or the loaded project has set provinceId.
        if (TextUtils.isEmpty(provinceId) || "all".equals(projectId)) {
            Toast.makeText(this, "请选择所在区域", Toast.LENGTH_SHORT).show();
            return;
        }

        address = addressInput.getText().toString();

        buildingArea = buildingAreaInput.getText().toString();
        if (TextUtils.isEmpty(buildingArea)) {
            Toast.makeText(this, "土地面积不能为空", Toast.LENGTH_SHORT).show();
            focusInput(buildingAreaInput);
            return;
        }

        reservedLand = reservedLandInput.getText().toString();
        transferPeriod = transferPeriodInput.getText().toString();

        desc = descInput.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            Toast.makeText(this, "项目描述不能为空", Toast.LENGTH_SHORT).show();
            focusInput(descInput);
            return;
        }

        // At least one image, local or remote, is required.
        boolean isEmpty = imageItems == null || imageItems.size() == 0;
        if (isEmpty) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }

        nickname = nicknameInput.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            focusInput(nicknameInput);
            return;
        }

        company = companyInput.getText().toString();
        if (TextUtils.isEmpty(company)) {
            Toast.makeText(this, "公司不能为空", Toast.LENGTH_SHORT).show();
            focusInput(companyInput);
            return;
        }

        telephone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(telephone)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            focusInput(phoneInput);
            return;
        } else if (telephone.length() != 11) {
            Toast.makeText(this, "请输入正确格式的手机号码", Toast.LENGTH_SHORT).show();
            focusInput(phoneInput);
            return;
        }

        showSavingDialog();

        // 压缩图片
        List<String> filePaths = new ArrayList<>();
        for (NetImageItem item : imageItems) {
            if (TextUtils.isEmpty(item.url)) {
                filePaths.add(item.path);
            }
        }
        if (filePaths.size() == 0) {
            // 全是网络图片
            submitProject();
        } else {
            compressAndUpload(filePaths);
        }
    }

    /**
     * Makes the input focusable before requesting focus, then asks the input method to show the
     * keyboard for it.
     */
    private void focusInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Passes all three stored calls to BaseHttpClient.cancelCall, including ones never started,
     * which are still null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseHttpClient.cancelCall(addCall);
        BaseHttpClient.cancelCall(selectDataCall);
        BaseHttpClient.cancelCall(uploadCall);
    }
}
