package com.prilania.mobile.leju.finance.update;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.prilania.mobile.leju.finance.R;
import com.xuexiang.xupdate.c.g;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.utils.f;
import com.xuexiang.xupdate.widget.NumberProgressBar;

import java.io.File;

public class UpdateDialog extends com.xuexiang.xupdate.widget.a implements View.OnClickListener {
    private ImageView topImage;
    private TextView titleText;
    private  TextView updateInfoText;
    private Button updateButton;
    private Button backgroundUpdateButton;
    private TextView ignoreText;
    private NumberProgressBar progressBar;
    private ImageView closeImage;
    private UpdateEntity updateEntity;
    private g updateBuilder;

    public static UpdateDialog newInstance(UpdateEntity updateEntity, g updateBuilder) {
        UpdateDialog dialog = new UpdateDialog(updateBuilder.a());
        dialog.setUpdateBuilder(updateBuilder).setUpdateEntity(updateEntity);
        return dialog;
    }

    private UpdateDialog(Context context) {
        super(context, R.layout.update_dialog_app_layout);
    }

    @Override
    protected void a() {
        topImage = (ImageView) findViewById(R.id.iv_top);
        titleText = (TextView) findViewById(R.id.tv_title);
        updateInfoText = (TextView) findViewById(R.id.tv_update_info);
        updateButton = (Button) findViewById(R.id.btn_update);
        backgroundUpdateButton = (Button) findViewById(R.id.btn_background_update);
        ignoreText = (TextView) findViewById(R.id.tv_ignore);
        progressBar = (NumberProgressBar) findViewById(R.id.npb_progress);
        closeImage = (ImageView) findViewById(R.id.iv_close);
    }

    @Override
    protected void b() {
        updateButton.setOnClickListener(this);
        backgroundUpdateButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        ignoreText.setOnClickListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        com.xuexiang.xupdate.d.a(true);
        super.show();
    }

    @Override
    public void dismiss() {
        com.xuexiang.xupdate.d.a(false);
        super.dismiss();
    }

    public UpdateDialog setUpdateEntity(UpdateEntity updateEntity) {
        this.updateEntity = updateEntity;
        bindUpdateInfo(this.updateEntity);
        return this;
    }

    private void bindUpdateInfo(UpdateEntity updateEntity) {
        String versionName = updateEntity.getVersionName();
        String updateInfo = f.a(getContext(), updateEntity);
        updateInfoText.setText(updateInfo);
        titleText.setText(String.format(this.a(R.string.xupdate_lab_ready_update), versionName));

        if (f.a(this.updateEntity)) {
            showInstallButton(f.b(this.updateEntity));
        }

        if (updateEntity.isForce()) {
            closeImage.setVisibility(View.GONE);
        } else {
            if (updateEntity.isIgnorable()) {
                ignoreText.setVisibility(View.VISIBLE);
            }
        }
    }

    public UpdateDialog setUpdateBuilder(g updateBuilder) {
        this.updateBuilder = updateBuilder;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_update) {
            if (ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) updateBuilder.a(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            } else {
                startUpdate();
            }
        } else if (id == R.id.btn_background_update) {
            updateBuilder.g();
            dismiss();
        } else if (id == R.id.iv_close) {
            updateBuilder.h();
            dismiss();
        } else if (id == R.id.tv_ignore) {
            f.a(getContext(), updateEntity.getVersionName());
            dismiss();
        }
    }

    /**
     * 开始更新
     */
    private void startUpdate() {
        if (f.a(updateEntity)) {
            startDownload();
            if (!updateEntity.isForce()) {
                dismiss();
            }else{
                showInstallButton(f.b(this.updateEntity));
            }
        } else {
            if (updateBuilder != null) {
                updateBuilder.a(updateEntity, downloadListener);
            }

            if (updateEntity.isIgnorable()) {
                ignoreText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示安装按钮
     */
    private void showInstallButton(final File apkFile) {
        progressBar.setVisibility(View.GONE);
        updateButton.setText(R.string.xupdate_lab_install);
        updateButton.setVisibility(View.VISIBLE);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installApk(apkFile);
            }
        });
    }

    private void startDownload() {
        com.xuexiang.xupdate.d.a(getContext(), f.b(updateEntity), updateEntity.getDownLoadEntity());
    }

    private void installApk(File apkFile) {
        com.xuexiang.xupdate.d.a(getContext(), apkFile, updateEntity.getDownLoadEntity());
    }

    private com.xuexiang.xupdate.service.a downloadListener = new com.xuexiang.xupdate.service.a() {
        @Override
        public void a() {
            if (isShowing()) {
                progressBar.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.GONE);
                backgroundUpdateButton.setVisibility(View.VISIBLE);
                if (updateEntity != null && updateEntity.isForce()) {
                    backgroundUpdateButton.setVisibility(View.GONE);
                }else{
                    backgroundUpdateButton.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void a(float progress, long total) {
            if (isShowing()) {
                progressBar.setProgress(Math.round(progress * 100));
                progressBar.setMax(100);
            }
        }

        @Override
        public boolean a(File file) {
            if (isShowing()) {
                backgroundUpdateButton.setVisibility(View.GONE);
                if (updateEntity.isForce()) {
                    showInstallButton(file);
                }else{
                    dismiss();
                }
            }
            return true;
        }

        @Override
        public void a(Throwable throwable) {
            if (isShowing()) {
                dismiss();
            }
        }
    };


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        com.xuexiang.xupdate.d.a(true);
    }

    @Override
    public void onDetachedFromWindow() {
        com.xuexiang.xupdate.d.a(false);
        super.onDetachedFromWindow();
    }




}
