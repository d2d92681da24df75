/*
 * Binds the app to a chat service declared in its own package and forwards most chat work to it
 * through the IChatService binder interface, while a few tasks go straight to HttpRequestManager.
 * bind starts and binds the service, onServiceConnected stores the binder proxy and registers a
 * login listener, and onLoginSuccess then pushes the saved EIMConfig and starts vendor push
 * registration before the app's listener hears of the login. Messages either go to the service
 * directly or, for local image and voice files, are uploaded first and sent with the returned URL,
 * with progress recorded through MessageObserver. The shared state is the single INST instance,
 * the service proxy, the app listener, the saved config, the static appId and the notification
 * icon. setEIMConfig must run before the login calls, because it supplies appId.
 */
package com.ralratra.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.common.imsdk.SZBImInit;
import com.ralratra.chat.bean.BuildCardEntity;
import com.ralratra.chat.bean.EIMLoginRequestEntity;
import com.ralratra.chat.bean.HouseCardEntity;
import com.ralratra.chat.bean.MessageEntity;
import com.ralratra.chat.bean.PushMessageEntity;
import com.ralratra.chat.business.MessageObserver;
import com.ralratra.chat.business.OnImLoginListener;
import com.ralratra.chat.business.OnResponseListener;
import com.ralratra.chat.business.OnSendListener;
import com.ralratra.chat.http.HttpRequestManager;
import com.ralratra.chat.http.ResponseCallback;
import com.ralratra.chat.prefercene.SharedPrefenceUtil;
import com.ralratra.chat.push.EIMBroadcastReceiver;
import com.ralratra.chat.push.OPPORegisterManager;
import com.ralratra.chat.utils.Constant;
import com.ralratra.chat.utils.EIMMsgStatus;
import com.ralratra.chat.utils.EIMSPData;
import com.ralratra.chat.utils.LogUtil;
import com.ralratra.chat.utils.NetUtil;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.aaid.HmsInstanceId;
import com.tencent.imsdk.TIMCallBack;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ServiceConnection so that the single instance can itself be handed to bindService and
 * unbindService and receive the connect and disconnect callbacks.
 */
public class EIMManager implements ServiceConnection {

    /**
     * The one shared instance; the private constructor keeps others from being made, so bind and
     * unBind always refer to this same connection object.
     */
    public static EIMManager INST = new EIMManager();
    /**
     * The service is named by class string and targeted with setClassName on the app's own package
     * name.
     */
    private static final String SERVICE_CLASS = "com.ralratra.chat.EIMService";
    /**
     * Set only by setEIMConfig and also written to preferences; it is passed to every login
     * variant and to the Huawei token report.
     */
    public static String appId;
    /**
     * Null until the first onServiceConnected. Methods that check it either return quietly, report
     * code 50005, or wait one second before trying once more.
     */
    private IChatService mChatService;
    private OnImLoginListener loginListener;
    /**
     * Defaults to the system app icon and is replaced only by a non-zero icon from the config; it
     * is volatile because showNotifictionIcon may read it on a thread other than the one that set
     * it.
     */
    private volatile int icon = android.R.drawable.sym_def_app_icon;
    /**
     * Kept so that after each successful login it can be pushed to the service again.
     */
    private EIMConfig eimConfig;

    private EIMManager() {

    }


