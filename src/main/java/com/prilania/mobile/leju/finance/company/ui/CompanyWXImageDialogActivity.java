/*
 * Dialog-style screen that shows an image from the URL in the "parameter_key" extra and closes
 * from its close button. A long press asks for confirmation. On confirm it shows a loading dialog,
 * fetches the image as a bitmap with Glide into a reused target, and writes it with BitmapUtil. A
 * saved path triggers a media-scan broadcast and a success toast, and the screen closes 2 seconds
 * later. A failed load or save shows an error toast instead.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.view.AlertViewDialog;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;

import java.io.File;

public class CompanyWXImageDialogActivity extends AppCompatActivity {

    @BindView(R.id.wxImg)
    ImageView wxImg;

    @BindView(R.id.closedImg)
    ImageView closedImg;

    private Unbinder unbinder;
    private Context context;
    /**
     * Built lazily on the first showLoading and reused for later saves.
     */
    LoadingDialog loadingDialog;
    String imageUrl;
    /**
     * Created on the first save and reused; Glide clears any earlier request on a target before
     * starting a new one into it.
     */
    CustomTarget<Bitmap> imageTarget;
    /**
     * Reset to null at the start of each save, so an empty value means this attempt wrote nothing.
     */
    private String savedPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_wx_img_layout);
        unbinder = ButterKnife.bind(this);
        context = this;

        bindListeners();

        imageUrl = getIntent().getStringExtra("parameter_key");

        // The same URL is fetched again as a bitmap when saving; this load only fills the view.
        Glide.with(context).load(imageUrl).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(wxImg);

    }

    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(context)
                    .setType(1).setMessage("请稍等..").build(true);
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        // Dismisses only while showing, so it is harmless when the dialog was never built.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    public void saveImage() {
        showLoading();
        if (imageTarget == null) {
            imageTarget = new CustomTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    saveToGallery(resource, transition);
                }


                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    dismissLoading();
                    ToastUtils.getInstance().showToast(context, "图片请求超时,请重新尝试~");
                }

                public void saveToGallery(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    dismissLoading();
                    savedPath = null;
                    // On Android O and later without write permission it only asks for the
                    // permission and saves nothing, so savedPath stays null and the error toast
                    // appears; the user must long-press again after granting.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                            && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        savedPath = BitmapUtil.saveBitmap(bitmap);
                    }


                    if (TextUtils.isEmpty(savedPath)) {
                        ToastUtils.getInstance().showToast(context, "文件保存错误");
                    } else {
                        // The media-scan broadcast for the saved file lets the gallery list the
                        // new image.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(savedPath)));
                        context.sendBroadcast(intent);
                        ToastUtils.getInstance().showToast(context, "保存成功");
                        // Closes the activity 2000 ms after a successful save.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            };
        }
        // Each call starts a fresh bitmap load into the shared target.
        Glide.with(context).asBitmap().load(imageUrl).into(imageTarget);
    }

    private void confirmSave() {
        AlertViewDialog.Builder alertDialog = new AlertViewDialog.Builder(context);
        alertDialog.setMessage("要保存此张图片吗？").setPositiveButton(
                getString(R.string.m_confirm),
                (dialog, which) -> {
                    onSaveConfirmed(dialog, which);
                }).setNegativeButton(getString(R.string.cancel),
                (dialog, which) -> onSaveCancelled(dialog, which));
        alertDialog.create().show();
    }

    private void onSaveConfirmed(DialogInterface dialog, int which) {
        // An empty URL skips the save, but the dialog is still dismissed.
        if (!TextUtils.isEmpty(imageUrl)) {
            saveImage();
        }
        dialog.dismiss();
    }

    /**
     * Static because it touches no activity state.
     */
    private static void onSaveCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void bindListeners() {
        closedImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyWXImageDialogActivity.this.finish();
            }
        });

        wxImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CompanyWXImageDialogActivity.this.confirmSave();
                // Returning false leaves the long press unconsumed for other handling.
                return false;
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Null check covers onCreate failing before binding.
            unbinder.unbind();
        }
    }
}
