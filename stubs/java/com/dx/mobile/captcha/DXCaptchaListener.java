// Stand-in for the slider captcha SDK (a verification service no registry serves; not rebuilt): the slider is checked here on the device. See README.md.
package com.dx.mobile.captcha;

import android.view.View;

import java.util.Map;

public interface DXCaptchaListener {
    void handleEvent(View view, DXCaptchaEvent event, Map<String, String> args);
}
