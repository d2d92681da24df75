/*
 * Drives the second step of writing an article: the user picks cover images, the distribution
 * flag, the source media and author, and tag, person and company lists, then publishes or saves a
 * draft. initData reads the article bean from the intent, asks the server for suggested tags
 * through checkContent, and rebuilds the cover list from the bean. Clicks open RelateActivity or
 * the album; onActivityResult writes each returned choice into both the matching field list and
 * articleDetail. Album picks go through the system cropper and then an upload before joining
 * coverImages. submitArticle reads articleDetail, coverImages and the four lists to build the
 * final request.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.lankton.flowlayout.FlowLayout;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.AlertSheetAdapter;
import com.prilania.mobile.leju.finance.authentication.bean.AlertSheetData;
import com.prilania.mobile.leju.finance.authentication.dialog.AlertSheetDialog;
import com.prilania.mobile.leju.finance.common.bean.TagBean;
import com.prilania.mobile.leju.finance.http.DataListener;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.ImageUpload;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.http.UploadImageBean;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.ugc.adapter.CoverImgAdapter;
import com.prilania.mobile.leju.finance.ugc.bean.CheckContentBean;
import com.prilania.mobile.leju.finance.ugc.bean.CoverImgSelectBean;
import com.prilania.mobile.leju.finance.ugc.bean.SendArticleResultBean;
import com.prilania.mobile.leju.finance.ugc.bean.WriteArticleDetailBean;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.imagepicker.util.Utils;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 投稿文章步骤2
 */

