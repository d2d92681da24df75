/*
 * App version check response: an int result, a message and a VersionBean with a force flag, latest
 * version, new feature text, and app and web urls.
 */
package com.prilania.mobile.leju.finance.common.bean;

import java.io.Serializable;

/**
 * 描述.版本更新 实体类
 */
public class UpdateVersionEntry implements Serializable {

    public int result;
    public VersionBean data;
    public String message;

    public static class VersionBean{
        public String force;
        public String id;
        public String latest_version;
        public String new_function;
        public String title;
        public String website;

        public String app_url;

        //网页地址
        public String web_url;
    }
}
