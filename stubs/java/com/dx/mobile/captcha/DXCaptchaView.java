// Stand-in for the slider captcha SDK (a verification service no registry serves; not rebuilt): the slider is checked here on the device. See README.md.
package com.dx.mobile.captcha;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** A slider: dragging it to the end passes with a new token; letting go earlier fails and resets it. */
public class DXCaptchaView extends FrameLayout {
    private final SeekBar slider;
    private DXCaptchaListener listener;

    public DXCaptchaView(Context context) {
        super(context);
        slider = new SeekBar(context);
        slider.setMax(100);
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                boolean passed = seekBar.getProgress() == seekBar.getMax();
                Map<String, String> args = new HashMap<>();
                if (passed) {
                    args.put("token", UUID.randomUUID().toString());
                } else {
                    seekBar.setProgress(0);
                }
                if (listener != null) {
                    listener.handleEvent(DXCaptchaView.this, passed ? DXCaptchaEvent.DXCAPTCHA_SUCCESS : DXCaptchaEvent.DXCAPTCHA_FAIL, args);
                }
            }
        });
    }

    /**
     * Ignored in this stub; the SDK uses the app id to load its captcha.
     */
    public void init(String appId) {
    }

    public void initConfig(Map<String, Object> config) {
    }

    public void startToLoad(DXCaptchaListener listener) {
        this.listener = listener;
        slider.setProgress(0);
    }
}
