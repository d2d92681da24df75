/*
 * Holds three fixed preference key names and listener and cache references that start null; the
 * empty constructor sets nothing.
 */
package com.ralratra.config;

public class ConfigStore {
    /**
     * 上次取得配置参数的时间
     */
    private final String lastConfigTimeKey   = "last_config_time";

    /**
     * 上报策略
     */
    private final String reportPolicyKey     = "report_policy";

    /**
     * 在线配置参数
     */
    private final String onlineConfigKey     = "online_config";


    private ConfigListener listener = null;

    private ConfigCache cache = null;

    public ConfigStore() {
    }

}
