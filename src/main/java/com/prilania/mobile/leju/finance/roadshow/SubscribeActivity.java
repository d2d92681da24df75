/*
 * Drives a roadshow subscription form in two modes, a personal form and a company form; exactly
 * one is visible at a time, and the visible one decides which fields are checked and posted. On
 * start it fetches tab titles, a prefilled mobile number and agreement links from v32/luyan/apply.
 * The user fills the visible form, requests an SMS code behind a 60-second countdown button, and
 * attaches a business-card photo from the camera or gallery. The photo is compressed off the main
 * thread with Luban and uploaded, and the returned URL is stored in cardImage. The confirm
 * button's alpha acts as its enabled flag, and submit posts the form back to v32/luyan/apply.
 */
package com.prilania.mobile.leju.finance.roadshow;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.prilania.mobile.leju.finance.common.bean.TagBean;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.DataListener;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.ImageUpload;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.http.UploadImageBean;
import com.prilania.mobile.leju.finance.land.bean.NetImageItem;
import com.prilania.mobile.leju.finance.mine.ui.UserProtocolActivity;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import top.zibin.luban.Luban;

/**
 * Bound views come from R.layout.activity_show_subscribe. The text rows inside ll_user and
 * ll_company are not in that layout; initUserInputs and initCompanyInputs create them in code, so
 * their EditText fields stay null until initData runs.
 */
public class SubscribeActivity extends BaseActivity {
    @BindView(R.id.bottom_confirm)
    TextView bottom_confirm;
    @BindView(R.id.cb)
    ImageView cb;
    @BindView(R.id.fl_card)
    public View fl_card;
    @BindView(R.id.iv_card)
    public ImageView iv_card;
    @BindView(R.id.ll_company)
    LinearLayout ll_company;
    @BindView(R.id.ll_user)
    LinearLayout ll_user;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    @BindView(R.id.protocol)
    TextView protocol;
    @BindView(R.id.tab_head)
    MagicIndicator tab_head;
    /**
     * Shared by the icon of every input row: 14 dp square, converted to pixels through
     * LejuApplication.density.
     */
    private LinearLayout.LayoutParams iconParams;
    @BindView(R.id.header_back)
    View header_back;
    /**
     * Params for the EditText in plain rows: full width with a 10 dp left margin. Rows that have a
     * code button use their own weighted params instead.
     */
    private LinearLayout.LayoutParams inputParams;
    /**
     * Each form row is full width and 54 dp tall.
     */
    private LinearLayout.LayoutParams rowParams;
    /**
     * Dividers are one pixel high.
     */
    private LinearLayout.LayoutParams dividerParams;
    private EditText nameInput; // 个人，姓名
    private EditText phoneInput; // 个人，手机号
    private EditText codeInput; // 个人，验证码
    private EditText companyInput; // 企业，公司名称
    private EditText realNameInput; // 企业，真实姓名
    private EditText positionInput; // 企业，职位
    private EditText companyPhoneInput; // 企业，手机号
    private EditText companyCodeInput; // 企业，验证码
    private TextView userGetCodeView; // 个人，获取验证码按钮
    private TextView companyGetCodeView; // 企业，获取验证码按钮
    @BindView(R.id.tv_err)
    public TextView tvErr;
    @BindView(R.id.tv_send_notice)
    public TextView tvSendNotice;
    @BindView(R.id.tv_card_desc)
    public TextView tv_card_desc;
    @BindView(R.id.tv_card_title)
    public TextView tv_card_title;
    private TextView currentGetCodeView; // 当前点击的获取验证码按钮
    private CompositeDisposable compositeDisposable;
    private AlertSheetDialog sheetDialog;
    private LoadingDialog loadingDialog;
    /**
     * openCamera replaces this file on each capture, and onActivityResult reads it back to build
     * the URI of the photo the camera wrote.
     */
    private File photoFile = BitmapUtil.createTakePhotoImageFile();
    private Uri photoUri = null;
    /**
     * Kept so that onDestroy can cancel the pending submit and image-upload requests.
     */
    private Call submitCall;
    private Call uploadCall;
    /**
     * Shared listener that createEditText attaches to every form EditText, so it must be assigned
     * before the rows are built.
     */
    TextWatcher inputWatcher;
    /**
     * Runs the personal "get code" button for 60 s, ticking once a second. Integer division drops
     * the fraction: a tick with 59400 ms left shows 59. The label is R.string.m_countdown_code
     * formatted with the seconds as its argument. onFinish re-enables the button and restores its
     * label.
     */
    private CountDownTimer userCountDown = new CountDownTimer(60*1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int sec = (int) (millisUntilFinished / 1000);
            String time = getResources().getString(R.string.m_countdown_code);

            if(userGetCodeView != null){
                userGetCodeView.setText(String.format(time, String.valueOf(sec)));
            }
        }

