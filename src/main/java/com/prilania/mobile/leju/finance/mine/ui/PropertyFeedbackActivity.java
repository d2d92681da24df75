/*
 * Runs a property-service feedback form: on start it fetches the feedback types from the server
 * and inserts rows of type buttons below the type title. It then keeps the submit button dimmed
 * until a type, title, content, rating and promise checkbox are all set. Photos from the camera or
 * album go into selectedImages and are drawn as a three-column grid. On submit, images without a
 * server url are compressed on an IO thread, uploaded, and given their returned urls. The form is
 * then posted together with fields from the PropertyBean passed in the Intent. requestCall always
 * holds the latest network call and is cancelled in onDestroy.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.Permission;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.AlertSheetAdapter;
import com.prilania.mobile.leju.finance.authentication.bean.AlertSheetData;
import com.prilania.mobile.leju.finance.authentication.dialog.AlertSheetDialog;
import com.prilania.mobile.leju.finance.company.ui.PropertyCarDetailActivity;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.DataListener;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.ImageUpload;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.http.UploadImageBean;
import com.prilania.mobile.leju.finance.land.bean.HomeType;
import com.prilania.mobile.leju.finance.land.bean.NetImageItem;
import com.prilania.mobile.leju.finance.mine.bean.PropertyBean;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.util.GlideImagePickerLoader;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import top.zibin.luban.Luban;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen built on BaseActivity, which supplies the layout through getLayoutId and the startup
 * hooks initData, initListener and initPresenter.
 */
