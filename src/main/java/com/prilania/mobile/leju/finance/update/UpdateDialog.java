/*
 * Shows an app update prompt for an XUpdate UpdateEntity and drives its download and install
 * through the IUpdateProxy it was built with. newInstance binds the entity's text and button
 * visibility at once. Clicks then start a download, move it to the background, cancel it or ignore
 * the version, and downloadListener updates the progress bar and buttons as the download runs.
 * show, dismiss and the window callbacks keep XUpdate's prompter-showing flag true only while the
 * dialog is up.
 */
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
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.xuexiang.xupdate.widget.BaseDialog;
import com.xuexiang.xupdate.widget.NumberProgressBar;

import java.io.File;

public class UpdateDialog extends BaseDialog implements View.OnClickListener {
    private ImageView topImage;
    private TextView titleText;
    private  TextView updateInfoText;
    private Button updateButton;
    private Button backgroundUpdateButton;
    private TextView ignoreText;
    private NumberProgressBar progressBar;
    private ImageView closeImage;
    private UpdateEntity updateEntity;
    private IUpdateProxy updateBuilder;

    /**
     * The dialog takes the proxy's context, and setUpdateEntity writes straight into the views, so
     * they must already be looked up when the constructor returns.
     */
    public static UpdateDialog newInstance(UpdateEntity updateEntity, IUpdateProxy updateBuilder) {
        UpdateDialog dialog = new UpdateDialog(updateBuilder.getContext());
        dialog.setUpdateBuilder(updateBuilder).setUpdateEntity(updateEntity);
        return dialog;
    }

    private UpdateDialog(Context context) {
        super(context, R.layout.update_dialog_app_layout);
    }

    @Override
    protected void initViews() {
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
    protected void initListeners() {
        updateButton.setOnClickListener(this);
        backgroundUpdateButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        ignoreText.setOnClickListener(this);
        // With back presses and outside taps disabled, the dialog closes only through its own
        // buttons or the download outcome.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Marks an update prompt as showing in XUpdate before the window appears; dismiss clears
        // it again.
        _XUpdate.setIsShowUpdatePrompter(true);
        super.show();
    }

    @Override
    public void dismiss() {
        _XUpdate.setIsShowUpdatePrompter(false);
        super.dismiss();
    }

    public UpdateDialog setUpdateEntity(UpdateEntity updateEntity) {
        this.updateEntity = updateEntity;
        bindUpdateInfo(this.updateEntity);
        return this;
    }

    private void bindUpdateInfo(UpdateEntity updateEntity) {
        String versionName = updateEntity.getVersionName();
        String updateInfo = UpdateUtils.getDisplayUpdateInfo(getContext(), updateEntity);
        updateInfoText.setText(updateInfo);
        titleText.setText(String.format(getString(R.string.xupdate_lab_ready_update), versionName));

        // If the APK for this version is already on disk, the update button becomes an install
        // button and the progress bar is hidden.
        if (UpdateUtils.isApkDownloaded(this.updateEntity)) {
            showInstallButton(UpdateUtils.getApkFileByUpdateEntity(this.updateEntity));
        }

        // A forced update hides the close icon; the ignore link appears only for updates that are
        // both non-forced and ignorable.
        if (updateEntity.isForce()) {
            closeImage.setVisibility(View.GONE);
        } else {
            if (updateEntity.isIgnorable()) {
                ignoreText.setVisibility(View.VISIBLE);
            }
        }
    }

    public UpdateDialog setUpdateBuilder(IUpdateProxy updateBuilder) {
        this.updateBuilder = updateBuilder;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_update) {
            // Without storage write permission the request goes to the proxy's context, which must
            // be an Activity for the cast to succeed, and nothing starts on this click; the user
            // has to tap again after granting.
            if (ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) updateBuilder.getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            } else {
                startUpdate();
            }
        } else if (id == R.id.btn_background_update) {
            // Hands the download to the proxy's background mode, then closes.
            updateBuilder.backgroundDownload();
            dismiss();
        } else if (id == R.id.iv_close) {
            updateBuilder.cancelDownload();
            dismiss();
        } else if (id == R.id.tv_ignore) {
            // Saves this version name as ignored through XUpdate before closing.
            UpdateUtils.saveIgnoreVersion(getContext(), updateEntity.getVersionName());
            dismiss();
        }
    }

    /**
     * 开始更新
     */
    private void startUpdate() {
        // When the APK already exists, installation is launched at once via startDownload; a
        // non-forced update then closes the dialog, while a forced one stays open on the install
        // button so the user can retry.
        if (UpdateUtils.isApkDownloaded(updateEntity)) {
            startDownload();
            if (!updateEntity.isForce()) {
                dismiss();
            }else{
                showInstallButton(UpdateUtils.getApkFileByUpdateEntity(this.updateEntity));
            }
        } else {
            // Otherwise the proxy downloads the file and reports to downloadListener; the ignore
            // link is hidden once a download has begun.
            if (updateBuilder != null) {
                updateBuilder.startDownload(updateEntity, downloadListener);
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
        // Replaces the dialog-wide listener on the update button, so later taps install this file
        // instead of going through onClick.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installApk(apkFile);
            }
        });
    }

    private void startDownload() {
        _XUpdate.startInstallApk(getContext(), UpdateUtils.getApkFileByUpdateEntity(updateEntity), updateEntity.getDownLoadEntity());
    }

    private void installApk(File apkFile) {
        _XUpdate.startInstallApk(getContext(), apkFile, updateEntity.getDownLoadEntity());
    }

    private OnFileDownloadListener downloadListener = new OnFileDownloadListener() {
        @Override
        public void onStart() {
            // Each callback checks isShowing, so events arriving after the dialog has closed leave
            // its views alone.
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
        public void onProgress(float progress, long total) {
            if (isShowing()) {
                // progress is read as a 0-to-1 fraction scaled to percent, e.g. 0.456 rounds to 46
                // of a max of 100.
                progressBar.setProgress(Math.round(progress * 100));
                progressBar.setMax(100);
            }
        }

        @Override
        public boolean onCompleted(File file) {
            if (isShowing()) {
                backgroundUpdateButton.setVisibility(View.GONE);
                // A forced update keeps the dialog open with an install button for the downloaded
                // file; otherwise the dialog just closes.
                if (updateEntity.isForce()) {
                    showInstallButton(file);
                }else{
                    dismiss();
                }
            }
            return true;
        }

        @Override
        public void onError(Throwable throwable) {
            if (isShowing()) {
                dismiss();
            }
        }
    };


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        _XUpdate.setIsShowUpdatePrompter(true);
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears the flag on detach even when dismiss was not the path that closed the window.
        _XUpdate.setIsShowUpdatePrompter(false);
        super.onDetachedFromWindow();
    }




}
