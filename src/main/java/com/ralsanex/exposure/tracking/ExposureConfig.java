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
     * 应用 key（统计 SDK 初始化时写入）
     */
    public static String appKey;

    /**
     * 用户 ID（登录后由统计 SDK 写入）
     */
    public static String uid;

    /**
     * 曝光和点击上报的统计服务地址
     */
    public static String statsHost = System.getProperty("exposure.host", "http://stats.example/");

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