    /**
     * Binds with BIND_AUTO_CREATE and also starts the service, so it is a started service as well
     * as a bound one; from Android O the start has to be a foreground start, which obliges the
     * service to call startForeground soon after.
     */
    protected void bind(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), SERVICE_CLASS);
        context.bindService(intent, INST, Context.BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

        LogUtil.e("eim bindService......................");
    }

    /**
     * Unbinds the INST connection through EIMInit.context; Android throws IllegalArgumentException
     * when unbindService is given a connection that is not bound.
     */
    public void unBind() {
        EIMInit.context.unbindService(INST);
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        LogUtil.i("onServiceConnected====================");

        // The listener is registered again on every connection, so after a rebind the new service
        // instance also reports login events to this class.
        mChatService = IChatService.Stub.asInterface(service);
        EIMManager.this.registerLoginListener();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // Rebinds with EIMInit.context, so a later onServiceConnected supplies a fresh proxy and
        // registers the listener again.
        this.bind(EIMInit.context);
        LogUtil.i("onServiceDisconnected====================" + className.getClassName());

    }

    /**
     * Holds a single app listener; a later call replaces the earlier one, and events that arrive
     * while it is null are dropped.
     */
    public void registerLoginListener(OnImLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Wraps the app listener in an ILoginListener stub for the service. Each callback reads the
     * loginListener field when the event arrives, so swapping the listener later takes effect
     * without registering again. AIDL stub calls arrive on binder threads, not the main thread.
     */
    public void registerLoginListener() {
        try {
            mChatService.registerLoginLinsener(new ILoginListener.Stub() {
                @Override
                public void onGetTokenSuccess(int code, String token) throws RemoteException {
                    if (loginListener != null)
                        loginListener.onGetTokenSuccess(code, token);
                }

                @Override
                public boolean onFailure(int code, String description) throws RemoteException {
                    if (loginListener != null)
                        loginListener.onFailure(code, description);
                    // The service is told false whatever the app listener does with the failure.
                    return false;
                }

                @Override
                public void onLoginSuccess() throws RemoteException {
                    // Order on success: send the config to the service, start push registration
                    // for the matching vendor, then notify the app. The vendor branches exclude
                    // each other and are tested in the order Xiaomi, Huawei, Oppo, Vivo, and each
                    // branch requires the main process.
                    try {
                        if (eimConfig != null)
                            mChatService.setEIMConfig(eimConfig);
                        // Xiaomi push needs the Xiaomi device check, the main process and the
                        // XiaoMiPush switch; the app id and key come from shared preferences.
                        if (EIMInit.isXiaomiPhone() && EIMInit.isMainProcess() && EIMInit.XiaoMiPush) {
                            String Mi_APPID = SharedPrefenceUtil.getString("Mi_APPID");
                            String Mi_APPKEY = SharedPrefenceUtil.getString("Mi_APPKEY");
                            if (TextUtils.isEmpty(Mi_APPID) && TextUtils.isEmpty(Mi_APPKEY)) {
                                return;
                            }
                            MiPushClient.registerPush(EIMInit.context, Mi_APPID, Mi_APPKEY);
                        } else if (EIMInit.isMainProcess() && EIMInit.HuaWeiPush) {
                            Log.e("tx_appid", "huawei key:" + Constant.HUAWEI_KEY);

                            // HMS getToken is a synchronous call; here it runs on the binder
                            // thread that delivered this callback.
                            String token = HmsInstanceId.getInstance(EIMInit.context).getToken(Constant.HUAWEI_KEY,
                                    "HCM");
                            Log.e("huaweipush", "huawei token:" + token);
                            // A token is passed on only when it is non-empty: to the SZB SDK when
                            // that SDK is enabled, and to the backend through reportDeviceToken.
                            if (!TextUtils.isEmpty(token)) {

                                Log.e("tx_appid", "huawei setOffLine tx id1:" + Constant.HUAWEI_TX_APPID);
                                if (Constant.IS_USE_SZB_SDK) {
                                    SZBImInit.setOfflinePushToken(Constant.HUAWEI_TX_APPID, token, new TIMCallBack() {
                                        @Override
                                        public void onError(int code, String desc) {
                                            Log.e("mipush", "huawei: error:code:" + code + "msg:" + desc);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            Log.e("mipush", "huawei push token onsuccess");
                                        }
                                    });
                                }

                                // Sends the Huawei token together with the static appId; success
                                // and failure are only logged.
                                HttpRequestManager.reportDeviceToken(appId, token, new ResponseCallback() {

                                    @Override
                                    public void onSuccess(int code, String msg) {
                                        LogUtil.i("HuaWeiPush reportDeviceToken :success");
                                    }

                                    @Override
                                    public boolean onFailure(int code, String msg) {
                                        LogUtil.i("HuaWeiPush reportDeviceToken :Failure");
                                        return false;
                                    }
                                });
                            }

                        } else if (EIMInit.isMainProcess() && EIMInit.isOppoPush()) {
                            // Oppo push also needs the OppoPush switch, a non-empty key and
                            // secret, and HeytapPushManager support on the device.
                            if (EIMInit.OppoPush) {
                                if (!TextUtils.isEmpty(Constant.OPPO_KEY) && !TextUtils.isEmpty(Constant.OPPO_SECRET)) {
                                    if (HeytapPushManager.isSupportPush()) {
                                        OPPORegisterManager.getInstance().registOppoPush(EIMInit.context,
                                                Constant.OPPO_KEY,
                                                Constant.OPPO_SECRET);
                                    }
                                }
                            }
                        } else if (EIMInit.isMainProcess() && EIMInit.isVivoPhone(EIMInit.context)) {

                            // Vivo push has no separate switch; on state 0 the registration id is
                            // fetched and only logged.
                            PushClient.getInstance(EIMInit.context).turnOnPush(new IPushActionListener() {

                                @Override
                                public void onStateChanged(int state) {
                                    // 判断返回值，并且获取设备的regId，正常返回0，异常返回错误码。
                                    LogUtil.i("Vivo push state:" + String.valueOf(loginListener));
                                    if (state == 0) {
                                        String regId = PushClient.getInstance(EIMInit.context).getRegId();
                                        LogUtil.i("vivo regid:" + regId);
                                    }
                                }
                            });
                        }

                        // The app is notified last, after push registration has been started.
                        if (loginListener != null) {
                            loginListener.onLoginSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onKickListener() throws RemoteException {
                    // A kick from the service is passed on to the app listener only if one is
                    // registered.
                    if (loginListener != null) {
                        loginListener.onKickListener();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Deprecated
    public void eventStatistics(String method, String event) {
        // Before the service connects this does nothing.
        if (mChatService != null) {
            try {
                mChatService.eventStatistics(method, event);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the push acknowledgement JSON to the service; any exception, including one raised
     * while no proxy exists yet, is only printed.
     */
    public void receivePushAck(String json) {
        try {
            mChatService.receivePushAck(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain HTTP call that works without the service connection.
     */
    public void delMsg(String def, ResponseCallback back) {
        HttpRequestManager.delMsg(def, back);
    }

    public int getIcon() {
        return icon;
    }

    /**
     * With a null listener the result can only be seen through the status that MessageObserver
     * records.
     */
    public void send(MessageEntity message) {
        send(message, null);
    }

    /**
     * The raw payload goes straight to the service. There are no init, network or status checks,
     * and no MessageObserver update. Before the service has connected the send fails with 50005.
     */
    public void send(final byte[] message, final OnSendListener listener) {
        // Fails at once instead of waiting for the connection as the login methods do.
        if (mChatService == null) {
            if (listener != null)
                listener.failed(50005, "send failed");
            return;
        }
        try {
            // The stub's callbacks arrive on binder threads, so the listener is called there.
            mChatService.sendAny(message, new ISendListener.Stub() {
                @Override
                public void success(String def) throws RemoteException {
                    if (listener != null) {
                        listener.success(def);
                    }
                }

                @Override
                public void failed(int code, String def) throws RemoteException {
                    if (listener != null) {
                        listener.failed(code, def);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks run in order: initialisation, then network. Routing example: bodyType "img" with body
     * "/sdcard/a.jpg" is uploaded through sendImgOrVoice; the same type with body "http..." counts
     * as already uploaded and goes to sendText; any other bodyType such as "text" goes to
     * sendText. An img or voice message with an empty body is neither sent nor reported.
     */
    public void send(final MessageEntity messageEntity, final OnSendListener listener) {
        // Not initialised: code 10010 is reported and the message status is left unchanged.
        if (!EIMInit.INIT_FLAG) {
            if (listener != null)
                listener.failed(10010, "EIM not init");
            return;
        }
        if (!NetUtil.isNetworkConnected(EIMInit.context)) {
            // Without a network the message is marked sendFail before the listener hears code
            // 10011.
            MessageObserver.getInstance().updateMessageStatus(messageEntity.msgId, EIMMsgStatus.sendFail);
            if (listener != null)
                listener.failed(10011, "network is unConnected!");
            return;
        }
        if ("img".equals(messageEntity.bodyType) || "voice".equals(messageEntity.bodyType)) {
            if (!TextUtils.isEmpty(messageEntity.body)) {
                if (messageEntity.body.startsWith("http")) {
                    sendText(messageEntity, listener);
                } else {
                    sendImgOrVoice(messageEntity, listener);
                }
            }
        } else {
            sendText(messageEntity, listener);
        }
    }

    /**
     * Runs the binder call on a new thread so the caller is not held while the service sends.
     * Success marks the message Read and failure marks it sendFail, in both cases before the
     * listener is told.
     */
    private void sendText(final MessageEntity messageEntity, final OnSendListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mChatService.send(messageEntity, new ISendListener.Stub() {
                        @Override
                        public void success(String def) throws RemoteException {
                            MessageObserver.getInstance().updateMessageStatus(messageEntity.msgId, EIMMsgStatus.Read);
                            if (listener != null) {
                                listener.success(def);
                            }

                        }

                        @Override
                        public void failed(int code, String def) throws RemoteException {
                            MessageObserver.getInstance().updateMessageStatus(messageEntity.msgId,
                                    EIMMsgStatus.sendFail);
                            if (listener != null) {
                                listener.failed(code, def);
                            }

                        }
                    });
                } catch (Exception e) {
                    // Any exception, including a null proxy before the service has connected, ends
                    // as sendFail with code 50005.
                    e.printStackTrace();
                    MessageObserver.getInstance().updateMessageStatus(messageEntity.msgId, EIMMsgStatus.sendFail);
                    if (listener != null)
                        listener.failed(50005, "send failed");
                }
            }
        }).start();

    }

    /**
     * Uploads the local file whose path is in body, then sends the entity with the returned URL in
     * place of the path. Failures in the upload, in parsing the reply, or from a reply without
     * msg.furl all end as sendFail with code 50005 and "upload img failed", for voice as well as
     * images.
     */
    private void sendImgOrVoice(final MessageEntity messageEntity, final OnSendListener listener) {
        HttpRequestManager.upLoadFile(messageEntity.body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                LogUtil.e("upLoadFile:" + e.toString());
                MessageObserver.getInstance().updateMessageStatus(messageEntity.msgId, EIMMsgStatus.sendFail);
                if (listener != null)
                    listener.failed(50005, "upload img failed");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An OkHttp response body can be read only once, so the whole reply is read into a
                // string here.
                String string = response.body().string();
                LogUtil.e("upLoadFile:" + string);
                if (TextUtils.isEmpty(string)) {
                    // An empty reply returns without changing the status or calling the listener.
                    return;
                }
                // drop any text before the JSON payload
                if (string.contains("{\"")) {
                    // Example: the reply x{"msg":{...}} gives index 1, and the substring from
                    // there is valid JSON for the parser below.
                    int index = string.indexOf("{\"");
                    string = string.substring(index);
                }
                if (TextUtils.isEmpty(string)) {
                    return;
                }

                try {
                    JSONObject objectJson = new JSONObject(string);
                    // Expected shape: an object with a msg object that holds furl.
                    if (!objectJson.isNull("msg")) {
                        JSONObject msgJson = objectJson.optJSONObject("msg");
                        if (msgJson != null) {
                            if (!msgJson.isNull("fname")) {
                                // The file name is read but not used afterwards.
                                String fname = msgJson.optString("fname");
                            }
                            // The message is sent only when msg.furl is present. Otherwise the
                            // send is reported as failed.
                            if (!msgJson.isNull("furl")) {
                                String furl = msgJson.optString("furl");
                                // Voice bodies become JSON such as {"mp3":"a.mp3"}, while image
                                // bodies become the bare URL. The entity itself is changed, so an
                                // image resent later starts with "http" and skips the upload in
                                // send.
                                if (messageEntity.bodyType.equals("voice")) {
                                    JSONObject body = new JSONObject();
                                    body.put("mp3", furl);
                                    furl = body.toString();
                                    messageEntity.body = furl;
                                } else {
                                    messageEntity.body = furl;
                                }

                                // Called on OkHttp's callback thread; the status and listener
                                // handling matches sendText.
                                mChatService.send(messageEntity, new ISendListener.Stub() {
                                    @Override
                                    public void success(String def) throws RemoteException {
                                        MessageObserver.getInstance().updateMessageStatus(messageEntity.msgId,
                                                EIMMsgStatus.Read);
                                        if (listener != null) {
                                            listener.success(def);
                                        }

                                    }

                                    @Override
                                    public void failed(int code, String def) throws RemoteException {
                                        MessageObserver.getInstance().updateMessageStatus(messageEntity.msgId,
                                                EIMMsgStatus.sendFail);
                                        if (listener != null) {
                                            listener.failed(code, def);
                                        }

                                    }
                                });
                                // Returning here keeps the successful path away from the throw
                                // below.
                                return;
                            }
                        }
                    }
                    // Turning a missing msg or furl into an exception sends it through the single
                    // catch below, which also handles malformed JSON and remote errors.
                    throw new JSONException("no msg.furl in upload reply");
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageObserver.getInstance().updateMessageStatus(messageEntity.msgId, EIMMsgStatus.sendFail);
                    if (listener != null)
                        listener.failed(50005, "upload img failed");
                }
            }
        });
    }

    /**
     * A null config is ignored. appId is both kept in memory for the login calls and written to
     * preferences under "appId". A notify icon of 0 leaves the current icon unchanged.
     */
    protected void setEIMConfig(EIMConfig config) {
        if (config == null) {
            return;
        }
        appId = config.getAppId();
        this.eimConfig = config;
        SharedPrefenceUtil.putString("appId", appId);
        if (config.getNotifyIcon() != 0)
            icon = config.getNotifyIcon();

    }

    /**
     * Turns Vivo push off first on Vivo devices and then asks the service to disconnect; before
     * the service connects this does nothing.
     */
    public void disconnect() {
        if (mChatService == null) {
            return;
        }
        try {
            if (EIMInit.isVivoPhone(EIMInit.context)) {
                PushClient.getInstance(EIMInit.context).turnOffPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        Log.e("eim", "status vivo push offpush " + state);
                    }
                });
            }
            mChatService.desconnect();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing init, imId or appId are reported by throwing NullPointerException. If the service is
     * not yet connected the login is posted once, 1000 ms later, on the calling thread's Looper,
     * so the caller needs a Looper; if the proxy is still null then, the login is dropped without
     * notice.
     */
    public void login(EIMLoginRequestEntity entity) {
        if (!EIMInit.INIT_FLAG) {
            throw new NullPointerException("EIM not init");
        }
        if (TextUtils.isEmpty(entity.imId) || TextUtils.isEmpty(appId)) {
            throw new NullPointerException("is not has imId or appId");
        }
        if (mChatService == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mChatService == null) {
                            return;
                        }
                        mChatService.baseLogin(entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1 * 1000);

        } else {
            try {
                mChatService.baseLogin(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same one-second deferral as above, but appId is not checked here and is passed as it stands.
     */
    public void login(final String imId) {
        if (!EIMInit.INIT_FLAG) {
            throw new NullPointerException("EIM not init");
        }
        if (mChatService == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mChatService == null) {
                            return;
                        }
                        mChatService.login(imId, appId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1 * 1000);

        } else {
            try {
                mChatService.login(imId, appId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Guest login with the same deferral pattern; the service gets guestId and the current appId.
     */
    public void anonymousLogin(final String guestId) {
        if (!EIMInit.INIT_FLAG) {
            throw new NullPointerException("EIM not init");
        }
        if (mChatService == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mChatService == null) {
                            return;
                        }
                        mChatService.anonymousLogin(guestId, appId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1 * 1000);
        } else {
            try {
                mChatService.anonymousLogin(guestId, appId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Passes the previous user name to the service's newLogin, with the same deferral pattern.
     */
    public void login(final String imId, final String oldUserName) {
        if (!EIMInit.INIT_FLAG) {
            throw new NullPointerException("EIM not init");
        }
        if (mChatService == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mChatService == null) {
                            return;
                        }
                        mChatService.newLogin(imId, appId, oldUserName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1 * 1000);

        } else {
            try {
                mChatService.newLogin(imId, appId, oldUserName);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads the flag saved under "loginStatus" rather than asking the service, so it answers even
     * before binding; any exception gives false.
     */
    public boolean getLoginState() {
        try {
            return SharedPrefenceUtil.getBoolean("loginStatus");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Deprecated
    public void reconnect() {
        // Before the service connects this does nothing.
        if (mChatService == null) {
            return;
        }
        try {
            mChatService.reConnect();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Before the service connects the foreground state is not passed on.
     */
    public void setForeground(boolean isForeground) {
        if (mChatService == null) {
            return;
        }
        if (mChatService != null) {
            try {
                mChatService.setForeground(isForeground);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends the stored uid with the relation version and sequence numbers; nothing is returned
     * here, and the reply is handled inside HttpRequestManager.
     */
    public void getRelationList() {
        HttpRequestManager.getRelation(EIMSPData.getUid(), EIMSPData.getRelationVersion(), EIMSPData.getRelationSEQ());
    }

    public void delRelation(String relationId) {
        // This variant passes a null callback.
        HttpRequestManager.delRelation(relationId, EIMSPData.getUid(), null);
    }

    public void delRelation(String relationId, ResponseCallback back) {
        HttpRequestManager.delRelation(relationId, EIMSPData.getUid(), back);
    }

    public void getHistoryMsg(String getImUid, String converseUid, String createDate, EIMProtobuf.ChatType chatType,
            String whereData,
            int pageSize, OnResponseListener callback) {

        // The chat type reaches the HTTP layer as its protobuf enum number.
        HttpRequestManager.getHistoryMsg(getImUid, converseUid, createDate, chatType.getNumber(), whereData, pageSize,
                callback);

    }

    public void getHistoryMsg(String creatTime, String targetId, EIMProtobuf.ChatType chatType, String key,
            OnResponseListener<List<MessageEntity>> callback) {

        // Uses the current uid and a page size of 10.
        getHistoryMsg(EIMSPData.getUid(), targetId, creatTime, chatType, key, 10, callback);

    }

    public void getHistoryMsg(String creatTime, EIMProtobuf.ChatType chatType, String key,
            OnResponseListener<List<MessageEntity>> callback) {
        // Same as above but with no conversation partner, passing null for converseUid.
        getHistoryMsg(EIMSPData.getUid(), null, creatTime, chatType, key, 10, callback);
    }

    /**
     * This and the calls below are thin HTTP wrappers that do not need the service connection.
     */
    public void enableReceivePush(int status, ResponseCallback back) {
        HttpRequestManager.enableReceivePush(status, back);
    }

    public void setReceivePushAcceptTime(String beginHour, String beginMinute, String endHour, String endMinute,
            ResponseCallback back) {
        HttpRequestManager.setReceivePushAcceptTime(beginHour, beginMinute, endHour, endMinute, back);
    }

    public void bindClerk(String clerkId, ResponseCallback back) {
        HttpRequestManager.bindClerk(clerkId, back);
    }

    public void getTotalUnReadNum() {
        // Returns nothing; the total is worked out and delivered through MessageObserver.
        MessageObserver.getInstance().sumNum();
    }

    public void sendHouseCard(HouseCardEntity info, ResponseCallback back) {
        HttpRequestManager.sendHouseCard(info, back);
    }

    public void sendBuildCard(BuildCardEntity info, ResponseCallback back) {
        HttpRequestManager.sendBuildCard(info, back);
    }

    public void getBuildList(String userid, ResponseCallback back) {
        HttpRequestManager.getBuildList(userid, back);
    }

    /**
     * Posts a notification that, when tapped, broadcasts the push entity to EIMBroadcastReceiver.
     * Any failure is printed and no notification is shown.
     */
    public void showNotifictionIcon(Context context, PushMessageEntity entity) {

        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder Builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "130";

                String channelName = "eim";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // The channel is created on every call; creating a channel whose id already exists
                // does not change its importance.
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

                channel.getAudioAttributes();
                channel.canBypassDnd();
                channel.canShowBadge(); // 桌面Launcher消息角标
                // VISIBILITY_SECRET keeps these notifications off the lock screen.
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                manager.createNotificationChannel(channel);
                Builder = new NotificationCompat.Builder(context, channelId);
                Builder.setChannelId(channelId);
            } else {
                Builder = new NotificationCompat.Builder(context);
            }
            Builder.setAutoCancel(true);
            // The icon from setEIMConfig, or the system default if none was set.
            Builder.setSmallIcon(icon);
            Builder.setColor(Color.WHITE);
            Builder.setContentTitle(entity.title);
            Builder.setContentText(entity.content);
            Intent intent = new Intent(context, EIMBroadcastReceiver.class);
            intent.setAction("com.ralratra.chat.ACTION_RECEIVE_NOTIFY_MSG");
            // putExtra with an object requires PushMessageEntity to be Serializable or Parcelable.
            intent.putExtra("data", entity);
            intent.addFlags(0x01000000);
            // The current time cast to int serves as the request code, so each notification gets
            // its own PendingIntent; FLAG_CANCEL_CURRENT replaces any earlier one that shares the
            // code.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            Builder.setContentIntent(pendingIntent);
            // The time is read again as the notification id, so notifications posted in different
            // milliseconds stack rather than replace one another.
            manager.notify((int) System.currentTimeMillis(), Builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
