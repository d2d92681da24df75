// Stand-in for the live SDK's IM wrapper over Tencent IM (a sign-in service that is not rebuilt):
// this app never logs in to Tencent IM, so the token is refused as the service would. See README.md.
package com.common.imsdk;

import com.tencent.imsdk.TIMCallBack;

public class SZBImInit {
    /** Tencent IM's code for "not logged in". */
    public static final int ERR_NOT_LOGGED_IN = 6014;

    public static void setOfflinePushToken(int businessId, String token, TIMCallBack callback) {
        if (callback != null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in to IM");
        }
    }
}
