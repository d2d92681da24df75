/*
 * Runs a qualification screen with four image slots: a business license, the two faces of an ID
 * card and an identity proof. It loads any earlier submission from the server, lets the user
 * replace images by camera or album, then compresses and uploads new local images and posts the
 * resulting URLs. initData builds the four NetImageItem slots in a fixed order, and the click
 * handlers, bindCertification, validateAndSubmit and submitCertification all address slots by that
 * index. currentItem records which slot a pick fills and must be set before the camera or album
 * result arrives. Saving runs validateAndSubmit, then compressAndUpload and uploadImages when
 * local paths exist, and finally submitCertification.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.prilania.mobile.leju.finance.land.bean.NetImageItem;
import com.prilania.mobile.leju.finance.mine.certification.Certification;
import com.prilania.mobile.leju.finance.mine.bean.CertificationBean;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.news.PicPreviewActivity;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

import top.zibin.luban.Luban;

public class CertificationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.bottom_view)
    View bottom_view;

    @BindView(R.id.iv_certification)
    ImageView iv_certification;

    @BindView(R.id.iv_certification3)
    ImageView iv_certification3;

    @BindView(R.id.iv_card1)
    ImageView iv_card1;

    @BindView(R.id.iv_card2)
    ImageView iv_card2;

    @BindView(R.id.fl_card2)
    View fl_card2;

    @BindView(R.id.fl_card1)
    View fl_card1;

    @BindView(R.id.readd_img)
    View readd_img;

    @BindView(R.id.readd_img3)
    View readd_img3;

    @BindView(R.id.readd_img_card1)
    View readd_img_card1;

    @BindView(R.id.readd_img_card2)
    View readd_img_card2;

    @BindView(R.id.to_add)
    View to_add;

    @BindView(R.id.to_add3)
    View to_add3;

    @BindView(R.id.add_card1)
    View add_card1;

    @BindView(R.id.add_card2)
    View add_card2;

    @BindView(R.id.ll_reject)
    View ll_reject;

    @BindView(R.id.reject)
    TextView reject;

    @BindView(R.id.reject_title)
    TextView reject_title;

    @BindView(R.id.loadLayout)
    LoadLayout loadLayout;

    /**
     * One-element list that every preview reuses; only its single ImageItem's path is rewritten
     * per preview.
     */
    private ArrayList<ImageItem> selectedImages;
    private LoadingDialog loadingDialog;
    /**
     * The four slots in index order: 0 license, 1 card portrait face, 2 card emblem face, 3
     * identity proof. Server thumb positions use the same order.
     */
    private List<NetImageItem> items = new ArrayList<>();
    /**
     * Holds whichever request was started last, the initial load or the submit, so onDestroy
     * cancels only that one.
     */
    private Call requestCall;
    private AlertSheetDialog pickerDialog;
    /**
     * Slot that the next camera or album result fills; it stays null until a pick button is
     * tapped, and setImageUri dereferences it.
     */
    private NetImageItem currentItem;
    /**
     * Replaced on every camera launch and kept in the saved instance state, so the camera result
     * can still find the file after the activity is recreated.
     */
    private File photoFile = BitmapUtil.createTakePhotoImageFile();
    private Uri photoUri = null;
    private Call uploadCall;
    private CompositeDisposable disposables;
    /**
     * Set to "update" only when an earlier submission was loaded; submitCertification then also
     * sends the type and certId.
     */
    private String actionType;
    private String certId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initData() {
        // The reject/status banner stays hidden until the server reports an existing submission.
        ll_reject.setVisibility(View.GONE);
        // Wires clicks and resets every slot to its empty look before the network load starts.
        initPresenter();
        // Starts the server load; onStatusChanged does not read its argument.
        onStatusChanged(0);
        // The insertion order below fixes each slot's index, which the click handlers,
        // bindCertification (thumb positions) and validateAndSubmit (index 3 required) depend on.
        NetImageItem zhizhao = new NetImageItem();
        zhizhao.add = readd_img;
        zhizhao.iv = iv_certification;
        zhizhao.name = "公司营业执照";
        items.add(zhizhao);

        NetImageItem benrencard1 = new NetImageItem();
        benrencard1.add = readd_img_card1;
        benrencard1.iv = iv_card1;
        benrencard1.name = "本人身份证人像面";
        items.add(benrencard1);


        NetImageItem benrencard2 = new NetImageItem();
        benrencard2.add = readd_img_card2;
        benrencard2.iv = iv_card2;
        benrencard2.name = "本人身份证国徽面";
        items.add(benrencard2);

        NetImageItem cert = new NetImageItem();
        cert.add = readd_img3;
        cert.iv = iv_certification3;
        cert.name = "身份证明";
        items.add(cert);

        // Each card frame gets half the screen width minus 60dp of margins; with screenWidth 1080
        // and density 3 this gives (1080 - 180) / 2 = 450px.
        int padding = (int) (LejuApplication.screenWidth - 60 * LejuApplication.density) / 2;
        fl_card1.getLayoutParams().width = padding;
        fl_card2.getLayoutParams().width = padding;
        // The height keeps a 150:113 ratio with integer division, so 450 * 113 / 150 = 339px.
        fl_card1.getLayoutParams().height = (padding * 113) / 150;
        fl_card2.getLayoutParams().height = fl_card1.getLayoutParams().height;
    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    protected void initPresenter() {
        // Back and cancel both just finish the screen without saving.
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.save).setOnClickListener(CertificationActivity.this::onSaveClick);
        // 点击营业执照拍照
        readd_img.setOnClickListener(CertificationActivity.this::onReaddLicenseClick);
        // The add and re-add views of a slot both target the same slot index, so either one starts
        // the same pick flow.
        to_add.setOnClickListener(CertificationActivity.this::onAddLicenseClick);

        // 点击身份证明拍照
        readd_img3.setOnClickListener(CertificationActivity.this::onReaddCertClick);
        to_add3.setOnClickListener(CertificationActivity.this::onAddCertClick);

        // 点击身份证件拍照
        readd_img_card1.setOnClickListener(CertificationActivity.this::onReaddCard1Click);
        add_card1.setOnClickListener(CertificationActivity.this::onAddCard1Click);

        // 点击身份证件拍照
        readd_img_card2.setOnClickListener(CertificationActivity.this::onReaddCard2Click);
        add_card2.setOnClickListener(CertificationActivity.this::onAddCard2Click);

        // 点击预览营业执照拍照
        iv_certification.setOnClickListener(CertificationActivity.this::onLicensePreviewClick);
        iv_certification3.setOnClickListener(CertificationActivity.this::onCertPreviewClick);
        iv_card1.setOnClickListener(CertificationActivity.this::onCard1PreviewClick);
        iv_card2.setOnClickListener(CertificationActivity.this::onCard2PreviewClick);
        // The empty state stays on screen until onStatusChanged's response rebinds it.
        resetViews();
    }

    private void onCancelClick(View view) {
        this.finish();
    }

    private void onSaveClick(View view) {
        validateAndSubmit();
    }

    private void onReaddLicenseClick(View view) {
        // Slot 0 is the license; requestPermissionsAndPick refuses the pick when the screen is
        // read-only.
        this.currentItem = items.get(0);
        requestPermissionsAndPick();
    }

    private void onAddLicenseClick(View view) {
        this.currentItem = items.get(0);
        requestPermissionsAndPick();
    }

    private void onReaddCertClick(View view) {
        // Slot 3 is the identity proof, the only slot validateAndSubmit requires.
        this.currentItem = items.get(3);
        requestPermissionsAndPick();
    }

    private void onAddCertClick(View view) {
        this.currentItem = items.get(3);
        requestPermissionsAndPick();
    }

    private void onReaddCard1Click(View view) {
        this.currentItem = items.get(1);
        requestPermissionsAndPick();
    }

    private void onAddCard1Click(View view) {
        this.currentItem = items.get(1);
        requestPermissionsAndPick();
    }

    private void onReaddCard2Click(View view) {
        this.currentItem = items.get(2);
        requestPermissionsAndPick();
    }

    private void onAddCard2Click(View view) {
        this.currentItem = items.get(2);
        requestPermissionsAndPick();
    }

    private void onLicensePreviewClick(View view) {
        // The preview shows the local path if one was picked, otherwise the server URL.
        previewImage(0);
    }

    private void onCertPreviewClick(View view) {
        previewImage(3);
    }

    private void onCard1PreviewClick(View view) {
        previewImage(1);
    }

    private void onCard2PreviewClick(View view) {
        previewImage(2);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Hides all thumbnails and re-add buttons and shows the card add buttons. The license and
     * identity-proof add views are not touched and keep their layout visibility. Making the bottom
     * bar visible is what lets requestPermissionsAndPick accept picks.
     */
    private void resetViews() {
        resetLicenseView();
        resetCard1View();
        resetCard2View();
        resetCertView();
        bottom_view.setVisibility(View.VISIBLE);
    }

    private void resetCertView() {
        readd_img3.setVisibility(View.GONE);
        iv_certification3.setVisibility(View.GONE);
    }

    private void resetCard2View() {
        readd_img_card2.setVisibility(View.GONE);
        iv_card2.setVisibility(View.GONE);
        add_card2.setVisibility(View.VISIBLE);
    }

    private void resetCard1View() {
        readd_img_card1.setVisibility(View.GONE);
        iv_card1.setVisibility(View.GONE);
        add_card1.setVisibility(View.VISIBLE);
    }

    private void resetLicenseView() {
        readd_img.setVisibility(View.GONE);
        iv_certification.setVisibility(View.GONE);
    }

    /**
     * The caller guarantees cb.thumb has exactly four entries. Edit mode shows the re-add buttons
     * and the bottom bar. Preview mode hides both, and because bottom_view is then GONE, later
     * pick attempts only get the "already approved" toast.
     */
    private void bindCertification(CertificationBean cb, boolean isEdit) {
        // 编辑状态:
        if(isEdit){
            readd_img.setVisibility(View.VISIBLE);
            readd_img3.setVisibility(View.VISIBLE);
            readd_img_card1.setVisibility(View.VISIBLE);
            readd_img_card2.setVisibility(View.VISIBLE);
            bottom_view.setVisibility(View.VISIBLE);
        }else{ // 预览状态
            readd_img.setVisibility(View.GONE);
            readd_img3.setVisibility(View.GONE);
            readd_img_card1.setVisibility(View.GONE);
            readd_img_card2.setVisibility(View.GONE);
            bottom_view.setVisibility(View.GONE);
        }
        iv_certification.setVisibility(View.VISIBLE);
        iv_certification3.setVisibility(View.VISIBLE);
        iv_card1.setVisibility(View.VISIBLE);
        iv_card2.setVisibility(View.VISIBLE);
        add_card1.setVisibility(View.GONE);
        add_card2.setVisibility(View.GONE);
        // Each thumb position loads into the slot with the same index, so position 3 goes to the
        // identity-proof view.
        Glide.with(this).load(cb.thumb.get(0)).into(iv_certification);
        Glide.with(this).load(cb.thumb.get(3)).into(iv_certification3);
        Glide.with(this).load(cb.thumb.get(1)).into(iv_card1);
        Glide.with(this).load(cb.thumb.get(2)).into(iv_card2);
        // Copying the URLs lets a save with no new picks resubmit the existing images unchanged.
        items.get(0).url = cb.thumb.get(0);
        items.get(1).url = cb.thumb.get(1);
        items.get(2).url = cb.thumb.get(2);
        items.get(3).url = cb.thumb.get(3);
        // Empty URLs return slots 0 to 2 to their empty look; slot 3 has no such check, so its
        // image view stays visible.
        if (TextUtils.isEmpty(items.get(0).url)) {
            resetLicenseView();
        }
        if (TextUtils.isEmpty(items.get(1).url)) {
            resetCard1View();
        }
        if (TextUtils.isEmpty(items.get(2).url)) {
            resetCard2View();
        }
    }

    /**
     * Rewrites the one shared ImageItem and always opens the preview at position 0. A non-empty
     * local path means an unsent pick, so it is preferred over the stored URL.
     */
    private void previewImage(int index) {
        ImageItem imageItem;
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
            imageItem = new ImageItem();
            selectedImages.add(imageItem);
        } else {
            imageItem = selectedImages.get(0);
        }
        NetImageItem netItem = items.get(index);
        if (TextUtils.isEmpty(netItem.path)) {
            imageItem.path = netItem.url;
        } else {
            imageItem.path = netItem.path;
        }
        Intent intent = new Intent(context, PicPreviewActivity.class);
        intent.putExtra("extra_image_items", selectedImages);
        intent.putExtra("selected_image_position", 0);
        intent.putExtra("extra_from_items", true);
        startActivity(intent);
    }

    /**
     * Posts to qualifiedInfo behind the loading view. A response with exactly four thumbs counts
     * as an earlier submission and switches to update mode: status "2" shows the reject reason and
     * stays editable, "0" shows status_name and stays editable, and any other status shows
     * approval in green read-only. Any other response resets to the empty state.
     */
    @Override
    protected void onStatusChanged(int status) {
        loadLayout.showLoading();
        requestCall = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject respObj) {
                // The response can arrive after the screen is closed, so views are touched only
                // while the activity is alive.
                if (CertificationActivity.this.isDestroyed() || isFinishing() ) {
                    return;
                }
                loadLayout.hide();
                JSONObject json = GsonUtil.parseDataObject(respObj);
                // With no data object the screen keeps the empty state that initPresenter set.
                if (json == null) return;
                CertificationBean cb = GsonUtil.parseDataByGson(json, CertificationBean.class);
                // 已提交过地产资质认证，后台数据有效
                if(cb != null && cb.thumb != null
                    && cb.thumb.size()==4){
                    // Remembering the record id makes the next submit update this record instead
                    // of creating a new one.
                    certId = cb.id;
                    actionType = "update";
                    ll_reject.setVisibility(View.VISIBLE);
                    if(TextUtils.equals("2",cb.status)){//驳回
                        reject_title.setText("驳回原因 :");
                        reject.setTextColor(getResources().getColor(R.color.color_fc343a));
                        reject.setText(cb.reject_mark);
                        bindCertification(cb,true);
                    }
                    else if(TextUtils.equals("0",cb.status)){
                        reject_title.setText("");
                        reject.setTextColor(getResources().getColor(R.color.color_fc343a));
                        reject.setText(cb.status_name);
                        bindCertification(cb,true);
                    }else{
                        reject_title.setText("");
                        reject.setText("审核通过");
                        reject.setTextColor(Color.GREEN);
                        bindCertification(cb,false);
                    }
                }else{
                    resetViews();
                    ll_reject.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onFailure(String errCode, String errMsg) {
                // On failure only the loader is hidden, and the slots keep their reset empty look.
                loadLayout.hide();
                return false;
            }

            @Override
            public void onComplete() {

            }
        }).post("v32/landproject/qualifiedInfo");
    }

    /**
     * Builds a thumb list with one entry per slot, in slot order, and posts it together with the
     * user's mobile and nickname. The request is sent only when slot 3 has a URL. onComplete
     * dismisses the loading dialog. On a success code the screen marks the user certified, returns
     * RESULT_OK and closes; otherwise it shows the server message.
     */
    protected void submitCertification() {
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onSuccess(@NonNull JSONObject respObj) {
                if (CertificationActivity.this.isDestroyed() || isFinishing() ) {
                    return ;
                }
                boolean isOk = GsonUtil.parseCodeObject(respObj);
                if (isOk) {
                    Certification.markCertified();
                    Toast.makeText(CertificationActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    CertificationActivity.this.setResult(RESULT_OK);
                    CertificationActivity.this.finish();
                } else {
                    String msg = GsonUtil.parseMsgObject(respObj);
                    Toast.makeText(CertificationActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean onFailure(String errCode, String errMsg) {
                return false;
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        };
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, handler);

        // Missing slots keep their position as empty strings; for example, with slot 1 empty the
        // list is [url0, "", url2, url3].
        List<String> picList = new ArrayList<>();
        for (NetImageItem item : items) {
            if(TextUtils.isEmpty(item.url)){
                picList.add("");
            }else{
                picList.add(item.url);
            }
        }
        // Slot 3 can only lack a URL here if its upload produced no URL, because validateAndSubmit
        // already required a path or URL for it.
        if(!TextUtils.isEmpty(items.get(3).url)){
            UserBean userBean = UserBean.getInstance();
            httpRequest.putParam("mobile", userBean.getMobile());
            httpRequest.putParam("username", userBean.getNickname());
            httpRequest.putParam("thumb", new Gson().toJson(picList));
            // First-time submissions send neither type nor id, because actionType stays null until
            // a loaded record sets it.
            if(!TextUtils.isEmpty(actionType)){
                httpRequest.putParam("type", actionType);
                httpRequest.putParam("id", certId);
            }
            // Overwrites the load call reference, so onDestroy cancels this submit instead.
            requestCall = httpRequest.post("v32/landproject/addQualified");
        }else{
            Toast.makeText(context,"图片上传有误,请退出界面重试!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A GONE bottom bar marks the approved, read-only state, so picking stops with a toast.
     * Otherwise a fresh PermissionHelper is installed, and the dialog opens at once when storage
     * and camera are already granted, or after the grant callback.
     */
    private void requestPermissionsAndPick() {
        if(bottom_view.getVisibility() == View.GONE) {
            ToastUtils.getInstance().showToast(context, "资质审核已通过");
            return;
        }
        setHelper(new PermissionHelper(this, new PermissionGrantListener() {
            @Override
            public void onGranted(com.tbruyelle.rxpermissions2.Permission permission) {
                // Both permissions are checked again because the callback arrives per permission,
                // so the dialog opens only once both are granted.
                if(getHelper().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        getHelper().isPermissionGranted(Manifest.permission.CAMERA)){
                    showPickDialog();
                }
            }
        }));
        if (getHelper().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                getHelper().isPermissionGranted(Manifest.permission.CAMERA)) {
            showPickDialog();
        } else {
            getHelper().requestPermissionsForced(false, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA});
        }
    }

    /**
     * The dialog is built on the first call and reused; later calls build a new data list that
     * never reaches the existing adapter.
     */
    private void showPickDialog() {
        List<AlertSheetData> data = new ArrayList<>();
        data.add(new AlertSheetData(getString(R.string.take_a_picture), this::launchCamera));
        data.add(new AlertSheetData(getString(R.string.choose_from_album), this::openAlbum));
        if (pickerDialog == null) {
            pickerDialog = new AlertSheetDialog.AlertSheetDialogBuilder(this)
                    .setAdapter(new AlertSheetAdapter(this, data))
                    .create();
        }
        pickerDialog.show();
    }

    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = BitmapUtil.createTakePhotoImageFile();
        if (photoFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(getApplicationContext(), "com.prilania.mobile.leju.finance.fileprovider", photoFile);
            } else {
                photoUri = Uri.fromFile(photoFile);
            }
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        // Without an app that handles the intent, nothing happens and no result arrives.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * The album result comes back with request code 1001, and its data URI is shown directly.
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through, so the current slot keeps its previous image.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1000://拍照
                        handleCameraResult();
                        break;
                    case 1001://相册
                        Uri uri = data.getData();
                        if (uri != null) {
                            setImageUri(uri);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * photoUri is not kept in the saved state, but photoFile is, so the URI is rebuilt from the
     * file to survive recreation while the camera was open.
     */
    public void handleCameraResult() {
        if (photoFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(getApplicationContext(), "com.prilania.mobile.leju.finance.fileprovider", photoFile);
            } else {
                photoUri = Uri.fromFile(photoFile);
            }
        }

        setImageUri(photoUri);
    }

    /**
     * A null URI is ignored. Otherwise the slot gets the resolved file path, shows its thumbnail
     * and re-add button, and the bottom bar is shown again so the change can be saved.
     */
    private void setImageUri(Uri uri) {
        if (uri != null) {
            // A non-empty path marks this slot for upload in validateAndSubmit and takes priority
            // over its URL in previewImage.
            currentItem.path = BitmapUtil.getRealFilePath(this, uri);
            currentItem.iv.setVisibility(View.VISIBLE);
            currentItem.add.setVisibility(View.VISIBLE);
            if(bottom_view.getVisibility() == View.GONE) bottom_view.setVisibility(View.VISIBLE);
            Glide.with(this).load(uri).into(currentItem.iv);
        }
    }

    /**
     * Compression runs on the io scheduler and the upload starts on the main thread. An error
     * dismisses the loader, toasts and logs, then becomes an empty stream, so uploadImages is not
     * called.
     */
    private <T> void compressAndUpload(List<T> files) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // Compress in the background, then upload the results on the main thread
        disposables.add(Flowable.just(files)
                .observeOn(Schedulers.io())
                .map(this::compressImages)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    dismissLoading();
                    Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                    logError(throwable);
                })
                .onErrorResumeNext(Flowable.empty())
                .subscribe(this::uploadImages));
    }

    /**
     * Luban's blocking get runs on the io thread; its output order must match the input path order
     * for uploadImages' slot mapping.
     */
    private List compressImages(List files) throws Exception {
        return Luban.with(this).setTargetDir(getCompressDir()).load(files).get();
    }

    private static void logError(Throwable throwable) throws Exception {
        Log.e("TAG", throwable.getMessage());
    }

    /**
     * Maps beans in order onto the slots that still have a local path, in slot order. For example,
     * with paths in slots 0 and 2, beans[0] goes to slot 0 and beans[1] to slot 2. A size mismatch
     * aborts without submitting. A bean with a null msg still uses up its position but leaves that
     * slot's path and URL unchanged.
     */
    private void uploadImages(List<File> files) throws Exception {
        if (files != null && files.size() > 0) {
            DataListener<List<UploadImageBean>> listener = new DataListener<List<UploadImageBean>>() {
                @Override
                public void onStart() {
                    dismissLoading();
                    Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onData(List<UploadImageBean> beans) {
                    if ((beans == null) || (files.size() != beans.size())) {
                        dismissLoading();
                        Toast.makeText(context, "上传图片失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int count = 0;
                    for (NetImageItem item : items) {
                        if (!TextUtils.isEmpty(item.path)) {
                            if (count < beans.size()) {
                                UploadImageBean bean = beans.get(count);
                                if (bean.msg != null) {
                                    item.url = bean.msg.furl;
                                    // Clearing the path stops a later save from uploading this
                                    // image again.
                                    item.path = null;
                                }
                                count++;
                            } else {
                                break;
                            }
                        }
                    }
                    // Submits once all beans are mapped, even if some beans carried no URL.
                    submitCertification();
                }
            };
            // Kept so onDestroy can cancel an upload that is still running.
            uploadCall = ImageUpload.processFilesUpload(this, files, listener);
        }
    }

    /**
     * Compressed files go into a Luban folder on external storage, which is created when missing;
     * the result of mkdirs is not checked.
     */
    private String getCompressDir() {
        String ret = Environment.getExternalStorageDirectory() + "/Luban/";
        File fileDir = new File(ret);
        if (!fileDir.exists()) {
            if (fileDir.mkdirs()) {

            }
        }
        return ret;
    }

    /**
     * Built on first use and reused, so repeated saves share one dialog.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
            builder.setType(1);
            builder.setMessage("正在保存");
            loadingDialog = builder.build(true);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Collects local paths in slot order. Only slot 3 is mandatory and needs either a path or a
     * URL; slots 0 to 2 may stay empty. With no new paths the stored URLs are submitted directly;
     * otherwise images are compressed and uploaded first.
     */
    private void validateAndSubmit() {
        List<String> files = new ArrayList<>();
        for (int i=0;i<items.size();i++) {
            NetImageItem item = items.get(i);
            if (!TextUtils.isEmpty(item.path)) {
                files.add(item.path);
            } else {
                if ((i==3) && TextUtils.isEmpty(item.url)) {
                    Toast.makeText(context, "请选择" + item.name, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // The loader is shown before either branch, and submitCertification's onComplete or an
        // upload failure dismisses it.
        showLoading();
        if (files.size() == 0) {
            submitCertification();
        } else {
            compressAndUpload(files);
        }
    }

    /**
     * Saves the target slot's index and the camera file path, so a camera result delivered after
     * recreation fills the right slot.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Found by identity: ImageItem.equals compares paths, which are empty before a pick.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == currentItem) {
                outState.putInt("current_item", i);
            }
        }
        // The camera writes into this file, so its path is needed after the activity is rebuilt.
        if (photoFile != null) {
            outState.putString("photo_file", photoFile.getAbsolutePath());
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The default of -1 or an out-of-range index leaves currentItem as it is.
        int index = savedInstanceState.getInt("current_item", -1);
        if (index >= 0 && index < items.size()) {
            currentItem = items.get(index);
        }
        String path = savedInstanceState.getString("photo_file");
        if (path != null) {
            photoFile = new File(path);
        }
    }

    /**
     * Cancels the last load or submit call and any upload still in flight.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseHttpClient.cancelCall(requestCall);
        BaseHttpClient.cancelCall(uploadCall);
    }
}