public class WriteArticleStep2Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    public ImageView mBack;           //返回
    @BindView(R.id.root_view)
    ScrollView root_view;               //根布局
    @BindView(R.id.priview_text)
    TextView priview_text;          //预览
    @BindView(R.id.upload_img)
    TextView upload_img;            //上传封面图片
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;     //封面图片列表
    @BindView(R.id.fenfa_radioGroup)
    RadioGroup fenfa_radioGroup;    //是否分发
    @BindView(R.id.media_source)
    TextView media_source;          //选择媒体来源
    @BindView(R.id.media_author)
    TextView media_author;          //编辑媒体作者
    @BindView(R.id.tag_layout)
    FlowLayout tag_layout;          //文章标签
    @BindView(R.id.add_tag_tv)
    TextView add_tag_tv;            //添加标签按钮
    @BindView(R.id.person_tag_layout)
    FlowLayout person_tag_layout;   //相关人物标签
    @BindView(R.id.add_person_tv)
    TextView add_person_tv;         //添加人物标签按钮
    @BindView(R.id.company_tag_layout)
    FlowLayout company_tag_layout;  //相关公司标签
    @BindView(R.id.add_company_tv)
    TextView add_company_tv;        //添加公司标签按钮
    @BindView(R.id.draft_text)
    TextView draft_text;            //保存到草稿箱
    @BindView(R.id.submit_text)
    TextView submit_text;           //发表文章按钮
    CoverImgAdapter imageAdapter;   //封面图adapter
    /**
     * The article being edited, taken from the "data" extra; every choice made here is written
     * into it, and preview and submit both read from it.
     */
    private WriteArticleDetailBean articleDetail;
    private Dialog loadingDialog;
    /**
     * Crop aspect ratio parts, set to 3 by 2 in initData and passed to the system cropper.
     */
    private int cropWidth;
    private int cropHeight;
    /**
     * Kept so onDestroy can cancel an upload still running when the screen closes.
     */
    Call uploadCall;
    private Gson gson;
    /**
     * Server id of the article; empty for a new one, and replaced with the id returned by a failed
     * publish so the next submit sends it as article_id.
     */
    public String articleId = "";
    /**
     * These lists are replaced as whole objects by RelateActivity results and by checkContent;
     * submitArticle sends ids from these fields, not from articleDetail.
     */
    private ArrayList<TagBean> tags = new ArrayList<>();        //标签列表
    private ArrayList<TagBean> persons = new ArrayList<>();     //人物列表
    private ArrayList<TagBean> companies = new ArrayList<>();   //公司列表
    private ArrayList<TagBean> medias = new ArrayList<>();      //来源媒体
    /**
     * Shared by reference with imageAdapter; the code that fills it marks one entry with
     * selectState "1" as the chosen cover and keeps at most 9 entries.
     */
    List<CoverImgSelectBean> coverImages = new ArrayList<>();


    /**
     * Shows a sheet whose only entry opens the album; the dialog is built on the first call and
     * reused, so the adapter list is only used that first time.
     */
    private void showImageSourceDialog() {
        List<AlertSheetData> dataList = new ArrayList<>();
        dataList.add(new AlertSheetData(getString(R.string.choose_from_album), () -> openAlbum()));

        if (imageSourceDialog == null) {
            imageSourceDialog = new AlertSheetDialog.AlertSheetDialogBuilder(this)
                    .setAdapter(new AlertSheetAdapter(this, dataList))
                    .create();
        }
        imageSourceDialog.show();
    }

    /**
     * Picks from external image storage with request code 1001; if no app can handle the intent,
     * nothing happens and no message is shown.
     */
    private void openAlbum() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (pickIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pickIntent, 1001);
        }
    }

    /**
     * When this is "4", initPresenter hides the save-to-draft button.
     */
    public String parameterKey = "";
    /**
     * Destination of the cropped image; set in cropPicture and read when the crop result with code
     * 1002 arrives.
     */
    private File pictureFile;
    private AlertSheetDialog imageSourceDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_article_step2_layout;
    }

    @Override
    protected void initData() {
        // 3:2 aspect; cropPicture derives the output height from the screen width with these two
        // values.
        cropWidth = 3;
        cropHeight = 2;
        // A missing "data" extra falls back to an empty bean, so every later read of articleDetail
        // has an object to work on.
        articleDetail = getIntent().getParcelableExtra("data");
        parameterKey = getIntent().getStringExtra("parameter_key");
        if (articleDetail == null) {
            articleDetail = new WriteArticleDetailBean();
        }
        articleId = articleDetail.id;
        // Posts the current content so the server can suggest tags, persons, companies and a
        // default media; its handler fills the three tag layouts.
        checkContent();//传回文章带出tag列
        // initListener creates imageAdapter, so it must run before the cover-list code below calls
        // imageAdapter.setItems.
        initListener();
        initPresenter();

        // Always true here, since a null bean was replaced above.
        if (articleDetail != null) {
            if (articleDetail.thumbs != null && articleDetail.thumbs.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                // At most 9 covers are loaded; with 12 thumbs only indexes 0 to 8 become items.
                int maxNum = articleDetail.thumbs.size();
                if (maxNum > 9) {
                    maxNum = 9;
                }
                // Index of the current cover in thumbs, or -1 when there is no cover or it is not
                // in the list.
                int thumbIndex = -1;
                if (!TextUtils.isEmpty(articleDetail.thumb)) {
                    thumbIndex = articleDetail.thumbs.indexOf(articleDetail.thumb);
                }
                for (int i = 0; i < maxNum; i++) {
                    CoverImgSelectBean bean = new CoverImgSelectBean();
                    bean.path = articleDetail.thumbs.get(i);
                    // The cover is marked only if it lies among the loaded items: with thumb at
                    // index 3 item 3 is selected; at index 10 (cut off) or -1, item 0 is selected
                    // instead.
                    if (thumbIndex >= 0 && thumbIndex < maxNum) {
                        if (i == thumbIndex) {
                            bean.selectState = "1";
                        }
                    } else {
                        if (i == 0) {
                            bean.selectState = "1";
                        }
                    }
                    coverImages.add(bean);
                }
                imageAdapter.setItems(coverImages);
            } else {
                // With no thumbs list but a single cover path, that path becomes the only item and
                // is selected.
                if (!TextUtils.isEmpty(articleDetail.thumb)) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    CoverImgSelectBean bean = new CoverImgSelectBean();
                    bean.selectState = "1";
                    bean.path = articleDetail.thumb;
                    coverImages.add(0, bean);
                    imageAdapter.setItems(coverImages);
                }
            }
            // "1" selects yes; a null or empty value defaults to yes and stores "1"; any other
            // value selects no and is normalized to "0".
            if ("1".equals(articleDetail.is_platform)) {
                fenfa_radioGroup.check(R.id.yes_radio_btn);
            } else {

                if (TextUtils.isEmpty(articleDetail.is_platform)) {
                    articleDetail.is_platform = "1";
                    fenfa_radioGroup.check(R.id.yes_radio_btn);
                } else {
                    fenfa_radioGroup.check(R.id.no_radio_btn);
                    articleDetail.is_platform = "0";
                }
            }
            // Without a saved media name, the bean takes whatever text the media view already
            // shows, so the bean and the view start equal.
            if (!TextUtils.isEmpty(articleDetail.media)) {
                media_source.setText(articleDetail.media);
            } else {
                articleDetail.media = media_source.getText().toString();
            }

            if (!TextUtils.isEmpty(articleDetail.media_author)) {
                media_author.setText(articleDetail.media_author);
            } else {
                articleDetail.media_author = media_author.getText().toString();
            }

            // For "1" in is_weixin the media source cannot be tapped, so RelateActivity with code
            // 105 cannot be opened.
            if ("1".equals(articleDetail.is_weixin)) {
                media_source.setEnabled(false);
            } else {
                media_source.setEnabled(true);

            }
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListener() {
        // The adapter gets the coverImages list itself, so later edits to the list are shown after
        // setItems.
        imageAdapter = new CoverImgAdapter(context, coverImages);
        // Three-column grid with 10dp spacing between items.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dp2px(this, 10.0F), false));//每个条目之间的间距
        mRecyclerView.setAdapter(imageAdapter);
    }

    @Override
    protected void onStatusChanged(int statusBarViewHeight) {

    }

    @Override
    protected void initPresenter() {
        submit_text.setOnClickListener(this);
        priview_text.setOnClickListener(this);
        mBack.setOnClickListener(this);
        draft_text.setOnClickListener(this);
        upload_img.setOnClickListener(this);
        add_tag_tv.setOnClickListener(this);
        add_company_tv.setOnClickListener(this);
        add_person_tv.setOnClickListener(this);
        // Draft saving is offered for every parameterKey except "4".
        if ("4".equals(parameterKey)) {
            draft_text.setVisibility(View.GONE);
        } else {
            draft_text.setVisibility(View.VISIBLE);
        }
        // Keeps articleDetail.is_platform in step with the radio buttons, so preview and submit
        // send the latest choice.
        fenfa_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.yes_radio_btn:
                        articleDetail.is_platform = "1";
                        break;
                    case R.id.no_radio_btn:
                        articleDetail.is_platform = "0";
                        break;
                }
            }
        });
        media_source.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_tag_tv:
                // Request codes 102 to 105 pass the current list to RelateActivity; the returned
                // list replaces it in onActivityResult.
                RelateActivity.start(this, RelateActivity.Relate.TAG.label, tags, 102);
                break;
            case R.id.add_person_tv:
                RelateActivity.start(this, RelateActivity.Relate.PERSON.label, persons, 103);
                break;
            case R.id.add_company_tv:
                RelateActivity.start(this, RelateActivity.Relate.COMPANY.label, companies, 104);
                break;
            // Status "0" publishes; "10" saves to drafts, and submitArticle's success handler
            // branches on the same value.
            case R.id.submit_text:             //发布到平台
                submitArticle("0");
                break;
            case R.id.draft_text:              //投稿写入草稿箱
                submitArticle("10");
                break;
            case R.id.priview_text:            //预览
                // The author text is only read into the bean on preview and submit, so it is
                // copied here before the bean is sent to the preview screen.
                String authorText = media_author.getText().toString();
                articleDetail.media_author = authorText;
                Intent intent = new Intent(context, ArticlePriviewDetailActivity.class);
                intent.putExtra("data", articleDetail);
                startActivity(intent);
                break;
            case R.id.back:                   //返回
                this.finish();
                break;
            case R.id.upload_img:                   //上传图片
                requestImagePermissions();
                break;
            case R.id.media_source:                      //选择媒体来源
                RelateActivity.start(this, RelateActivity.Relate.MEDIA.label, medias, 105);
                break;
        }
    }

    /**
     * The dialog needs both WRITE_EXTERNAL_STORAGE and CAMERA; the helper's listener checks both
     * again after any grant, so granting only one shows nothing.
     */
    private void requestImagePermissions() {
        setHelper(new PermissionHelper(WriteArticleStep2Activity.this, new PermissionGrantListener() {
            @Override
            public void onGranted(com.tbruyelle.rxpermissions2.Permission result) {
                if (getHelper().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && getHelper().isPermissionGranted(Manifest.permission.CAMERA)) {
                    showImageSourceDialog();
                }
            }
        }));
        //判断是否已经获取权限
        if (getHelper().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && getHelper().isPermissionGranted(Manifest.permission.CAMERA)) {

            showImageSourceDialog();
        } else {
            //申请Android多个权限
            getHelper().requestPermissionsForced(false, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});

        }

    }

    /**
     * Only request code 100 is handled, and both results must exist: with two results that are
     * both granted the picker opens, while a single result or any denial shows the settings toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            boolean wESG = grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            boolean C = grantResults.length > 1 && (grantResults[1] == PackageManager.PERMISSION_GRANTED);

            if (grantResults.length > 0 && wESG && C) {
                openImagePicker();
            } else {
                Toast.makeText(this, "请设置必要权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Before KitKat a GET_CONTENT intent with request code 11101 is used; from KitKat on,
     * ACTION_PICK with request code 10.
     */
    private void openImagePicker() {
        int apiVersion = Build.VERSION.SDK_INT;
        Intent intent = null;
        if (apiVersion < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(intent, 11101);
        } else {
            intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 10);
        }
    }

    /**
     * 在FlowLayout中绘制标签列表，点击标签将其删除
     */

    public void showTagLayout(FlowLayout flowLayout, final List<TagBean> tag) {
        // Chips are rebuilt from scratch each call, so the layout always matches the list exactly;
        // a null or empty list hides the layout.
        flowLayout.removeAllViews();
        if (tag == null || tag.size() == 0) {
            flowLayout.setVisibility(View.GONE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            // These layout params are shared by every chip: the text is centred and the delete
            // icon sits at the top right.
            FrameLayout.LayoutParams tvFrameLayout = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            tvFrameLayout.gravity = Gravity.CENTER;
            // The delete icon is 12dp square with 2dp top and right margins; sizes are scaled by
            // LejuApplication.density.
            FrameLayout.LayoutParams deleteLayout = new FrameLayout.LayoutParams(
                    (int) (12 * LejuApplication.density),
                    (int) (12 * LejuApplication.density));
            deleteLayout.gravity = Gravity.RIGHT;
            deleteLayout.topMargin = (int) (2 * LejuApplication.density);
            deleteLayout.rightMargin = (int) (2 * LejuApplication.density);
            //右边距
            int rightMargin = (int) (5 * LejuApplication.density);
            //内部
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    (int) (40 * LejuApplication.density));
            // Each chip is 40dp tall with 5dp above it and 5dp to its right.
            lp.setMargins(0, (int) (5 * LejuApplication.density), rightMargin, 0);

            for (final TagBean s : tag) {
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setBackgroundResource(R.drawable.rect_f5f7fa_radius_2);
                TextView text = new TextView(context);
                text.setText(s.name);
                text.setTag(s);
                int left = (int) (12 * LejuApplication.density);
                int right = left;
                int bottom = 0;
                int top = 0;
                text.setPadding(left, top, right, bottom);
                text.setTextColor(context.getResources().getColor(R.color.color_323538));
                text.setTextSize(14);
                text.setLines(1);
                ImageView deleteImg = new ImageView(context);
                deleteImg.setImageResource(R.mipmap.channel_delete);
                // A tap anywhere on the chip, not only on the icon, removes its tag.
                frameLayout.setOnClickListener((View v) -> removeTagItem(tag, s, flowLayout, v));
                frameLayout.addView(text, tvFrameLayout);
                frameLayout.addView(deleteImg, deleteLayout);
                flowLayout.addView(frameLayout, lp);
            }
            // Called after all chips are added so the FlowLayout realigns its rows.
            flowLayout.relayoutToAlign();
        }
    }


    /**
     * Removes the tag from the list the chips were built from and redraws; when articleDetail
     * holds the same list object, as it does after onActivityResult, it sees the removal too.
     */
    private void removeTagItem(List tag, final TagBean s, FlowLayout flowLayout, View v) {
        tag.remove(s);
        showTagLayout(flowLayout, tag);
    }


    /**
     * 调用系统裁剪图片
     */
    private void cropPicture(Uri fileUri) {
        // Crop output goes to a new file from BitmapUtil, which the 1002 result then uploads.
        pictureFile = BitmapUtil.getPictureFile();
        Uri desUri = Uri.fromFile(pictureFile);
        // Output is screen width by width times 2/3; a 1080px wide screen gives 1080 by 720.
        Intent cropIntent = ActivityUtil.clipPicture(fileUri,
                desUri, cropWidth, cropHeight, LejuApplication.screenWidth, LejuApplication.screenWidth
                        * cropHeight / cropWidth);
        if (cropIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(cropIntent, 1002);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from every request code are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 102:
                // The returned list replaces the field and the bean list; a null result just hides
                // the layout.
                tags = data.getParcelableArrayListExtra("data");
                articleDetail.tags = tags;
                showTagLayout(tag_layout, tags);
                break;
            case 103:
                persons = data.getParcelableArrayListExtra("data");
                articleDetail.person = persons;
                showTagLayout(person_tag_layout, persons);
                break;
            case 104:
                companies = data.getParcelableArrayListExtra("data");
                articleDetail.company = companies;
                showTagLayout(company_tag_layout, companies);
                break;
            case 105:
                // Only the first returned media is used, and only when it has a name; otherwise
                // the current source is kept.
                medias = data.getParcelableArrayListExtra("data");
                if (medias != null && medias.size() > 0) {
                    String name = medias.get(0).name;
                    if (!TextUtils.isEmpty(name)) {
                        media_source.setText(name);
                        articleDetail.media = name;
                        articleDetail.media_id = medias.get(0).id;
                    }
                }

                break;
            case 1002:
                // Both a missing result and a missing crop file end handling without uploading.
                if (data == null) {
                    return;
                }
                //上传图片到服务器
                List<File> files = new ArrayList<>();
                if (pictureFile == null) {
                    return;
                }
                files.add(pictureFile);
                showLoading("正在上传");
                // The call is stored so onDestroy can cancel it.
                uploadCall = ImageUpload.processFilesUpload(context, files, new DataListener<List<UploadImageBean>>() {
                    @Override
                    public void onData(List<UploadImageBean> imageBeans) {
                        // Results arriving after the screen is closing are dropped, so no dialog
                        // or view is touched.
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }

                        hideLoading();
                        if (imageBeans != null && imageBeans.size() > 0) {
                            UploadImageBean uploadImageBean = imageBeans.get(0);
                            if (uploadImageBean.msg == null
                                    || TextUtils.isEmpty(uploadImageBean.msg.furl)) {
                                return;
                            }
                            // The new upload becomes the only selected cover: all others are
                            // deselected first.
                            for (int i = 0; i < coverImages.size(); i++) {
                                coverImages.get(i).selectState = "0";
                            }
                            // Keeps the list at 9: with 9 items the last is removed, and inserting
                            // at index 0 brings it back to 9.
                            if (coverImages.size() > 8) {
                                coverImages.remove(8);
                            }
                            CoverImgSelectBean bean = new CoverImgSelectBean();
                            bean.selectState = "1";
                            bean.path = uploadImageBean.msg.furl;
                            coverImages.add(0, bean);
                            imageAdapter.setItems(coverImages);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            hideLoading();
                            Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onStart() {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        hideLoading();
                        Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            // The picked image is turned into a content Uri when possible and sent to the cropper
            // with request code 1002.
            case 1001:   //从相册选取图片
                if (data == null) {
                    return;
                }
                Uri fileUri = resolveImageUri(data);
                if (fileUri != null) {
                    cropPicture(fileUri);
                }
                break;
            // Code 106 comes from the publish-failure screen started in submitArticle; an OK
            // result closes this step too.
            case 106:
                finish();
                break;
        }

    }

    /**
     * The handler skips work once the screen is finishing or the data object is empty; failures
     * are ignored.
     */
    public void checkContent() {
        NewsHttpRequest newsHttpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (isFinishing()) {
                    return;
                }
                JSONObject jsonObject = GsonUtil.parseDataObject(response);
                if (jsonObject == null || jsonObject.length() == 0) {
                    return;
                }
                CheckContentBean bean = GsonUtil.parseDataByGson(jsonObject, CheckContentBean.class);
                if (bean != null) {
                    // Server lists overwrite the bean's lists; the default media is used only when
                    // no media was chosen yet.
                    articleDetail.company = bean.company;
                    articleDetail.person = bean.person;
                    articleDetail.tags = bean.tags;
                    if (TextUtils.isEmpty(articleDetail.media) && bean.default_media!=null){
                        media_source.setText(bean.default_media.name);
                        articleDetail.media = bean.default_media.name;
                        articleDetail.media_id = bean.default_media.id;
                    }
                }
                // Only non-empty lists replace the fields, so tags already chosen are kept when
                // the server returns none.
                if (articleDetail.company != null && articleDetail.company.size() > 0) {
                    companies = articleDetail.company;
                }
                if (articleDetail.person != null && articleDetail.person.size() > 0) {
                    persons = articleDetail.person;
                }
                if (articleDetail.tags != null && articleDetail.tags.size() > 0) {
                    tags = articleDetail.tags;
                }
                showTagLayout(tag_layout, tags);
                showTagLayout(person_tag_layout, persons);
                showTagLayout(company_tag_layout, companies);

            }

            @Override
            public boolean onFailure(String statusCode, String msg) {
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
        // Lists are sent as Gson JSON arrays, and only when non-empty; article_id and title only
        // when present.
        newsHttpRequest.putParam("content", articleDetail.content);
        if (gson == null) {
            gson = new Gson();
        }
        if (articleDetail.company != null && articleDetail.company.size() > 0) {
            newsHttpRequest.putParam("company", gson.toJson(articleDetail.company));
        }
        if (articleDetail.person != null && articleDetail.person.size() > 0) {
            newsHttpRequest.putParam("person", gson.toJson(articleDetail.person));
        }
        if (articleDetail.tags != null && articleDetail.tags.size() > 0) {
            newsHttpRequest.putParam("tags", gson.toJson(articleDetail.tags));
        }
        if (!TextUtils.isEmpty(articleId)) {
            newsHttpRequest.putParam("article_id", articleId);
        }
        if (!TextUtils.isEmpty(articleDetail.title)) {
            newsHttpRequest.putParam("title", articleDetail.title);
        }
        newsHttpRequest.post("v32/personalarticle/checkContent");

    }

    /**
     * "0" : 发送文章
     * "10" : 保存至草稿箱
     */
    public void submitArticle(final String status) {
        // The status parameter controls both the request and which success branch runs.
        if (articleDetail == null) {
            return;
        }
        // The dialog is closed by onFailure, onComplete and the success handler.
        showLoading("加载中");
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (isFinishing()) {
                    return;
                }
                hideLoading();
                // A draft save broadcasts the close action, opens the drafts list and finishes
                // with RESULT_OK, without parsing the response.
                if ("10".equals(status)) {
                    sendBroadcast(new Intent("com.prilania.mobile.leju.finance.news.closeWriteArticleReciver"));
                    Intent intent = new Intent(context, MyDraftsActivity.class);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    WriteArticleStep2Activity.this.finish();
                } else {
                    JSONObject jsonObject = GsonUtil.parseDataObject(response);
                    if (jsonObject == null || jsonObject.length() == 0) {
                        return;
                    }
                    SendArticleResultBean bean = GsonUtil.parseDataByGson(jsonObject, SendArticleResultBean.class);
                    if (bean != null) {
                        // publish_status "1" or "2" counts as success: the close action is
                        // broadcast, the result screen opens and this step finishes.
                        if ("1".equals(bean.publish_status) || "2".equals(bean.publish_status)) {
                            sendBroadcast(new Intent("com.prilania.mobile.leju.finance.news.closeWriteArticleReciver"));
                            Intent intent = new Intent(context, SendArticleResultSucessActivity.class);
                            intent.putExtra("status", bean.publish_status);
                            intent.putExtra("data", bean);
                            startActivity(intent);
                            WriteArticleStep2Activity.this.finish();
                        } else {
                            // Any other status keeps the returned id so a retry updates the same
                            // article, and opens the failure screen with code 106.
                            articleId = bean.article_id;
                            Intent intent = new Intent(context, SendArticleResultFaileActivity.class);
                            intent.putExtra("data", bean);
                            intent.putExtra("status", bean.publish_status);
                            intent.putExtra("parameter_key", articleId);
                            startActivityForResult(intent, 106);
                        }

                    }
                }

            }

            @Override
            public boolean onFailure(String statusCode, String msg) {
                hideLoading();
                return false;
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
        request.putParam("title", articleDetail.title);
        request.putParam("content", articleDetail.content);
        request.putParam("status", status);
        if (!TextUtils.isEmpty(articleId)) {
            request.putParam("article_id", articleId);
        }
        request.putParam("media", articleDetail.media);
        request.putParam("is_platform", articleDetail.is_platform);
        request.putParam("is_weixin", articleDetail.is_weixin);
        request.putParam("is_word", articleDetail.is_word);
        request.putParam("media_id", articleDetail.media_id);
        // The author text is read from the view at send time and stored in the bean; it is sent
        // only when not empty.
        String authorText = media_author.getText().toString();
        articleDetail.media_author = authorText;
        if (!TextUtils.isEmpty(authorText)) {
            request.putParam("media_author", authorText);
        }
        if (!TextUtils.isEmpty(articleDetail.zhaiyao)) {
            request.putParam("zhaiyao", articleDetail.zhaiyao);
        }
        // thumbs holds every non-empty cover path as a JSON array; thumb is set from the item
        // marked "1".
        if (coverImages != null && coverImages.size() > 0) {
            List<String> thumbs = new ArrayList<>();
            for (int i = 0; i < coverImages.size(); i++) {
                CoverImgSelectBean bean = coverImages.get(i);
                if (!TextUtils.isEmpty(bean.path)) {
                    thumbs.add(bean.path);
                }
                if ("1".equals(bean.selectState) && !TextUtils.isEmpty(bean.path)) {

                    request.putParam("thumb", bean.path);
                }
            }

            if (thumbs.size() > 0) {
                Gson gson = new Gson();
                request.putParam("thumbs", gson.toJson(thumbs));
            }
        }
        // Ids are joined with a trailing comma: ids 5 and 7 give "5,7,".
        if (tags != null && tags.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < tags.size(); i++) {
                sb.append(tags.get(i).id + ",");
            }
            request.putParam("tags", sb.toString());
        }
        if (persons != null && persons.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < persons.size(); i++) {
                sb.append(persons.get(i).id + ",");
            }
            request.putParam("persons", sb.toString());
        }
        if (companies != null && companies.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < companies.size(); i++) {
                sb.append(companies.get(i).id + ",");
            }
            // Company ids go under the key "companys".
            request.putParam("companys", sb.toString());
        }
        request.post("v32/personalarticle/addArticle");
    }

    /**
     * Builds and shows a new dialog on each call, replacing the reference hideLoading dismisses.
     */
    private void showLoading(String content) {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
        builder.setType(1);
        builder.setMessage(content);
        loadingDialog = builder.build(true);
        loadingDialog.show();
    }

    /**
     * Safe to call repeatedly: it only dismisses a dialog that is still showing.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a cover upload still in progress when the activity is destroyed.
        if (uploadCall != null) {
            uploadCall.cancel();
        }
    }

    /**
     * 从相册中取照片
     */
    public Uri resolveImageUri(Intent data) {
        // Falls back to the Uri the picker returned; any exception inside the try is printed and
        // that Uri is returned as is.
        Uri uri = data.getData();
        try {
            String type = data.getType();
            // Only file Uris with an image type are converted; other schemes, such as content, are
            // returned unchanged.
            if (uri.getScheme().equals("file") && type.contains("image/")) {
                String path = uri.getEncodedPath();
                if (path != null) {
                    path = Uri.decode(path);
                    ContentResolver cr = this.getContentResolver();
                    StringBuffer buff = new StringBuffer();
                    buff.append("(")
                            .append(MediaStore.Images.ImageColumns.DATA)
                            .append("=")
                            .append("?")
                            .append(")");
                    // Looks up the media store row whose DATA column equals the decoded file path,
                    // fetching only its _ID.
                    Cursor cur = cr.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID},
                            buff.toString(), new String[]{path}, null);
                    int index = 0;
                    // If several rows match, the id of the last one is kept.
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                        index = cur.getInt(index);
                    }
                    // An id of 0 means no row was found, so the file Uri is kept; otherwise a
                    // content Uri is built from the media id.
                    if (index != 0) {
                        Uri u = Uri.parse("content://media/external/images/media/" + index);
                        if (u != null) {
                            uri = u;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

}
