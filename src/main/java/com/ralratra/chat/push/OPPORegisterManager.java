/*
 * Eager singleton that registers with the Heytap push SDK and passes itself as the result
 * callback. onRegister treats the result string as the device token, registers it with the Tencent
 * IM offline push when the SZB SDK flag is on and always reports it to the backend with the stored
 * appId. The other callbacks do nothing.
 */
package com.ralratra.chat.push;

import android.content.Context;
import android.util.Log;

import com.common.imsdk.SZBImInit;
import com.ralratra.chat.http.HttpRequestManager;
import com.ralratra.chat.http.ResponseCallback;
import com.ralratra.chat.prefercene.SharedPrefenceUtil;
import com.ralratra.chat.utils.Constant;
import com.ralratra.chat.utils.LogUtil;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.tencent.imsdk.TIMCallBack;

public class OPPORegisterManager implements ICallBackResultService {

    /**
     * Created when the class loads, so every getInstance call returns this one object.
     */
    private static  OPPORegisterManager oppo=new OPPORegisterManager();

    public static OPPORegisterManager getInstance(){
        return oppo;
    }

    /**
     * Private so that the static field remains the only instance.
     */
    private OPPORegisterManager(){

    }

    public void registOppoPush(Context context,String appKey,String appSecret){
        try {
            // Register failures thrown here are printed; the outcome arrives later through
            // onRegister.
            HeytapPushManager.register(context, appKey, appSecret, this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRegister(int code, String result) {
        // 注册结果
        Log.e("onRegister","status:"+code+"----msg:"+result);
        // code is not checked, so result is passed on as the token whatever the status.
        String appId= SharedPrefenceUtil.getString("appId");
        Log.e("tx_appid","oppo setOffLine tx id:"+Constant.OPPO_TX_APPID);
        if (Constant.IS_USE_SZB_SDK){
            SZBImInit.setOfflinePushToken(Constant.OPPO_TX_APPID, result, new TIMCallBack() {

                @Override
                public void onError(int code, String desc) {

                    Log.e("oppo","oppo push token code:"+code+"msg:"+desc);
                }

                @Override
                public void onSuccess() {

                    Log.e("oppo","oppo push token success");
                }
            });
        }

        // The backend report runs whether or not the IM registration is enabled, and its outcome
        // is only logged.
        HttpRequestManager.reportDeviceToken(appId, result, new ResponseCallback() {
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

    @Override
    public void onUnRegister(int i) {

    }

    @Override
    public void onGetPushStatus(int i, int i1) {

    }

    @Override
    public void onSetPushTime(int i, String s) {

    }

    @Override
    public void onGetNotificationStatus(int i, int i1) {

    }


}
