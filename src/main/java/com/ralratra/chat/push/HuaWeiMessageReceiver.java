/*
 * Handles Huawei push service callbacks. A new device token is registered with the Tencent IM
 * offline push when the SZB SDK flag is on and is always reported to the backend along with the
 * stored appId. Received and sent message callbacks only log and forward nothing.
 */
package com.ralratra.chat.push;

import android.text.TextUtils;
import android.util.Log;

import com.common.imsdk.SZBImInit;
import com.ralratra.chat.http.HttpRequestManager;
import com.ralratra.chat.http.ResponseCallback;
import com.ralratra.chat.prefercene.SharedPrefenceUtil;
import com.ralratra.chat.utils.Constant;
import com.ralratra.chat.utils.LogUtil;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.tencent.imsdk.TIMCallBack;

public class HuaWeiMessageReceiver extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        String appId= SharedPrefenceUtil.getString("appId");
        Log.e("huaweipush","huawei2 token:"+token);
        // An empty token skips both registrations.
        if (!TextUtils.isEmpty(token)){
            Log.e("tx_appid","huawei setOffLine tx id:"+Constant.HUAWEI_TX_APPID);
            if (Constant.IS_USE_SZB_SDK){
                // The result of the IM registration is only logged; failure does not stop the
                // backend report.
                SZBImInit.setOfflinePushToken(Constant.HUAWEI_TX_APPID, token, new TIMCallBack() {

                    @Override
                    public void onError(int code, String desc) {

                        Log.e("huaweipush","huawei2: error:code:"+code+"msg:"+desc);
                    }

                    @Override
                    public void onSuccess() {

                        Log.e("huaweipush","huawei2 push token onsuccess");
                    }
                });
            }

        // Reported independently of the IM registration above, and its outcome is only logged.
        HttpRequestManager.reportDeviceToken(appId, token, new ResponseCallback() {
            @Override
            public void onSuccess(int type, String msg) {
                LogUtil.i("HuaWeiPush reportDeviceToken :success");
            }

            @Override
            public boolean onFailure(int type, String msg) {
                LogUtil.i("HuaWeiPush reportDeviceToken :Failure");
                return false;
            }
        });
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // The payload is only logged, unlike the Xiaomi receiver, which forwards messages as
        // broadcasts.
        LogUtil.e("hua wei onMessageReceived:"+remoteMessage.getData());
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        LogUtil.e("hua wei onMessageSent:"+msgId);
    }
}
