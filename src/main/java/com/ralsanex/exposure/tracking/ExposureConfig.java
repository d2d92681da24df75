package com.ralsanex.exposure.tracking;

/**
 * Process-wide static settings; nothing here stops concurrent writes.
 */
public class ExposureConfig {


    /**
     * 设备ID
     */
    public static String deviceId;

    /**
     * 项目名称
     */
    public static String appName;

    /**
     * 版本名
     */
    public static String appVersion;

    /**
     * 是否是Debug环境
     *
     * @param enabled
     */
    public static void setDebugEnabled(boolean enabled) {
        // This only flips a static flag, so the change applies to every later ExposureLog call.
        ExposureLog.debugEnabled = enabled;
    }


}
