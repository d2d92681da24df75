/*
 * Names the cached request entries; each constant holds the string key its cached response is
 * stored under.
 */
package com.prilania.mobile.leju.finance.cache;

/**
 * 网络请求缓存
 */
public enum CacheEnum {

    HomeHotCache("v32/default/hot"),
    COMPANY_HOME("v32/company/index"),
    COMPANY_RANKING_HOME("v32/rank/getHome"),
    PERSONAGE_RANKING_HOME("v32/rank/getListOfFigures"),
    PERSONAGE_HOME("personage_home");

    public String key;

    CacheEnum(String key) {
        this.key = key;
    }
}