        @Override
        public void onFinish() {
            if(userGetCodeView != null){
                userGetCodeView.setEnabled(true);
                userGetCodeView.setText(getResources().getString(R.string.m_get_auth_code));
            }
        }
    };

    /**
     * The same 60-second countdown as userCountDown, but for the company form's button, so each
     * form keeps its own timer.
     */
    private CountDownTimer companyCountDown = new CountDownTimer(60*1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int sec = (int) (millisUntilFinished / 1000);
            String time = getResources().getString(R.string.m_countdown_code);

            if(companyGetCodeView != null){
                companyGetCodeView.setText(String.format(time, String.valueOf(sec)));
            }
        }

        @Override
        public void onFinish() {
            if(companyGetCodeView != null){
                companyGetCodeView.setEnabled(true);
                companyGetCodeView.setText(getResources().getString(R.string.m_get_auth_code));
            }
        }
    };
    /**
     * Read from the launching intent's "parameter_key" extra and sent as info_id with the
     * application; it stays null when the extra is absent.
     */
    private String infoId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_subscribe;
    }

    /**
     * The card photo being attached. path holds the local file until the upload succeeds; then url
     * holds the server address and path is cleared. A non-empty url is what updateConfirmState and
     * submit treat as a finished upload.
     */
    NetImageItem cardImage;

    @Override
    protected void initData() {
        // The layout params are created first because the row builders called below add views with
        // them.
        iconParams = new LinearLayout.LayoutParams((int) (14 * LejuApplication.density), (int) (14 * LejuApplication.density));
        rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (54 * LejuApplication.density));
        inputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputParams.leftMargin = (int) (10 * LejuApplication.density);
        dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        Intent intent = getIntent();
        if (intent != null) {
            infoId = intent.getStringExtra("parameter_key");
        }
        // Emptying a field dims the confirm button at once. Any other change re-runs the full
        // check in updateConfirmState.
        inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() == 0){
                    bottom_confirm.setAlpha(0.5f);
                }else{
                    updateConfirmState();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        // The rows are built before onStatusChanged starts the request whose response writes the
        // mobile number into phoneInput and companyPhoneInput. The -1 is only passed through,
        // because that method ignores its argument.
        initUserInputs();
        initCompanyInputs();
        initListener();
        setupCardView();
        onStatusChanged(-1);
        initPresenter();
    }

    private void setupCardView() {
        ViewGroup.LayoutParams layoutParams = fl_card.getLayoutParams();
        // Keeps the card area at a 325:195 aspect ratio across the screen width minus 48 dp. For
        // example, screenWidth 1080 px at density 3 gives (1080 - 144) * 195 / 325 = 561.6, stored
        // as 561.
        layoutParams.height = (int) ((LejuApplication.screenWidth - 48 * LejuApplication.density) * 195/325);
        fl_card.setLayoutParams(layoutParams);

        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_card);

        // A Drawable shown through setCompoundDrawables needs explicit bounds; here they are 16 dp
        // square.
        drawable.setBounds(0, 0, (int) (16 * LejuApplication.density), (int) (16 * LejuApplication.density));

        tv_card_title.setCompoundDrawables(drawable, null, null, null);


        tv_card_desc.setText(Html.fromHtml("请确保您名片上的<font color='#323538'>姓名、手机、公司</font>清晰可见"));

        fl_card.setOnClickListener(this::onCardClick);
    }

    private void onCardClick(View view) {
        checkCameraPermissions();
    }
    /**
     * Installs a new PermissionHelper on each tap, with onPermissionResult as its callback. The
     * picker opens at once only when storage-write and camera permissions are both already
     * granted; otherwise both are requested.
     */
    private void checkCameraPermissions() {
        setHelper(new PermissionHelper(this, this::onPermissionResult));

        if(getHelper().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && getHelper().isPermissionGranted(Manifest.permission.CAMERA)) {
            showPickerSheet();
        }else{
            getHelper().requestPermissionsForced(false, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
        }
    }

    /**
     * Re-checks both permissions instead of relying on the single result passed in, so the picker
     * opens only once both are granted. A denial does nothing.
     */
    private void onPermissionResult(com.tbruyelle.rxpermissions2.Permission permissionResult) {
        if(getHelper().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && getHelper().isPermissionGranted(Manifest.permission.CAMERA)) {
            showPickerSheet();
        }
    }

    /**
     * The two options run openCamera and openAlbum. The dialog is built on the first call only and
     * is shown again on later calls.
     */
    private void showPickerSheet() {
        List<AlertSheetData> datas = new ArrayList<>();
        datas.add(new AlertSheetData(getString(R.string.take_a_picture), this::openCamera));
        datas.add(new AlertSheetData(getString(R.string.choose_from_album), this::openAlbum));
        if (sheetDialog == null) {
            AlertSheetDialog.AlertSheetDialogBuilder builder = new AlertSheetDialog.AlertSheetDialogBuilder(this).setAdapter(new AlertSheetAdapter(this, datas));

            sheetDialog = builder.create();
        }
        sheetDialog.show();
    }
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = BitmapUtil.createTakePhotoImageFile();

        if (photoFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(getApplicationContext(),
                        "com.prilania.mobile.leju.finance.fileprovider", photoFile);
            } else {
                photoUri = Uri.fromFile(photoFile);
            }
            intent.setFlags((Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            //指定图片的存放地址，Android 7.0及以上通过FileProvider提供Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * Opens the system gallery filtered to images, using request code 1001. The URI of the chosen
     * item comes back as the result intent's data.
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * Results other than RESULT_OK, such as a cancelled capture, are ignored. For 1000 the photo
     * comes from photoFile, the file passed as EXTRA_OUTPUT, not from the returned intent. For
     * 1001 the picked URI comes from data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1000:
                if (photoFile != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(getApplicationContext(),
                                "com.prilania.mobile.leju.finance.fileprovider", photoFile);
                    } else {
                        photoUri = Uri.fromFile(photoFile);
                    }
                }
                onImageSelected(photoUri);
                break;
            case 1001:
                Uri uri = data.getData();
                onImageSelected(uri);
                break;
        }
    }

    /**
     * Starts the upload pipeline for one picked image. It shows the saving dialog, which the
     * upload callback or the error path closes, records the resolved local path and shows a
     * preview. It then hands the path to compressAndUpload. A null URI does nothing.
     */
    public void onImageSelected(Uri uri) {
        if (uri != null) {
            showSavingDialog();
            cardImage = new NetImageItem();
            cardImage.path = BitmapUtil.getRealFilePath(this, uri);
            // url is reset so that neither submit nor the next updateConfirmState accepts the card
            // until this new image has uploaded.
            cardImage.url = null;

            Glide.with(this)
                    .load(uri)
                    .into(iv_card);
            iv_card.setVisibility(View.VISIBLE);

            List<String> files = new ArrayList<>();
            files.add(cardImage.path);
            compressAndUpload(files);
        }
    }
    /**
     * Emits the whole list once. The first observeOn moves compressImages onto the IO scheduler,
     * and the second brings uploadImages back to the main thread. On an error the throwable is
     * logged, the dialog closed and a toast shown. onErrorResumeNext then swaps the error for an
     * empty stream, so the subscriber, which has no error handler, never receives it.
     * compositeDisposable is created lazily and holds each subscription.
     */
    private <T> void compressAndUpload(List<T> files) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(Flowable.just(files)
                .observeOn(Schedulers.io())
                .map(this::compressImages)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) SubscribeActivity::logError)
                .doOnError(throwable -> {
                    dismissLoadingDialog();
                    Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                })
                .onErrorResumeNext(Flowable.empty())
                .subscribe(this::uploadImages));
    }

    /**
     * Luban runs synchronously through get(), so this must stay off the main thread. The
     * compressed files are written into getLubanDir and returned as a list from the same call.
     */
    private List compressImages(List files) throws Exception {
        return Luban
                .with(this)
                .setTargetDir(getLubanDir())
                .load(files)
                .get();
    }

    private static void logError(Throwable throwable) throws Exception {
        Log.e("TAG", throwable.getMessage());
    }
    /**
     * Null or empty lists are skipped. The upload counts as failed unless the result count equals
     * the input count. Only the first result is applied, because onImageSelected sends a single
     * path. On success with a non-null msg, url is set from msg.furl and path is cleared, which
     * marks the upload as done. After onData, the confirm state is always re-evaluated and the
     * dialog closed.
     */
    private void uploadImages(final List images)  throws Exception{
        if(images != null && images.size() > 0){
            uploadCall = ImageUpload.processFilesUpload(this, images, new DataListener<List<UploadImageBean>>(){
                @Override
                public void onData(List<UploadImageBean> data) {
                    if(data == null || images.size() != data.size()){
                        Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show();

                    } else {
                        if(cardImage != null && !TextUtils.isEmpty(cardImage.path)){
                            UploadImageBean image = data.get(0);
                            if(image.msg != null) {
                                cardImage.url = image.msg.furl;
                                cardImage.path = null;
                            }
                        }
                    }
                    updateConfirmState();
                    dismissLoadingDialog();
                }

                @Override
                public void onStart() {
                    updateConfirmState();
                    dismissLoadingDialog();
                    Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Builds the Luban output directory under the external storage root. mkdirs is called for its
     * side effect, and both branches return the same path, so an existing directory (mkdirs
     * returns false) still yields it.
     */
    private String getLubanDir() {
        String dir = Environment.getExternalStorageDirectory() + "/Luban/";
        File file = new File(dir);
        return file.mkdirs() ? dir : dir;
    }
    /**
     * The dialog is created once with type 1 and reused. dismissLoadingDialog closes it only while
     * it is showing, so a second dismiss does nothing.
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
    private void dismissLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Despite the name, this sets defaults: agreement box ticked, confirm button dimmed, personal
     * form shown. The click handlers are wired in initPresenter.
     */
    @Override
    protected void initListener() {
        cb.setSelected(true);
        cb.setImageResource(R.mipmap.cb_checked_big);
        bottom_confirm.setAlpha(0.5f);
        ll_user.setVisibility(View.VISIBLE);
        ll_company.setVisibility(View.GONE);
    }

    /**
     * Builds the agreement line. It starts with an 8-character prefix (seven characters plus a
     * space), followed by every tag name appended back to back with no separator. Each name gets
     * its own ClickableSpan over exactly its characters, which opens UserProtocolActivity with the
     * tag's url and name. For example, names of 4 and 6 characters give clickable ranges [8,12)
     * and [12,18). The colour, background and no-underline spans start at index 7, so they also
     * cover the prefix's space. The ClickableSpans only receive taps because LinkMovementMethod is
     * set.
     */
    private void setupProtocol(List<TagBean> tags) {
        if (tags == null || tags.size() == 0) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意 ");
        int len = builder.length();

        for (TagBean tag : tags) {
            builder.append(tag.name);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    protocol.clearFocus();
                    Intent intent = new Intent(context, UserProtocolActivity.class);
                    intent.putExtra("parameter_key", tag.url);
                    intent.putExtra(StringConstants.TITLE_KEY, tag.name);
                    startActivity(intent);
                }
            }, len, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            len = builder.length();
        }
        builder.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(false);
            }
        }, 7, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_4987f1)), 7, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new BackgroundColorSpan(Color.WHITE), 7, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
        protocol.setText(builder);
    }

    /**
     * Builds the form-type tabs with CommonNavigator, one title per tag. No ViewPager is attached,
     * so a tab click toggles the containers itself and tells tab_head which page is selected.
     * Index 0 maps to the personal form and every other index to the company form. The method ends
     * by showing the personal form.
     */
    private void setupTabs(List<TagBean> tags) {
        if (tags == null || tags.size() == 0) {
            return;
        }

        CommonNavigator navigator = new CommonNavigator(context);

        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tags.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                // On top of the colour change from ColorTransitionPagerTitleView, the selected
                // title grows to 22 sp and deselected titles return to 16 sp.
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);

                        setTextSize(16);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);

                        setTextSize(22);
                    }
                };

                titleView.setText(tags.get(index).name);
                titleView.setTextSize(16);
                titleView.setPadding((int) (15 * LejuApplication.density), 0, (int) (15 * LejuApplication.density), 0);
                titleView.setNormalColor(getResources().getColor(R.color.color_949799));
                titleView.setSelectedColor(getResources().getColor(R.color.color_323538));
                titleView.setIsBoldText(true);
                titleView.setGravity(Gravity.BOTTOM);

                titleView.setOnClickListener(v -> onTabClick(index, v));
                return titleView;
            }

            // Switches only when the target container is hidden, so tapping the current tab just
            // re-selects it. On a switch, the phone number typed in the form being left is copied
            // into the form being shown.
            private void onTabClick(int index, View v) {
                if (index == 0) {
                    if (ll_user.getVisibility() != View.VISIBLE) {
                        ll_user.setVisibility(View.VISIBLE);
                        ll_company.setVisibility(View.GONE);

                        Editable editable = companyPhoneInput.getText();
                        phoneInput.setText(editable);
                    }
                } else if (ll_company.getVisibility() != View.VISIBLE) {
                    ll_user.setVisibility(View.GONE);
                    ll_company.setVisibility(View.VISIBLE);
                    Editable editable = phoneInput.getText();
                    companyPhoneInput.setText(editable);
                }
                // No pager drives tab_head, so without this call the indicator and title styles
                // would not follow the click.
                tab_head.onPageSelected(index);
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setYOffset(3 * LejuApplication.density);
                linePagerIndicator.setLineHeight(CommonUtils.dp2px(SubscribeActivity.this.context, 2));
                linePagerIndicator.setColors(Color.parseColor("#00BAFF"));
                return linePagerIndicator;
            }
        });

        tab_head.setNavigator(navigator);
        ll_user.setVisibility(View.VISIBLE);
        ll_company.setVisibility(View.GONE);
    }

    /**
     * Adds name, phone and code rows to ll_user, each followed by a divider. createInputRow
     * returns the EditText, so its parent LinearLayout, which is the whole row, is what gets
     * added.
     */
    private void initUserInputs() {
        nameInput = createInputRow(R.mipmap.m_name_icon, "请输入您的姓名");
        ll_user.addView((View) nameInput.getParent(), rowParams);
        ll_user.addView(createDivider(), dividerParams);

        phoneInput = createInputRow(R.mipmap.m_phone_icon, "手机号码");
        ll_user.addView((View) phoneInput.getParent(), rowParams);
        ll_user.addView(createDivider(), dividerParams);

        codeInput = createInputRowWithCode(R.mipmap.m_code_icon, "验证码", this::onUserCodeClick);
        ll_user.addView((View) codeInput.getParent(), rowParams);
        ll_user.addView(createDivider(), dividerParams);

        // The code field gets a numeric keyboard and the number field a phone keypad.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Stores the personal button both for its own countdown and as the current button;
     * requestPhoneCode uses that identity to pick the timer.
     */
    private void onUserCodeClick(View v) {
        userGetCodeView = (TextView) v;
        currentGetCodeView = userGetCodeView;
        requestPhoneCode();
    }

    /**
     * Builds the company form the same way as initUserInputs: company, real name, position, phone
     * and code rows, each followed by a divider.
     */
    private void initCompanyInputs() {
        companyInput = createInputRow(R.mipmap.m_company_icon, "请输入公司名称");
        ll_company.addView((View) companyInput.getParent(), rowParams);
        ll_company.addView(createDivider(), dividerParams);

        realNameInput = createInputRow(R.mipmap.m_name_icon, "请输入您的真实姓名");
        ll_company.addView((View) realNameInput.getParent(), rowParams);
        ll_company.addView(createDivider(), dividerParams);

        positionInput = createInputRow(R.mipmap.m_position_icon, "请输入您的职位");
        ll_company.addView((View) positionInput.getParent(), rowParams);
        ll_company.addView(createDivider(), dividerParams);

        companyPhoneInput = createInputRow(R.mipmap.m_phone_icon, "手机号码");
        ll_company.addView((View) companyPhoneInput.getParent(), rowParams);
        ll_company.addView(createDivider(), dividerParams);

        companyCodeInput = createInputRowWithCode(R.mipmap.m_code_icon, "验证码", this::onCompanyCodeClick);
        ll_company.addView((View) companyCodeInput.getParent(), rowParams);
        ll_company.addView(createDivider(), dividerParams);

        companyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        companyPhoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Company counterpart of onUserCodeClick.
     */
    private void onCompanyCodeClick(View v) {
        companyGetCodeView = (TextView) v;
        currentGetCodeView = companyGetCodeView;
        requestPhoneCode();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Wires the back, confirm and agreement clicks. initData calls this last, after the views and
     * rows exist.
     */
    @Override
    protected void initPresenter() {
        header_back.setOnClickListener(this::onBackClick);
        bottom_confirm.setOnClickListener(this::onConfirmClick);
        cb.setOnClickListener(this::onAgreeClick);
    }

    /**
     * The alpha is the enabled flag: below 1.0 the tap is ignored. Otherwise the saving dialog is
     * shown before submit, which closes it on a validation failure or when the request answers.
     */
    private void onConfirmClick(View v) {
        if (!(v.getAlpha() < 1.0f)) {
            showSavingDialog();
            submit();
        }
    }

    /**
     * Swaps the checkbox image to the opposite state and then flips the selected flag. It
     * re-checks the confirm state because agreement is one of its conditions.
     */
    private void onAgreeClick(View v) {
        if (cb.isSelected()) {
            cb.setImageResource(R.mipmap.cb_uncheck_big);
        } else {
            cb.setImageResource(R.mipmap.cb_checked_big);
        }
        cb.setSelected(!cb.isSelected());
        updateConfirmState();
    }

    /**
     * Ignores status and loads the form setup with a GET to v32/luyan/apply while load_layout
     * shows its loading state. A parsed response fills the tabs from user_type, both phone inputs
     * from mobile, and the agreement line from agreement. Each part is skipped when it is absent
     * or empty. Responses that arrive once the activity is finishing or destroyed are dropped.
     */
    @Override
    protected void onStatusChanged(int status) {
        load_layout.showLoading();
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public boolean onFailure(String error_code, String msg) {
                return false;
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                JSONObject object = GsonUtil.parseDataObject(data);
                if (object == null) {
                    return;
                }
                JSONArray userType = object.optJSONArray("user_type");
                if (userType != null && userType.length() != 0) {
                    List<TagBean> tags = GsonUtil.parseTypeTokenDataByGson(userType, new TypeToken<List<TagBean>>() {
                    });

                    setupTabs(tags);
                }
                String mobile = object.optString("mobile");
                if (!TextUtils.isEmpty(mobile)) {
                    companyPhoneInput.setText(mobile);
                    phoneInput.setText(mobile);
                }
                JSONArray agreement = object.optJSONArray("agreement");
                if (agreement != null && agreement.length() != 0) {
                    List<TagBean> tags = GsonUtil.parseTypeTokenDataByGson(agreement, new TypeToken<List<TagBean>>() {
                    });
                    setupProtocol(tags);
                }
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (!load_layout.isInitialized()) {
                    load_layout.setInitLogoLoading();
                }
                if (load_layout != null) {
                    load_layout.hide();
                }
            }
        });
        httpRequest.get("v32/luyan/apply");
    }

    /**
     * Requires an uploaded card, meaning a non-empty cardImage.url; otherwise it shows a toast,
     * closes the dialog and sends nothing. The visible container decides the fields. The personal
     * form posts type 0 with name, phone and code. The company form posts type 1 with phone, code,
     * real name, position and company. Both carry info_id and show_url. On success the server
     * message is shown and the activity finishes with RESULT_OK.
     */
    protected void submit() {
        if(cardImage == null){
            Toast.makeText(context, "请选择身份认证", Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
            return;
        }
        if(TextUtils.isEmpty(cardImage.url)){
            Toast.makeText(context, "请选择身份认证", Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
            return;
        }
        String show_url = cardImage.url;
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public boolean onFailure(String error_code, String msg) {
                if (isDestroyed() || isFinishing()) {
                    return false;
                }
                dismissLoadingDialog();
                return false;
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                dismissLoadingDialog();

                String msg = GsonUtil.parseMsgObject(data);

                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onComplete() {
            }
        });
        httpRequest.putParam("info_id", infoId);
        httpRequest.putParam("show_url", show_url);
        if (ll_user.getVisibility() == View.VISIBLE) {
            httpRequest.putParam("type", 0);
            httpRequest.putParam("name", nameInput.getText().toString());
            httpRequest.putParam("telphone", phoneInput.getText().toString());
            httpRequest.putParam("code", codeInput.getText().toString());
        } else {
            httpRequest.putParam("type", 1);
            httpRequest.putParam("telphone", companyPhoneInput.getText().toString());
            httpRequest.putParam("code", companyCodeInput.getText().toString());
            httpRequest.putParam("name", realNameInput.getText().toString());
            httpRequest.putParam("position", positionInput.getText().toString());
            httpRequest.putParam("company", companyInput.getText().toString());
        }
        submitCall = httpRequest.post("v32/luyan/apply");
    }

    /**
     * Reads the phone number from the visible form. If StringUtils.checkPhoneEffective rejects it,
     * the format error is shown in tvErr and nothing starts. Otherwise the countdown for the
     * button in currentGetCodeView starts and that button is disabled before the request goes out,
     * so it cannot be tapped again while waiting.
     */
    private void requestPhoneCode() {
        String phone;
        if(ll_user.getVisibility() == View.VISIBLE){
            phone = phoneInput.getText().toString();
        }else{
            phone = companyPhoneInput.getText().toString();
        }

        if(!StringUtils.checkPhoneEffective(phone)){
            tvErr.setVisibility(View.VISIBLE);
            tvErr.setText(getResources().getString(R.string.m_phone_format_err));
            tvSendNotice.setVisibility(View.GONE);
            return;
        }
        // Compared by identity. A company tap never equals userGetCodeView, even while that field
        // is still null, so it always takes the company branch.
        if(currentGetCodeView == userGetCodeView){
            userCountDown.start();
            userGetCodeView.setEnabled(false);
        }else{
            companyCountDown.start();
            companyGetCodeView.setEnabled(false);
        }

        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            // On failure the server message replaces the sent notice, and the running countdown is
            // cancelled with its button re-enabled so the user can retry at once.
            @Override
            public boolean onFailure(String error_code, String msg) {
                tvErr.setVisibility(View.VISIBLE);
                tvErr.setText(msg);
                tvSendNotice.setVisibility(View.GONE);

                if(currentGetCodeView == userGetCodeView){
                    userCountDown.cancel();
                    userGetCodeView.setEnabled(true);
                }else{
                    companyCountDown.cancel();
                    companyGetCodeView.setEnabled(true);
                }
                return true;
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // Success swaps the error line for the sent notice.
                tvSendNotice.setVisibility(View.VISIBLE);
                tvErr.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (!load_layout.isInitialized()) {
                    load_layout.setInitLogoLoading();
                }
                if (load_layout != null) {
                    load_layout.hide();
                }
            }
        });
        httpRequest.putParam("telphone", phone);
        httpRequest.post("v32/luyan/getPhoneCode");
    }


    /**
     * Sets the confirm button's alpha, which onConfirmClick treats as the enabled flag. Alpha is
     * 1.0 only when every field of the visible form is non-empty, the card image has an uploaded
     * url and the agreement box is selected. The first failing check sets 0.5 and returns. Only
     * emptiness is tested here, not the phone format.
     */
    private void updateConfirmState() {
        if(ll_user.getVisibility() == View.VISIBLE){
            String name = nameInput.getText().toString();
            String phone = phoneInput.getText().toString();
            String code = codeInput.getText().toString();
            if(TextUtils.isEmpty(name)){
                bottom_confirm.setAlpha(0.5f);
                return;
            }
            if(TextUtils.isEmpty(phone)){
                bottom_confirm.setAlpha(0.5f);
                return;
            }
            if(TextUtils.isEmpty(code)){
                bottom_confirm.setAlpha(0.5f);
                return;
            }
        }else{
            String phone = companyPhoneInput.getText().toString();
            String code = companyCodeInput.getText().toString();
            String company = companyInput.getText().toString();
            String name = realNameInput.getText().toString();
            String position = positionInput.getText().toString();
            if(TextUtils.isEmpty(company)){
                bottom_confirm.setAlpha(0.5f);
                return;
            }
            if(TextUtils.isEmpty(name)){
                bottom_confirm.setAlpha(0.5f);
                return;
            }
            if(TextUtils.isEmpty(position)){
                bottom_confirm.setAlpha(0.5f);
                return;
            }
            if(TextUtils.isEmpty(phone)){
                bottom_confirm.setAlpha(0.5f);
                return;
            }
            if(TextUtils.isEmpty(code)){
                bottom_confirm.setAlpha(0.5f);
                return;
            }
        }
        if(cardImage == null){
            bottom_confirm.setAlpha(0.5f);
            return;
        }
        if(TextUtils.isEmpty(cardImage.url)){
            bottom_confirm.setAlpha(0.5f);
            return;
        }

        if (cb.isSelected()) {
            bottom_confirm.setAlpha(1.0f);
        } else {
            bottom_confirm.setAlpha(0.5f);
        }
    }

    /**
     * Builds one row as a vertically centred LinearLayout holding the icon and the EditText, and
     * returns the EditText; callers reach the row through getParent(). The IME action moves focus
     * to the next field.
     */
    private EditText createInputRow(int iconId, String hint) {
        LinearLayout parent = new LinearLayout(context);

        parent.setGravity(Gravity.CENTER_VERTICAL);

        ImageView icon = new ImageView(context);
        EditText input = createEditText(hint);

        icon.setImageResource(iconId);

        input.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        parent.addView(icon, iconParams);
        parent.addView(input, inputParams);

        return input;
    }

    /**
     * Like createInputRow, but with a "get code" TextView at the end. The input has width 0 and
     * weight 1, so it takes only the space left beside the wrap-content code button. These local
     * params shadow the inputParams field.
     */
    private EditText createInputRowWithCode(int iconId, String hint, View.OnClickListener listener) {
        LinearLayout parent = new LinearLayout(context);

        parent.setGravity(Gravity.CENTER_VERTICAL);

        ImageView icon = new ImageView(context);
        TextView code = new TextView(context);
        EditText input = createEditText(hint);

        icon.setImageResource(iconId);

        code.setTextColor(getResources().getColor(R.color.color_4987f1));
        code.setText(R.string.m_get_auth_code);
        code.setPadding((int) (10 * LejuApplication.density), (int) (10 * LejuApplication.density), 0, (int) (10 * LejuApplication.density));
        code.setTextSize(14);
        code.setOnClickListener(listener);

        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        inputParams.leftMargin = (int) (10 * LejuApplication.density);

        parent.addView(icon, iconParams);
        parent.addView(input, inputParams);
        parent.addView(code, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return input;
    }

    /**
     * Cancels both countdowns, whose ticks would otherwise keep writing to the buttons after the
     * screen is gone. It also cancels any pending submit or upload call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(userCountDown != null){
            userCountDown.cancel();
        }
        if(companyCountDown != null){
            companyCountDown.cancel();
        }
        BaseHttpClient.cancelCall(submitCall);
        BaseHttpClient.cancelCall(uploadCall);
    }

    /**
     * Shared styling for every form field: bold 14 sp single-line text with the default background
     * removed. inputWatcher is attached so that each edit updates the confirm state.
     */
    private EditText createEditText(String hint) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setTextColor(getResources().getColor(R.color.color_323538));
        input.setHintTextColor(getResources().getColor(R.color.color_half_bfbfbf));
        input.setTextSize(14);
        input.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        input.setBackground(null);
        input.setSingleLine();
        input.addTextChangedListener(inputWatcher);

        return input;
    }

    /**
     * A plain coloured view; its one-pixel height comes from dividerParams when it is added.
     */
    public View createDivider() {
        View divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(R.color.color_edeef2));
        return divider;
    }
}
