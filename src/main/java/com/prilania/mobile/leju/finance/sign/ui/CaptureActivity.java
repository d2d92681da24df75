/*
 * Runs a camera scanning screen. onResume builds a CameraManager and wires the viewfinder, then
 * opens the camera at once when hasSurface shows the preview surface still exists, or else later
 * from surfaceCreated. initCamera2 opens the driver, creates the CaptureActivityHandler and
 * schedules a second open ten seconds later. handleDecodeResult turns the torch off and hands
 * non-empty text to ScanCodeActivityUtil, IntentUtils.redirectOperate or QrResultActivity, then
 * finishes. onPause undoes the resume work in order: it stops and drains the handler, stops the
 * helpers and closes the driver.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.sign.camera.CameraManager;
import com.prilania.mobile.leju.finance.sign.helper.AmbientLightManager;
import com.prilania.mobile.leju.finance.sign.helper.BeepManager;
import com.prilania.mobile.leju.finance.sign.helper.CaptureActivityHandler;
import com.prilania.mobile.leju.finance.sign.helper.FinishOnClickListener;
import com.prilania.mobile.leju.finance.sign.helper.InactivityTimer;
import com.prilania.mobile.leju.finance.sign.helper.ViewfinderView;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ScanCodeActivityUtil;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Collection;

public final class CaptureActivity extends Activity implements SurfaceHolder.Callback {

  private static final String TAG = CaptureActivity.class.getSimpleName();

  private CameraManager cameraManager;
  private CaptureActivityHandler handler;
  private InactivityTimer inactivityTimer;
  private BeepManager beepManager;
  private AmbientLightManager ambientLightManager;

  private ViewfinderView viewfinderView;
  private SurfaceView surfaceView;

  /**
   * True between surfaceCreated and surfaceDestroyed; onResume reads it to choose between opening
   * the camera now and waiting for the callback.
   */
  private boolean hasSurface;
  /**
   * Only ever assigned null, in onResume before initCamera2 can run, so the handler is always
   * built with null formats and character set.
   */
  private Collection<BarcodeFormat> decodeFormats;
  private String characterSet;

  /**
   * Counts calls to onCameraSizeChanged and is never reset, so the every-fifth-call rhythm carries
   * over across resumes.
   */
  private int frameCount = 0;

  public ViewfinderView getViewfinderView() {
    return viewfinderView;
  }

  /**
   * Null until initCamera2 builds a handler, and null again after onPause.
   */
  public Handler getHandler() {
    return handler;
  }

  public CameraManager getCameraManager() {
    return cameraManager;
  }

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    // 保持screen不暗
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.qr_capture);
    hasSurface = false;
    inactivityTimer = new InactivityTimer(this);
    beepManager = new BeepManager(this);
    ambientLightManager = new AmbientLightManager(this);

    StatusBarUtils.setStatusBarTransparent(this);
    StatusBarUtils.setStatusBarLightMode(this, false);

  }

  @Override
  protected void onResume() {
    super.onResume();
    // A new manager is built on every resume; the viewfinder and the ambient light manager get
    // this instance, and onPause closes its driver.
    cameraManager = new CameraManager(getApplication());
    viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
    findViewById(R.id.header).setPadding(0, StatusBarUtils.getStatusBarHeightByReflect(this), 0, 0);
    findViewById(R.id.back).setOnClickListener(this::onBackClicked);
    viewfinderView.setCameraManager(cameraManager);

    // Cleared so that initCamera2 always builds a fresh handler for the new CameraManager.
    handler = null;

    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

    viewfinderView.setVisibility(View.VISIBLE);

    beepManager.updatePrefs();
    ambientLightManager.start(cameraManager);
    inactivityTimer.onResume();

    decodeFormats = null;
    characterSet = null;

    surfaceView = (SurfaceView) findViewById(R.id.preview_view);
    SurfaceHolder surfaceHolder = surfaceView.getHolder();
    // A surface that already exists will not report surfaceCreated to a newly added callback, so
    // the camera is opened here; otherwise surfaceCreated opens it.
    if (hasSurface) {
      initCamera2(surfaceHolder);
    } else {
      surfaceHolder.addCallback(this);
    }
  }

  private void onBackClicked(View view) {
    finish();
  }

  /**
   * May be called off the UI thread, because the layout change is posted with runOnUiThread. Only
   * every fifth call is checked, and only a changed size is applied: with 1920x1080 the view is
   * set 1080 wide and 1920 tall, and repeated 1920x1080 calls do nothing.
   */
  public void onCameraSizeChanged(int width, int height) {
    if (!isDestroyed() && !isFinishing()) {
      frameCount += 1;
      if (frameCount % 5 == 0) {
        if (previewWidth != width || previewHeight != height) {
          previewWidth = width;
          previewHeight = height;
          // width and height change places on the preview
          runOnUiThread(() -> setPreviewSize(height, width));
        }
      }
    }
  }

  /**
   * Last applied size in the camera's unswapped order; both start at 0, so the first checked
   * non-zero size is always applied.
   */
  private int previewWidth;
  private int previewHeight;

  private void setPreviewSize(int width, int height) {
    ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
    params.width = width;
    params.height = height;
    surfaceView.setLayoutParams(params);
  }

  @Override
  protected void onPause() {
    // removeCallbacksAndMessages(null) also drops the delayed startPreview runnable posted by
    // initCamera2, so it cannot reopen the driver after pause.
    if (handler != null) {
      handler.quit();
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
    inactivityTimer.onPause();
    ambientLightManager.stop();
    beepManager.close();
    cameraManager.closeDriver();
    // When no surface exists, the callback added in onResume is removed; when a surface still
    // exists, the callback stays so surfaceDestroyed can still clear hasSurface.
    if (!hasSurface) {
      if (surfaceView == null) {
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
      }
      SurfaceHolder surfaceHolder = surfaceView.getHolder();
      surfaceHolder.removeCallback(this);
    }
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    inactivityTimer.shutdown();
    viewfinderView.recycle();
    super.onDestroy();
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes and then still falls through to super; camera and focus keys are swallowed;
    // volume keys switch the torch and are consumed, so they do not change the volume.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        finish();
        break;
      case KeyEvent.KEYCODE_CAMERA:
      case KeyEvent.KEYCODE_FOCUS:
        return true;
      case KeyEvent.KEYCODE_VOLUME_UP:
        cameraManager.setTorch(true);
        return true;
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        cameraManager.setTorch(false);
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // A null holder is only logged; with hasSurface false, initCamera2 then throws
    // IllegalStateException.
    if (holder == null) {
      Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
    }
    // Only the first creation opens the camera, until surfaceDestroyed resets the flag.
    if (!hasSurface) {
      hasSurface = true;
      initCamera2(holder);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    hasSurface = false;
  }

  /**
   * Empty text leaves the screen open and only logs. An http link containing both marker
   * substrings goes to ScanCodeActivityUtil, any other http link goes to redirectOperate, and
   * non-http text opens QrResultActivity under the key "intent_key"; every non-empty result then
   * finishes.
   */
  public void handleDecodeResult(Result rawResult) {
    inactivityTimer.onActivity();
    cameraManager.setTorch(false);
    // 解析结果
    String result = rawResult.getText();
    Logger.info("text=========" + result);
    if (!TextUtils.isEmpty(result)) {
      if (IntentUtils.isHttpScheme(this, result)) {
        if (result.contains("m.news.example") && result.contains("managerCover")) {
          Uri uri = Uri.parse(result);
          // Uri.getQueryParameter gives null for a missing parameter: for
          // "...managerCover?act_type=2&id=15" the values are "2" and "15", and without id the id
          // is null.
          String act_type = uri.getQueryParameter("act_type");
          String id = uri.getQueryParameter("id");
          Logger.info("act_type=========" + act_type);
          Logger.info("id=========" + id);
          ScanCodeActivityUtil.getActivityUrl(act_type, id);
        } else {
          IntentUtils.redirectOperate(this, result, true);
        }
      } else {
        Intent intent = new Intent(this, QrResultActivity.class);
        intent.putExtra("intent_key", result);
        startActivity(intent);
      }
      finish();
    }
    Log.e(TAG, rawResult.getBarcodeFormat().toString() + ": " + result);
  }

  /**
   * A null holder throws and an already open camera returns early. If openDriver or the handler
   * constructor throws, the error dialog is shown and handler stays null, so no delayed reopen is
   * scheduled.
   */
  private void initCamera2(SurfaceHolder surfaceHolder) {
    if (surfaceHolder == null) {
      throw new IllegalStateException("No SurfaceHolder provided");
    }
    if (cameraManager.isOpen()) {
      Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
      return;
    }
    try {
      cameraManager.openDriver(surfaceHolder);
      if (handler == null) {
        handler = new CaptureActivityHandler(this, decodeFormats, characterSet, cameraManager);
      }
    } catch (IOException ioe) {
      Log.w(TAG, ioe);
      showCameraErrorDialog();
    } catch (RuntimeException e) {
      Log.w(TAG, "Unexpected error initializing camera", e);
      showCameraErrorDialog();
    }
    if (handler != null) {
      // Delay in milliseconds: 10000 is ten seconds after the handler is set up.
      handler.postDelayed(() -> startPreview(surfaceHolder), 10000);
    }
  }

  /**
   * Only IOException is caught and logged here; other exceptions from openDriver are not caught.
   */
  private void startPreview(SurfaceHolder surfaceHolder)  {
    try {
      cameraManager.openDriver(surfaceHolder);
    } catch (IOException e) {
      Log.w(TAG, "+====+" + e);
    }
  }

  private void showCameraErrorDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.app_name));
    builder.setMessage(getString(R.string.msg_camera_framework_bug));
    // Both the OK button and cancelling the dialog use a FinishOnClickListener bound to this
    // activity.
    builder.setPositiveButton(R.string.button_ok, new FinishOnClickListener(this));
    builder.setOnCancelListener(new FinishOnClickListener(this));
    builder.show();
  }


  public void drawViewfinder() {
    viewfinderView.drawViewfinder();
  }

}