public class PropertyFeedbackActivity extends BaseActivity {
    @BindView(R.id.body)
    LinearLayout body;
    @BindView(R.id.feedback_type_title)
    View feedback_type_title;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.photo)
    FrameLayout photo;
    @BindView(R.id.check_view)
    ImageView check_view;
    @BindView(R.id.no_name)
    ImageView no_name;
    @BindView(R.id.to_join)
    TextView to_join;
    @BindView(R.id.promise)
    TextView promise;
    @BindView(2131297347)
    LoadLayout load_layout;

    @BindView(R.id.satisfied_iv)
    ImageView satisfied_iv;
    @BindView(R.id.satisfied_ll)
    View satisfied_ll;
    @BindView(R.id.satisfied_tv)
    TextView satisfied_tv;
    @BindView(R.id.unsatisfied_iv)
    ImageView unsatisfied_iv;
    @BindView(R.id.unsatisfied_ll)
    View unsatisfied_ll;
    @BindView(R.id.unsatisfied_tv)
    TextView unsatisfied_tv;

    /**
     * Pixel width of one type button, a quarter of the screen width minus 70dp, rounded to
     * nearest.
     */
    private int typeButtonWidth;
    /**
     * The single highlighted type button; selectTypeView deselects it whenever another button
     * takes the selection.
     */
    private TextView selectedTypeView;
    /**
     * Id of the chosen HomeType; while empty, updateSubmitState keeps submit disabled.
     */
    private String selectedTypeId;

    /**
     * Square photo cell size, a third of the screen width minus 60dp; photoHeight is always set
     * equal to this.
     */
    private int photoWidth;
    private int photoHeight;
    private AlertSheetDialog actionSheetDialog;
    /**
     * Images waiting for upload have path and file set and url empty; after upload url is set and
     * path and file are cleared, so a non-empty url means the image is already on the server.
     */
    private ArrayList<NetImageItem> selectedImages = new ArrayList<>();
    private CompositeDisposable compositeDisposable;
    /**
     * MediaStore row created just before the camera opens; the camera writes into it and
     * onActivityResult reads its path back.
     */
    private Uri cameraImageUri = null;
    /**
     * Overwritten by every request this screen starts, so onDestroy cancels only the most recent
     * one.
     */
    private Call requestCall;
    private int photoPadding;
    private int disabledColor;
    /**
     * Saving dialog, built on first use and reused across submits.
     */
    private Dialog loadingDialog;
    private LoadingDialog.LoadingDialogBuilder tipDialogBuilder; // 提示弹框
    /**
     * Used to ignore submit taps closer together than 500 ms.
     */
    private long lastSubmitTime; // 上次提交时间

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_feedback;
    }

    @Override
    protected void initData() {
        // 计算类别按钮宽度
        photoPadding = (int) (LejuApplication.density * 5.0F);
        disabledColor = getResources().getColor(R.color.white_alpha_50);
        // Example with screenWidth 1080 and density 3: 1080 - 210 = 870, 870 / 4 = 217.5, plus 0.5
        // and truncated gives 218 px per button.
        float fontWidth = LejuApplication.screenWidth - LejuApplication.density * 70.0F;
        typeButtonWidth = (int) (fontWidth / 4 + 0.5f);
        // Same screen gives 1080 - 180 = 900, 900 / 3 = 300, so each photo cell is 300 x 300 px.
        fontWidth = LejuApplication.screenWidth - LejuApplication.density * 60.0F;
        photoWidth = photoHeight = (int) (fontWidth / 3 + 0.5f);

        initListener();
        // Starts the request that loads the feedback types; the status argument is not read by the
        // method body.
        onStatusChanged(-1);
        // Text watchers are attached only after the initial state is set, so setting the filters
        // and prompt does not re-run submit checks through them.
        initPresenter();
    }

    @Override
    protected void initListener() {
        check_view.setImageResource(R.mipmap.cb_unchecked_land);
        check_view.setSelected(false);


        no_name.setImageResource(R.mipmap.cb_radio_unselected);
        no_name.setSelected(false);

        to_join.setAlpha(0.5f);
        to_join.setTextColor(disabledColor);
        // Caps the title at 28 characters.
        et_title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(28)});

        // An optional title passed in the Intent replaces the promise text.
        String getTitle = getIntent().getStringExtra(StringConstants.TITLE_KEY);
        if (!TextUtils.isEmpty(getTitle)) {
            promise.setText(getTitle);
        }
        // With no images yet, this shows only the add-photo tile.
        refreshPhotos();
        updateSubmitState(false);
    }

    @Override
    protected void initPresenter() {
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Title text is bold while non-empty and normal when empty, so the hint shows in
                // normal weight.
                if (TextUtils.isEmpty(s)) {
                    et_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    et_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState(false);
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState(false);
            }
        });
    }

    // 更新提交按钮的状态, toast: 是否Toast显示输入提醒
    private void updateSubmitState(boolean toast) {
        // Checks run in fixed order (type, title, content, rating, promise) and stop at the first
        // missing item, so with toast set only that item's message is shown. The alpha of to_join
        // doubles as the enabled flag that onClicked tests.
        if (TextUtils.isEmpty(selectedTypeId)) {
            to_join.setAlpha(0.5f);
            to_join.setTextColor(disabledColor);
            if (toast) {
                ToastUtils.getInstance().showToast(this, "请选择反馈类型");
            }
            return;
        }
        if (TextUtils.isEmpty(et_title.getText())) {
            to_join.setAlpha(0.5f);
            to_join.setTextColor(disabledColor);
            if (toast) {
                ToastUtils.getInstance().showToast(this, "请填写反馈标题");
            }
            return;
        }
        if (TextUtils.isEmpty(et_content.getText())) {
            to_join.setAlpha(0.5f);
            to_join.setTextColor(disabledColor);
            if (toast) {
                ToastUtils.getInstance().showToast(this, "请填写反馈详情");
            }
            return;
        }

        // Exactly one of the two rating buttons must be selected; onClicked never lets both be
        // selected at once.
        if (!satisfied_iv.isSelected() && !unsatisfied_iv.isSelected()) {
            to_join.setAlpha(0.5f);
            to_join.setTextColor(disabledColor);
            if (toast) {
                ToastUtils.getInstance().showToast(this, "您对物业服务的评价");
            }
            return;
        }
        if (!check_view.isSelected()) {
            to_join.setAlpha(0.5f);
            to_join.setTextColor(disabledColor);
            if (toast) {
                ToastUtils.getInstance().showToast(this, "请勾选承诺");
            }
            return;

        } else {
            // Only a fully valid form reaches alpha 1.0, the value the submit click checks for.
            to_join.setAlpha(1.0f);
            to_join.setTextColor(Color.WHITE);
        }

    }


    @Override
    protected void onStatusChanged(int status) {
        requestCall = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray typeJSONArray = GsonUtil.parseDataJSONArray(response);
                if (typeJSONArray != null && typeJSONArray.length() != 0) {
                    List<HomeType> types = GsonUtil.parseTypeTokenDataByGson(typeJSONArray, new TypeToken<List<HomeType>>() {
                    });
                    // Rows are inserted directly after the type title inside body, so the buttons
                    // sit under that heading.
                    int index = body.indexOfChild(feedback_type_title);
                    addTypeButtons(types, index);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String code, String msg) {
                return false;
            }
        }).post("v32/zhitongche/getZtcRoleType");
    }


    @OnClick
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.back_fl:
                finish();
                break;
            // The whole row and the checkbox icon toggle the same state, so either one can be
            // tapped.
            case R.id.ll_check_view:
            case R.id.check_view:
                if (check_view.isSelected()) {
                    check_view.setImageResource(R.mipmap.cb_unchecked_land);
                    check_view.setSelected(false);
                } else {
                    check_view.setImageResource(R.mipmap.cb_checked_land);
                    check_view.setSelected(true);
                }
                updateSubmitState(false);
                break;
            // The anonymous toggle only changes the is_anonymous flag sent on submit and does not
            // affect whether submit is enabled.
            case R.id.ll_no_name:
            case R.id.no_name:
                if (no_name.isSelected()) {
                    no_name.setImageResource(R.mipmap.cb_radio_unselected);
                    no_name.setSelected(false);
                } else {
                    no_name.setImageResource(R.mipmap.cb_radio_selected);
                    no_name.setSelected(true);
                }
                break;
            // Satisfied and unsatisfied behave as a radio pair: choosing one resets the other's
            // icon, background and text color. Tapping the one already chosen changes nothing, so
            // once rated the form cannot go back to unrated.
            case R.id.satisfied_ll:
                if (!satisfied_iv.isSelected()) {
                    satisfied_iv.setImageResource(R.mipmap.zan_blue);
                    satisfied_iv.setSelected(true);
                    satisfied_ll.setBackgroundResource(R.drawable.shape_ecf3fd_radius_16);
                    satisfied_tv.setTextColor(getResources().getColor(R.color.color_4987f1));

                    unsatisfied_iv.setImageResource(R.mipmap.zan_no);
                    unsatisfied_iv.setSelected(false);
                    unsatisfied_ll.setBackgroundResource(R.drawable.shape_f8f8f8_radius_16);
                    unsatisfied_tv.setTextColor(getResources().getColor(R.color.color_939799));
                }
                updateSubmitState(false);
                break;
            case R.id.unsatisfied_ll:
                if (!unsatisfied_iv.isSelected()) {
                    satisfied_iv.setImageResource(R.mipmap.zan);
                    satisfied_iv.setSelected(false);
                    satisfied_ll.setBackgroundResource(R.drawable.shape_f8f8f8_radius_16);
                    satisfied_tv.setTextColor(getResources().getColor(R.color.color_939799));

                    unsatisfied_iv.setImageResource(R.mipmap.zan_no_blue);
                    unsatisfied_iv.setSelected(true);
                    unsatisfied_ll.setBackgroundResource(R.drawable.shape_ecf3fd_radius_16);
                    unsatisfied_tv.setTextColor(getResources().getColor(R.color.color_4987f1));
                }
                updateSubmitState(false);
                break;
            // Submit proceeds only when updateSubmitState left alpha at exactly 1; otherwise the
            // state is just recomputed without a toast.
            case R.id.to_join:
                if (to_join.getAlpha() == 1) {
                    long curTime = System.currentTimeMillis();
                    // Example: taps at 1000 ms and 1300 ms differ by 300, so the second is
                    // ignored. The time is stored before the length check, so a tap rejected for
                    // short content also starts the 500 ms window.
                    if (curTime - lastSubmitTime < 500) {
                        // 避免重复提交
                        return;
                    }
                    lastSubmitTime = curTime;
                    // Content needs at least 20 characters; 19 characters shows the toast and
                    // stops before any upload.
                    if (et_content.getText().length() < 20) {
                        ToastUtils.getInstance().showToast(this, "详情不少于20个字");
                        return;
                    }
                    checkPhotosAndSubmit();
                } else {
                    updateSubmitState(false);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseHttpClient.cancelCall(requestCall);
    }

    // 提交物业反馈信息到服务器
    private void submitFeedback() {
        HttpResponseHandler responseHandler = new HttpResponseHandler() {
            @Override
            public boolean onFailure(String code, String message) {
                // Server code "3" shows the server's own message for 2 s; any other failure shows
                // the generic failure tip for 1 s. The saving dialog is closed in both cases.
                if (TextUtils.equals("3", code)) {
                    showTipDialog(message, 2000L);
                } else {
                    showFailDialog();
                }
                dismissSavingDialog();
                return false;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                // A success code with empty data finishes with RESULT_OK straight away. Data
                // carrying error_code "3" shows its msg. Any other data shows the success dialog
                // with the returned id, which then opens the detail page.
                if (GsonUtil.parseCodeObject(response)) {
                    JSONObject dataObject = GsonUtil.parseDataObject(response);
                    if (dataObject == null || dataObject.length() == 0) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        if (TextUtils.equals("3", dataObject.optString("error_code"))) {
                            showTipDialog(dataObject.optString("msg"), 2000L);
                        } else {
                            showSuccessDialog(dataObject.optString("id"));
                        }
                        dismissSavingDialog();
                    }
                }
            }
        };
        NewsHttpRequest request = new NewsHttpRequest(context, responseHandler);
        // thumb is a JSON array of server urls, and items still without a url are left out;
        // example: two uploaded images give ["u1","u2"].
        if (selectedImages != null && selectedImages.size() > 0) {
            List<String> urlList = new ArrayList<>();
            for (NetImageItem item : selectedImages) {
                if (!TextUtils.isEmpty(item.url)) {
                    urlList.add(item.url);
                }
            }
            request.putParam("thumb", new Gson().toJson(urlList));
        }
        Intent intent = getIntent();
        // The caller must pass a PropertyBean under parameter_key; the city, house and property
        // fields below are read from it directly.
        PropertyBean appraisal = intent.getParcelableExtra("parameter_key");
        request.putParam("title", et_title.getText());
        request.putParam("content", et_content.getText());
        request.putParam("type", selectedTypeId);
        // Flags are sent as "1" or "0"; since submit requires a rating, is_satisfied "0" means the
        // unsatisfied button was chosen.
        request.putParam("is_anonymous", no_name.isSelected() ? "1" : "0");
        request.putParam("is_satisfied", satisfied_iv.isSelected() ? "1" : "0");
        request.putParam("city_en", appraisal.getCity_en());
        request.putParam("city_name", appraisal.getCity_cn());
        request.putParam("house_id", appraisal.getHouse_id());
        request.putParam("house_name", appraisal.getDeveloper());
        request.putParam("property_id", appraisal.getPropertyId());
        request.putParam("property_name", appraisal.getProperty_company());
        request.putParam("user_type", appraisal.getId());
        // Replacing requestCall here lets onDestroy cancel an in-flight submit.
        requestCall = request.post("v32/zhitongche/add");
    }

    // 检测图片, 选择图片不为空, 但都已上传过服务器, 直接提交反馈, 否则先压缩, 在成功后提交反馈
    private void checkPhotosAndSubmit() {
        // The saving dialog goes up before any branch, and the later callbacks are what close it.
        showSavingDialog(); // 进入保存流程
        List<String> paths = new ArrayList<>();
        if (selectedImages == null || selectedImages.size() == 0) {
            submitFeedback();
            return;
        }
        // Only images without a url are compressed, so after a partial earlier upload, the next
        // submit uploads only the remaining ones. Example: 3 images with 1 already uploaded gives
        // 2 paths.
        for (NetImageItem item : selectedImages) {
            if (TextUtils.isEmpty(item.url)) {
                paths.add(item.path);
            }
        }
        if (paths.size() == 0) {
            submitFeedback();
        } else {
            compressImages(paths);
        }
    }


    // 将所有类别按钮添加到容器中, 一排最多4个, 并建立序列, 以备被选择时更新状态
    @SuppressWarnings("unchecked")
    public void addTypeButtons(List<? extends HomeType> types, int parentIndex) {
        int typeCount = types.size();
        boolean hasNextRow = false;
        if (typeCount > 4) {
            hasNextRow = true;
            typeCount = 4;
        } else {
            typeCount = types.size();
        }
        LinearLayout typeRow = new LinearLayout(this);
        int padding = (int) (LejuApplication.density * 12.0F);
        typeRow.setPadding(padding, 0, padding, 0);
        // One LayoutParams is shared by every button in the row: typeButtonWidth wide, 30dp high,
        // 4dp left and right margins, 5dp top and bottom margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(typeButtonWidth, (int) (LejuApplication.density * 30.0F));
        padding = (int) (LejuApplication.density * 4.0F);
        lp.leftMargin = padding;
        lp.rightMargin = padding;
        padding = (int) (LejuApplication.density * 5.0F);
        lp.topMargin = padding;
        lp.bottomMargin = padding;
        body.addView(typeRow, parentIndex + 1);
        for (int i = 0; i < typeCount; i++) {
            HomeType homeType = types.get(i);
            TextView typeText = new TextView(this);
            typeText.setText(homeType.name);
            typeText.setGravity(Gravity.CENTER);
            typeText.setTextSize(13);
            typeText.setBackgroundResource(R.drawable.selector_gray_radius_15);
            // The tag carries the HomeType, which selectTypeView reads back to get the id.
            typeText.setTag(homeType);
            // Initial state comes from comparing the id with selectedTypeId, so a rebuilt row
            // keeps the current selection highlighted.
            selectTypeView(typeText, false);
            typeText.setOnClickListener(v -> onTypeViewClick(typeText, v));
            typeRow.addView(typeText, lp);
        }
        if (hasNextRow) {
            // subList is a view of the original list; the recursion only reads it.
            List<? extends HomeType> nextRows = types.subList(typeCount, types.size());
            addTypeButtons(nextRows, parentIndex + 1);
        }
    }

    // 点击类别选择按钮
    private void onTypeViewClick(TextView view, View v) {
        selectTypeView(view, true);
    }

    // 更新类别按钮的状态
    private void selectTypeView(TextView view, boolean onSelect) {
        HomeType type = (HomeType) view.getTag();
        boolean viewSelected;
        if (onSelect) {
            selectedTypeId = type.id;
            viewSelected = true;
        } else {
            viewSelected = TextUtils.equals(type.id, selectedTypeId);
        }
        if (viewSelected) {
            // Skipping the same view avoids first clearing and then re-highlighting a button that
            // is tapped twice.
            if (selectedTypeView != null && selectedTypeView != view) {
                selectedTypeView.setSelected(false);
                selectedTypeView.setTextColor(getResources().getColor(R.color.color_5F6366));
            }
            selectedTypeView = view;
        }
        if (viewSelected) {
            view.setSelected(true);
            view.setTextColor(getResources().getColor(R.color.color_ff4987f1));
        } else {
            view.setSelected(false);
            view.setTextColor(getResources().getColor(R.color.color_5F6366));
        }

        updateSubmitState(false);
    }

    // 刷新所有选择的图片
    private void refreshPhotos() {
        photo.removeAllViews();
        if (selectedImages == null || selectedImages.size() == 0) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(photoWidth, photoHeight);
            lp.topMargin = (int) (LejuApplication.density * 10.0F);
            lp.leftMargin = lp.topMargin;
            photo.addView(createAddPhotoView(), lp);
        } else {
            addPhotoRows(selectedImages, 0);
        }
    }

    // 以3张为一排, 添加个照片到容器中
    private void addPhotoRows(List<NetImageItem> items, int row) {
        if (items == null || items.size() == 0) {
            return;
        }
        int rowCount = 3;
        boolean hasNextRow = false;
        if (items.size() > rowCount) {
            hasNextRow = true;
        } else {
            rowCount = items.size();
        }
        int margin = (int) (LejuApplication.density * 10.0F);
        for (int col = 0; col < rowCount; col++) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(photoWidth, photoHeight);
            // 上下左右都是间距 10
            lp.topMargin = margin + row * (photoHeight + margin);
            lp.leftMargin = margin + col * (photoWidth + margin);
            photo.addView(createPhotoItemView(items.get(col)), lp);
        }
        if (hasNextRow) {
            List<NetImageItem> netItems = items.subList(rowCount, items.size());
            addPhotoRows(netItems, row + 1);
        } else {
            // A partly filled last row gets the add tile in its next free column.
            if (rowCount < 3) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(photoWidth, photoHeight);
                lp.topMargin = margin + row * (photoHeight + margin);
                lp.leftMargin = margin + rowCount * (photoWidth + margin);
                photo.addView(createAddPhotoView(), lp);
            } else {
                // A full last row gets the add tile at the start of the next row, but only up to
                // the third row. With 9 images the grid is full and no add tile is shown; with 6
                // images it appears on row 2.
                if (row < 2) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(photoWidth, photoHeight);
                    // 上下左右都是间距 10
                    lp.topMargin = margin + (row + 1) * (photoHeight + margin);
                    lp.leftMargin = margin;
                    photo.addView(createAddPhotoView(), lp);
                }
            }
        }
    }

    // 创建添加房源照片的按钮
    private View createAddPhotoView() {
        LinearLayout addPhoto = new LinearLayout(this);
        addPhoto.setOrientation(LinearLayout.VERTICAL);
        addPhoto.setBackgroundColor(getResources().getColor(R.color.color_f7f8fa));
        addPhoto.setGravity(Gravity.CENTER);
        ImageView addPhotoIcon = new ImageView(this);
        addPhotoIcon.setImageResource(R.mipmap.land_photo);
        addPhoto.addView(addPhotoIcon);
        TextView descText = new TextView(this);
        descText.setText("上传照片");
        descText.setTextSize(12);
        descText.setGravity(Gravity.CENTER);
        descText.setTextColor(getResources().getColor(R.color.color_bfbfbf));
        addPhoto.addView(descText);
        addPhoto.setOnClickListener(v -> onAddPhotoClick(v));
        return addPhoto;
    }

    // 点击添加照片
    private void onAddPhotoClick(View v) {
        checkPermissionAndPick();
    }

    // 创建一张照片选项的按钮
    private View createPhotoItemView(NetImageItem netImage) {
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(getResources().getColor(R.color.color_f7f8fa));
        ImageView photoView = new ImageView(this);
        if (netImage.file != null && netImage.file.exists()) {
            Glide.with(this).load(netImage.file).centerCrop().into(photoView);
        } else {
            Glide.with(this).load(netImage.url).centerCrop().into(photoView);
        }
        layout.addView(photoView);
        ImageView deleteIcon = new ImageView(this);
        deleteIcon.setImageResource(R.mipmap.active_close_icon);
        deleteIcon.setPadding(photoPadding, photoPadding, photoPadding, photoPadding);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT;
        layout.addView(deleteIcon, lp);
        deleteIcon.setOnClickListener(v -> removePhoto(netImage, v));
        return layout;
    }

    // 从已选图片中删除指定的图片
    private void removePhoto(NetImageItem item, View v) {
        if (selectedImages != null && selectedImages.size() > 0) {
            selectedImages.remove(item);
        }
        refreshPhotos();
    }

    // 打开拍照选照片对话框, 权限要求外部存储写入, 相机权限
    private void checkPermissionAndPick() {
        setHelper(new PermissionHelper(this, new PermissionGrantListener() {
            @Override
            public void onGranted(Permission result) {
                if (getHelper().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        getHelper().isPermissionGranted(Manifest.permission.CAMERA)) {
                    // 使用自定义对话框
                    showPickDialog();
                }
            }
        }));
        if (getHelper().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                getHelper().isPermissionGranted(Manifest.permission.CAMERA)) {
            showPickDialog();
        } else {
            getHelper().requestPermissionsForced(false, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
        }
    }

    // 显示拍照选照片对话框, 使用 AlertSheetDialog
    private void showPickDialog() {
        List<AlertSheetData> menuList = new ArrayList<>();
        menuList.add(new AlertSheetData(getString(R.string.take_a_picture), this::takePhoto));
        menuList.add(new AlertSheetData(getString(R.string.choose_from_album), this::pickFromAlbum));
        if (actionSheetDialog == null) {
            actionSheetDialog = new AlertSheetDialog.AlertSheetDialogBuilder(this).
                    setAdapter(new AlertSheetAdapter(this, menuList)).
                    create();
        }
        actionSheetDialog.show();
    }

    // 启动照相机拍照, 图片名为 HomePic_时间戳
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            ContentValues contentValues = new ContentValues(2);
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "HomePic_" + timeStamp);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, 1000);
        }
    }

    // 从相册中选择图片
    private void pickFromAlbum() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);
        imagePicker.setImagePickerLoader(new GlideImagePickerLoader());
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("IMAGES", selectedImages);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts RESULT_OK from the camera or the picker's own result code; anything else, such
        // as a cancel, leaves the images as they are.
        if (resultCode != Activity.RESULT_OK && resultCode != ImagePicker.RESULT_CODE_ITEMS) return;
        switch (requestCode) {
            case 1000:// 拍照回调
                String[] projection = {MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.DATA};
                // 读取拍照图片的路径和时间戳
                Cursor cursor = getContentResolver().query(cameraImageUri, projection, null, null, null);
                cursor.moveToFirst();
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                long time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED));
                if (path != null) {
                    NetImageItem imageItem = new NetImageItem();
                    imageItem.file = new File(path);
                    imageItem.path = path;
                    imageItem.addTime = time;
                    // A camera photo is appended to the existing selection, unlike an album
                    // result, which replaces it.
                    selectedImages.add(imageItem);
                    refreshPhotos();
                }
                break;
            case 1001:// 相册选择回调
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null) {
                        // The list is cleared and rebuilt from the picker result, so every image
                        // from it has no url and is uploaded again on submit.
                        selectedImages.clear();
                        for (ImageItem item : images) {
                            NetImageItem imageItem = new NetImageItem();
                            imageItem.path = item.path;
                            imageItem.file = new File(item.path);
                            imageItem.addTime = item.addTime;
                            selectedImages.add(imageItem);
                        }
                        refreshPhotos();
                    }
                }
                break;
        }
    }

    // 压缩图片
    private <T> void compressImages(List<T> paths) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(Flowable.just(paths).observeOn(Schedulers.io()).map(this::compressFiles).observeOn(AndroidSchedulers.mainThread()).doOnError((Consumer<Throwable>) e -> {
            dismissSavingDialog();
            Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show();
            logError(e);
        }).onErrorResumeNext(Flowable.empty()).subscribe(this::uploadFiles));
    }

    // 压缩选中的图片
    private <T> List<File> compressFiles(List<T> files) throws Exception {
        return Luban.with(this).setTargetDir(getCompressDir()).load(files).get();
    }

    // 错误时显示日志
    private static void logError(Throwable e) throws Exception {
        Log.e("TAG", e.getMessage());
    }

    // 上传图片文件
    private void uploadFiles(List<File> files) throws Exception {
        if (files != null && files.size() > 0) {
            DataListener<List<UploadImageBean>> dataListener = new DataListener<List<UploadImageBean>>() {
                @Override
                public void onData(List<UploadImageBean> data) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (data == null || data.size() != files.size()) {
                        dismissSavingDialog();
                        Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Results are matched in order to the images that have no url and a path, the
                    // same order checkPhotosAndSubmit used. Example: items [A with url, B, C] and
                    // results [b, c] set B to b.furl and C to c.furl, while A is untouched.
                    int index = 0;
                    for (NetImageItem item : selectedImages) {
                        // 更新已上传图片的服务器地址
                        if (TextUtils.isEmpty(item.url)) {
                            if (!TextUtils.isEmpty(item.path) && index < data.size()) {
                                UploadImageBean bean = data.get(index ++);
                                // A result with no msg still uses up its index, so that image
                                // keeps an empty url and is left out of thumb.
                                if (bean.msg != null) {
                                    item.url = bean.msg.furl;
                                    item.file = null;
                                    item.path = null;
                                }
                            }
                        }
                    }
                    submitFeedback();
                }

                @Override
                public void onStart() {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    dismissSavingDialog();
                    Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                }
            };
            // Stored in requestCall so onDestroy can cancel an upload that is still running.
            requestCall = ImageUpload.processFilesUpload(this, files, dataListener);
        }
    }

    /**
     * Returns the Luban folder on the external storage root, creating it if missing; the result of
     * mkdirs is not checked.
     */
    private String getCompressDir() {
        String compressPath = Environment.getExternalStorageDirectory() + "/Luban/";
        File mFile = new File(compressPath);
        if (mFile.mkdirs()) {
        }
        return compressPath;
    }

    private void showSavingDialog() {
        if (loadingDialog == null) {
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
            builder.setType(1);
            builder.setMessage("正在保存");
            loadingDialog = builder.build(false);
        }
        loadingDialog.show();
    }

    private void dismissSavingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // 显示发布成功对话框
    private void showSuccessDialog(String id) {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
        builder.setType(2);
        builder.setMessage("发布成功");

        LoadingDialog dialog = builder.build(false);
        dialog.show();
        LejuApplication.mainHandler.postDelayed(() -> openDetailAndFinish(dialog, id), 1000L);
    }

    // 打开详情页并关闭当前页
    private void openDetailAndFinish(LoadingDialog dialog, String id) {
        // The dialog may already be gone by the time the delayed call runs, hence the check.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent intent = new Intent(context, PropertyCarDetailActivity.class);
        intent.putExtra("parameter_key", id);
        startActivity(intent);
        setResult(Activity.RESULT_OK);
        finish();
    }

    // 显示发布失败对话框
    private void showFailDialog() {
        showTipDialog("发布失败", 1000L);
    }

    // 显示提示对话框
    private void showTipDialog (String message, long dismissTimeMillis) {
        if (tipDialogBuilder == null) {
            tipDialogBuilder = new LoadingDialog.LoadingDialogBuilder(this);
            tipDialogBuilder.setType(4);
        }
        tipDialogBuilder.setMessage(message);
        LoadingDialog dialog = tipDialogBuilder.build(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        LejuApplication.mainHandler.postDelayed(() -> dismissDialog(dialog), dismissTimeMillis);
    }

    /**
     * Static, so the delayed dismissal holds only the dialog and not the activity.
     */
    private static void dismissDialog(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
