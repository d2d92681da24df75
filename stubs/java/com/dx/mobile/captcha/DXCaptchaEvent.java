// Stand-in for the slider captcha SDK (a verification service no registry serves; not rebuilt): the slider is checked here on the device. See README.md.
package com.dx.mobile.captcha;

public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS, DXCAPTCHA_FAIL
}
