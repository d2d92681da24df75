/*
 * Each init method runs once, guarded by its own flag, and the flag is set before the SDK call, so
 * a failed start is not retried. initSdk starts the statistics SDK and the collection SDK with the
 * app's channel, each inside its own try block, so a failure in one does not skip the other.
 * initMainProcess starts only speech synthesis.
 */
package com.prilania.mobile.leju.finance;

import android.content.Context;

import com.iflytek.cloud.SpeechUtility;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the third-party SDKs, only after the user accepted the privacy prompt.
 */
public class AppInitializer {

    /**
     * These flags are neither synchronized nor volatile, so the guards assume calls come from one
     * thread.
     */
    private static boolean sdkInited = false;
    private static boolean speechInited = false;

    public static boolean isSdkInited() {
        return sdkInited;
    }

    /**
     * 统计 SDK
     */
    public static void initSdk() {
        if (sdkInited) {
            return;
        }
        sdkInited = true;
        Context context = LejuApplication.getAppContext();
        try {
            UMConfigure.init(context, "YOUR_UMENG_APP_KEY", LejuApplication.channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CyioUtils.getInstance().hasInitSDK(context, LejuApplication.channel, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 语音合成（快讯朗读）
     */
    public static void initSpeech() {
        if (speechInited) {
            return;
        }
        speechInited = true;
        try {
            SpeechUtility.createUtility(LejuApplication.getAppContext(), "appid=YOUR_IFLYTEK_APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主进程里同意隐私协议后的初始化
     */
    public static void initMainProcess() {
        initSpeech();
    }
}
