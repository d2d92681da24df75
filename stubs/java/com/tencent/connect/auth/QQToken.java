// Stand-in for the QQ open SDK (a sign-in and share service no registry serves; not rebuilt): see README.md.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
