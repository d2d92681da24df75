/*
 * Shows a slider captcha inside a dialog with the tip_dialog style, sized as a square whose side
 * is a percentage of the screen width. Callers set the listener, then call init, which lays out
 * the view, configures it and starts loading with that listener.
 */
package com.prilania.mobile.leju.finance.personage;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.dx.mobile.captcha.DXCaptchaListener;
import com.dx.mobile.captcha.DXCaptchaView;
import com.prilania.mobile.leju.finance.R;

import java.util.Map;

/**
 * 投票前的滑块验证码弹框，验证结果经 DXCaptchaListener 回调给调用方。
 */
public class CaptchaDialog extends Dialog {

    private DXCaptchaView captchaView;
    private DXCaptchaListener captchaListener;

    public CaptchaDialog(Context context) {
        super(context, R.style.tip_dialog);
        // One captcha view per dialog; each init call sets this same view as the content.
        captchaView = new DXCaptchaView(context);
    }

    public void setOnCaptchaListener(DXCaptchaListener listener) {
        this.captchaListener = listener;
    }

    /**
     * widthPercent is the dialog width as a percentage of the screen width; the captcha is square.
     */
    public void init(String appId, Map<String, Object> config, int widthPercent) {
        // Example: a 1080-pixel-wide screen with widthPercent 80 gives 1080 * 80 / 100 = 864.
        // Multiplying before the integer division keeps precision.
        int width = getContext().getResources().getDisplayMetrics().widthPixels * widthPercent / 100;
        setContentView(captchaView, new ViewGroup.LayoutParams(width, width));
        captchaView.init(appId);
        captchaView.initConfig(config);
        // Passes whatever listener is set at this moment, so setOnCaptchaListener must be called
        // before init to receive the result.
        captchaView.startToLoad(captchaListener);
    }
}
