/*
 * Keeps one socket session to a chat server: it logs in over HTTP to obtain a token, opens a Netty
 * TCP connection, sends that token as a login frame, and then turns incoming protobuf frames into
 * entities that it sends out as ordered broadcasts guarded by a permission. The login methods
 * reuse cached credentials from SharedPrefenceUtil when the stored token, user name and version
 * string still match; otherwise they drop the socket and fetch new ones. Connect attempts run one
 * at a time on a single-thread executor, and `reconnect` retries with a wait that grows after each
 * failure. The `kick` flag, the `channel` reference and the persisted preference keys are shared
 * state that later calls depend on: after a kick, sends fail and reconnects stop.
 */
package com.ralratra.chat;

import android.content.ContentValues;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ralratra.chat.bean.EIMLoginRequestEntity;
import com.ralratra.chat.bean.MessageEntity;
import com.ralratra.chat.bean.OrderEntity;
import com.ralratra.chat.bean.PushMessageEntity;
import com.ralratra.chat.bean.ReadStateEntity;
import com.ralratra.chat.business.OnImLoginListener;
import com.ralratra.chat.business.OnReceiveListener;
import com.ralratra.chat.business.OnServerConnectListener;
import com.ralratra.chat.http.HttpRequestManager;
import com.ralratra.chat.http.ResponseCallback;
import com.ralratra.chat.prefercene.SharedPrefenceUtil;
import com.ralratra.chat.protobuf.EIMProtobufUtils;
import com.ralratra.chat.utils.Constant;
import com.ralratra.chat.utils.EIMSPData;
import com.ralratra.chat.utils.IMDeviceInfo;
import com.ralratra.chat.utils.LogUtil;
import com.ralratra.chat.utils.NetUtil;
import com.ralratra.chat.utils.StringUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

class EIMClient {
    /**
     * Created eagerly, so `getInstance` returns the same object from any thread without locking.
     */
    private static EIMClient instance = new EIMClient();
    private Bootstrap bootstrap;
    private EventLoopGroup group;
    private volatile boolean isConnect = false;
    /**
     * Upper limit of reconnect attempts; it stays at `Integer.MAX_VALUE` unless `setEIMConfig`
     * supplies a non-zero count, which makes retries effectively unlimited.
     */
    private volatile int reconnectNum = Integer.MAX_VALUE;
    /**
     * Amount, in milliseconds, that each reconnect attempt adds to the wait before it tries again.
     */
    private volatile long reconnectIntervalTime = 5000;
    /**
     * Countdown of the attempts still allowed. `reconnect` decrements it, and it is reset to
     * `reconnectNum` after every successful connect.
     */
    private volatile int realReconnectNum = Integer.MAX_VALUE;
    /**
     * Running wait used by `reconnect`. It grows by `reconnectIntervalTime` with each attempt and
     * goes back to 0 on a successful connect.
     */
    private volatile long realReconnectIntervalTime;
    /**
     * Set when the server sends a kick presence. While it is true, `send` and `sendAny` refuse to
     * write, and `reconnect` and `channelInactive` do not start a new connection.
     */
    private volatile boolean kick = false;
    private boolean isForeground = true;
    /**
     * Static login flag, updated together with the persisted "loginStatus" preference whenever a
     * login ack arrives, a kick is received or the channel goes inactive.
     */
    private static boolean state;
    private OnReceiveListener receiveListener;
    private Channel channel;
    /**
     * One worker thread with an unbounded queue, so queued connect and reconnect tasks run
     * strictly one after another in submission order. An idle worker stops after 5 seconds and is
     * created again on the next task.
     */
    private ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private OnImLoginListener imLoginListener;
    /**
     * Set to true once a token is obtained, either from HTTP or from the cache, and to false when
     * the HTTP login fails. It is not tied to whether the socket is up.
     */
    public static boolean isLogin = false;
    private OnServerConnectListener onServerConnectListener;

    public static EIMClient getInstance() {
        return instance;
    }

    private EIMClient() {
    }

    public void setEIMLoginListener(OnImLoginListener imLoginListener) {
        this.imLoginListener = imLoginListener;
    }

    //App是否在前台运行
    public void setForeground(boolean foreground) {
        isForeground = foreground;
        LogUtil.i("eim isForeground :" + isForeground);
    }

    /**
     * A value of 0 in the config means "keep the current value". For example, a config with
     * interval 0 and count 3 leaves the 5000 ms step unchanged and limits reconnects to 3.
     */
    protected void setEIMConfig(EIMConfig eimConfig) {
        if (eimConfig == null) {
            return;
        }

        if (eimConfig.getReconnectIntervalTime() != 0) {
            reconnectIntervalTime = eimConfig.getReconnectIntervalTime();
        }

        if (eimConfig.getReconnectNum() != 0) {
            // The countdown is set as well, so the new limit applies at once and not only after
            // the next successful connect.
            reconnectNum = eimConfig.getReconnectNum();
            realReconnectNum = eimConfig.getReconnectNum();
        }
        LogUtil.i("reconnectNum:" + reconnectNum);
    }

    protected void baseLogin(final EIMLoginRequestEntity bean) {
        // An empty or null imId makes the method throw before any preference or network work is
        // done.
        if (TextUtils.isEmpty(bean.imId)) {
            throw new NullPointerException("ImId is null!");
        }

        final String loginToken = SharedPrefenceUtil.getString("token");
        String userName = SharedPrefenceUtil.getString("userName");
        String versionCode = SharedPrefenceUtil.getString("versionCode");
        // The cached session is reused only if all three hold: a token is stored, the stored user
        // name equals this imId, and the stored version string is exactly "3.0.0". Any mismatch,
        // such as logging in as a different user, goes through the HTTP path.
        if (TextUtils.isEmpty(loginToken) || !bean.imId.equals(userName) || !"3.0.0".equals(versionCode)) {
            // The old socket is torn down and the persisted kick flag is cleared before a new
            // token is requested, so the new session does not start from the old connection or
            // kick state.
            disconnectChannel();
            SharedPrefenceUtil.putBoolean("kick", false);
            SharedPrefenceUtil.putString("versionCode", "3.0.0");
            LogUtil.e("versionCode:3.0.0");

            // The HTTP result is handled on the callback's thread. A successful reply stores the
            // session fields and then calls `connect` directly on that thread, which waits for the
            // connect to finish.
            HttpRequestManager.baseLogin(bean, new ResponseCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    LogUtil.i("imLogin:" + code);
                    isLogin = true;
                    // If the reply body is empty, `isLogin` is still true, but nothing is stored,
                    // no listener is told and no connection is attempted.
                    if (!StringUtils.isNullOrEmpty(msg)) {
                        try {
                            // A body that is not valid JSON throws here. The exception is only
                            // printed, so neither the listener nor `connect` is reached.
                            JSONObject jsonObject = new JSONObject(msg);
                            String clientToken = jsonObject.optString("clientToken", "");
                            String uid = jsonObject.optString("uid");
                            String regId = jsonObject.optString("regId");
                            String headImg = jsonObject.optString("headImg");
                            String nickName = jsonObject.optString("nickName");
                            // The values are written in one call. "token" is read by `start` and
                            // `sendToken`, and "userName" together with "appId" lets a later
                            // status-2 login ack log in again.
                            ContentValues contentValues = new ContentValues(1);
                            contentValues.put("token", clientToken);
                            contentValues.put("userName", bean.imId);
                            contentValues.put("appId", bean.appId);
                            contentValues.put("dataString", msg);
                            contentValues.put("UID", uid);
                            contentValues.put("eimRegId", regId);
                            contentValues.put("status", String.valueOf(code));
                            contentValues.put("headImg", headImg);
                            contentValues.put("nickName", nickName);
                            SharedPrefenceUtil.putString(contentValues);
                            if (imLoginListener != null) {
                                imLoginListener.onGetTokenSuccess(code, msg);
                            }
                            //初始化链接
                            EIMClient.this.connect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public boolean onFailure(int code, String msg) {
                    isLogin = false;
                    LogUtil.i("imLogin:" + code + "==msg:" + msg);
                    if (imLoginListener != null) {
                        imLoginListener.onFailure(code, msg);
                    }
                    // Returning false is part of the `ResponseCallback` contract; this client
                    // attaches no further meaning to it.
                    return false;
                }
            });
        } else {
            // Cached path: the listener receives the stored reply body and code 0 when a status
            // was stored, or -1 when none was, and then `start` reconnects the socket if it is not
            // already active.
            String dataString = SharedPrefenceUtil.getString("dataString");
            String status = SharedPrefenceUtil.getString("status");
            isLogin = true;
            if (imLoginListener != null) {
                imLoginListener.onGetTokenSuccess(TextUtils.isEmpty(status) ? -1 : 0, dataString);
            }
            start();
        }
    }

    //匿名登录
    protected void anonymousLogin(final String imId, final String appId) {
        // Follows the same cache check, HTTP login, store and connect flow as `baseLogin`. The
        // only difference is that the request goes through `HttpRequestManager.anonymousLogin`
        // with just imId and appId.
        if (TextUtils.isEmpty(imId)) {
            throw new NullPointerException("ImId is null!");
        }
        final String loginToken = SharedPrefenceUtil.getString("token");
        String userName = SharedPrefenceUtil.getString("userName");
        String versionCode = SharedPrefenceUtil.getString("versionCode");
        if (TextUtils.isEmpty(loginToken) || !imId.equals(userName) || !"3.0.0".equals(versionCode)) {

            disconnectChannel();
            SharedPrefenceUtil.putBoolean("kick", false);
            SharedPrefenceUtil.putString("versionCode", "3.0.0");
            LogUtil.e("versionCode:3.0.0");

            HttpRequestManager.anonymousLogin(imId, appId, new ResponseCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    LogUtil.i("imLogin:" + code);
                    isLogin = true;
                    if (!StringUtils.isNullOrEmpty(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            String clientToken = jsonObject.optString("clientToken", "");
                            String uid = jsonObject.optString("uid");
                            String regId = jsonObject.optString("regId");
                            String headImg = jsonObject.optString("headImg");
                            String nickName = jsonObject.optString("nickName");
                            ContentValues contentValues = new ContentValues(1);
                            contentValues.put("token", clientToken);
                            contentValues.put("userName", imId);
                            contentValues.put("appId", appId);
                            contentValues.put("dataString", msg);
                            contentValues.put("UID", uid);
                            contentValues.put("eimRegId", regId);
                            contentValues.put("status", String.valueOf(code));
                            contentValues.put("headImg", headImg);
                            contentValues.put("nickName", nickName);
                            SharedPrefenceUtil.putString(contentValues);
                            if (imLoginListener != null) {
                                imLoginListener.onGetTokenSuccess(code, msg);
                            }
                            //初始化链接
                            EIMClient.this.connect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public boolean onFailure(int code, String msg) {
                    isLogin = false;
                    LogUtil.i("imLogin:" + code + "==msg:" + msg);
                    if (imLoginListener != null) {
                        imLoginListener.onFailure(code, msg);
                    }
                    return false;
                }
            });
        } else {
            String dataString = SharedPrefenceUtil.getString("dataString");
            String status = SharedPrefenceUtil.getString("status");
            isLogin = true;
            if (imLoginListener != null) {
                imLoginListener.onGetTokenSuccess(TextUtils.isEmpty(status) ? -1 : 0, dataString);
            }
            start();
        }
    }

    /**
     * Same flow as `baseLogin`, with the phone number passed to `HttpRequestManager.login`. The
     * stored session keys and the cached-path behaviour are identical.
     */
    protected void newLogin(final String imId, final String appId, final String phone) {
        if (TextUtils.isEmpty(imId)) {
            throw new NullPointerException("ImId is null!");
        }
        final String loginToken = SharedPrefenceUtil.getString("token");
        String userName = SharedPrefenceUtil.getString("userName");
        String versionCode = SharedPrefenceUtil.getString("versionCode");
        if (TextUtils.isEmpty(loginToken) || !imId.equals(userName) || !"3.0.0".equals(versionCode)) {

            disconnectChannel();
            SharedPrefenceUtil.putBoolean("kick", false);
            SharedPrefenceUtil.putString("versionCode", "3.0.0");
            LogUtil.e("versionCode:3.0.0");

            HttpRequestManager.login(imId, appId, phone, new ResponseCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    LogUtil.i("imLogin:" + code);
                    isLogin = true;
                    if (!StringUtils.isNullOrEmpty(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            String clientToken = jsonObject.optString("clientToken", "");
                            String uid = jsonObject.optString("uid");
                            String regId = jsonObject.optString("regId");
                            String headImg = jsonObject.optString("headImg");
                            String nickName = jsonObject.optString("nickName");
                            ContentValues contentValues = new ContentValues(1);
                            contentValues.put("token", clientToken);
                            contentValues.put("userName", imId);
                            contentValues.put("appId", appId);
                            contentValues.put("dataString", msg);
                            contentValues.put("UID", uid);
                            contentValues.put("eimRegId", regId);
                            contentValues.put("status", String.valueOf(code));
                            contentValues.put("headImg", headImg);
                            contentValues.put("nickName", nickName);
                            SharedPrefenceUtil.putString(contentValues);
                            if (imLoginListener != null) {
                                imLoginListener.onGetTokenSuccess(code, msg);
                            }
                            //初始化链接
                            EIMClient.this.connect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public boolean onFailure(int code, String msg) {
                    isLogin = false;
                    LogUtil.i("imLogin:" + code + "==msg:" + msg);
                    if (imLoginListener != null) {
                        imLoginListener.onFailure(code, msg);
                    }
                    return false;
                }
            });
        } else {
            String dataString = SharedPrefenceUtil.getString("dataString");
            String status = SharedPrefenceUtil.getString("status");
            isLogin = true;
            if (imLoginListener != null) {
                imLoginListener.onGetTokenSuccess(TextUtils.isEmpty(status) ? -1 : 0, dataString);
            }
            start();
        }
    }


    /**
     * Same flow as the other login methods, with one extra rule: an imId of "-1" reports failure
     * code 10010, wipes all preferences through `SharedPrefenceUtil.clean()` and returns without
     * any network call.
     */
    protected void login(final String imId, final String appId) {
        if (TextUtils.isEmpty(imId)) {
            throw new NullPointerException("ImId is null!");
        }
        // "-1" is also the value that a status-2 login ack writes into the stored user name. Here,
        // though, the check is on the imId argument, not on that stored value.
        if ("-1".equals(imId)) {
            if (imLoginListener != null) {
                imLoginListener.onFailure(10010, "Token effect !");
            }
            SharedPrefenceUtil.clean();
            return;
        }
        final String loginToken = SharedPrefenceUtil.getString("token");
        String userName = SharedPrefenceUtil.getString("userName");
        String versionCode = SharedPrefenceUtil.getString("versionCode");
        if (TextUtils.isEmpty(loginToken) || !imId.equals(userName) || !"3.0.0".equals(versionCode)) {

            disconnectChannel();
            SharedPrefenceUtil.putBoolean("kick", false);
            SharedPrefenceUtil.putString("versionCode", "3.0.0");
            LogUtil.e("onReceiveRelation:3.0.0");

            HttpRequestManager.login(imId, appId, new ResponseCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    LogUtil.i("imLogin:" + code);
                    isLogin = true;
                    if (!StringUtils.isNullOrEmpty(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            String clientToken = jsonObject.optString("clientToken", "");
                            String uid = jsonObject.optString("uid");
                            String regId = jsonObject.optString("regId");
                            String headImg = jsonObject.optString("headImg");
                            String nickName = jsonObject.optString("nickName");
                            ContentValues contentValues = new ContentValues(1);
                            contentValues.put("token", clientToken);
                            contentValues.put("userName", imId);
                            contentValues.put("appId", appId);
                            contentValues.put("dataString", msg);
                            contentValues.put("UID", uid);
                            contentValues.put("eimRegId", regId);
                            contentValues.put("status", String.valueOf(code));
                            contentValues.put("headImg", headImg);
                            contentValues.put("nickName", nickName);
                            SharedPrefenceUtil.putString(contentValues);
                            if (imLoginListener != null) {
                                imLoginListener.onGetTokenSuccess(code, msg);
                            }
                            //初始化链接
                            EIMClient.this.connect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public boolean onFailure(int code, String msg) {
                    isLogin = false;
                    LogUtil.i("imLogin:" + code + "==msg:" + msg);
                    if (imLoginListener != null) {
                        imLoginListener.onFailure(code, msg);
                    }

                    return false;
                }
            });
        } else {
            String dataString = SharedPrefenceUtil.getString("dataString");
            String status = SharedPrefenceUtil.getString("status");
            isLogin = true;
            if (imLoginListener != null) {
                imLoginListener.onGetTokenSuccess(TextUtils.isEmpty(status) ? -1 : 0, dataString);
            }
            start();
        }
    }

    /**
     * Runs after a successful connect. It sends the stored token as the socket login frame, and
     * the server's answer comes back later as a `loginAck` handled in `channelRead0`.
     */
    private void sendToken() {
        String token = SharedPrefenceUtil.getString("token");
        LogUtil.e("send token");
        // With no token, the session cannot authenticate, so `disconnect` closes the socket,
        // unbinds the device and removes the stored credentials before failure 10011 is reported.
        if (StringUtils.isNullOrEmpty(token)) {
            disconnect();
            if (imLoginListener != null) {
                imLoginListener.onFailure(10011, "get Token is null or empty !");
            }
            return;
        }
        // If the channel is not active yet, a new connect is queued through `start` in place of
        // writing. Once that connect succeeds, `sendToken` runs again.
        if (!getConnectStatus()) {
            LogUtil.e("sendToken:  reconnect!!");
            start();
            return;
        }
        String deviceId = IMDeviceInfo.getUniqueID();
        LogUtil.i("deviceId:" + deviceId);
        if (channel != null) {
            // The write result is only logged. Success or failure of the login itself is reported
            // only when the `loginAck` is handled.
            channel.writeAndFlush(EIMProtobufUtils.setLogin(token, deviceId, 1, "android")).addListener(new GenericFutureListener<Future<? super Void>>() {
                @Override
                public void operationComplete(Future<? super Void> future) throws Exception {
                    LogUtil.e("sendToken:" + future.isSuccess());
                }
            });
        }
    }

    /**
     * Public entry point for bringing the socket up. It does nothing without a stored token or
     * when the channel is already active; otherwise it queues the connect on the single worker
     * thread.
     */
    public void start() {
        String token = SharedPrefenceUtil.getString("token");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (channel != null && channel.isActive()) {
            return;
        }
        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // When there is no network, the attempt is not made, and the listener gets code
                // 10000 with a localized message; nothing schedules a retry from this branch.
                if (NetUtil.isNetworkConnected(EIMInit.context)) {
                    EIMClient.this.connect();
                } else {
                    if (imLoginListener != null) {
                        imLoginListener.onFailure(10000, EIMInit.context.getString(R.string.network_anomaly));
                    }
                }
            }
        });
    }

    /**
     * Synchronized so that two callers, such as an HTTP callback and the executor, cannot build
     * the bootstrap or set `channel` at the same moment. The active-channel check inside the lock
     * makes a second call return early.
     */
    private synchronized void connect() {
        LogUtil.i("connect in thread:" + Thread.currentThread());
        if (channel != null && channel.isActive()) {
            return;
        }
        // The event loop group and bootstrap are built lazily. `disconnectChannel` shuts the group
        // down and sets both to null, so the next connect builds fresh ones.
        if (null == bootstrap) {
            group = new NioEventLoopGroup();
            bootstrap = new Bootstrap()
                    .group(group)
                    .option(ChannelOption.SO_KEEPALIVE, true)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 3000)
                    .channel(NioSocketChannel.class)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel socketChannel) throws Exception {
                            ChannelPipeline pipeline = socketChannel.pipeline();
                            // Netty's arguments are in seconds: no read for 70 s raises
                            // READER_IDLE, no write for 55 s raises WRITER_IDLE, and no traffic
                            // for 100 s raises ALL_IDLE. The inbound handler below closes the
                            // channel on READER_IDLE and sends a ping on WRITER_IDLE.
                            pipeline.addLast("idleStateHandler", new IdleStateHandler(70, 55, 100));
                            // Each inbound frame starts with a 2-byte length, and the decoder
                            // strips those 2 bytes. For example, bytes 00 05 followed by five
                            // payload bytes yield exactly those five bytes. A declared length
                            // above 1000000 is rejected as too long.
                            pipeline.addLast(new LengthFieldBasedFrameDecoder(1000000, 0, 2, 0, 2));
                            // Inbound handlers run in the order they were added, so every complete
                            // frame is parsed as an `EIMProtobuf.Msg` before
                            // `MSimpleChannelInboundHandler` sees it.
                            pipeline.addLast(new ProtobufDecoder(EIMProtobuf.Msg.getDefaultInstance()));
                            pipeline.addLast(new ByteArrayLengthEncoder());
                            pipeline.addLast(new MSimpleChannelInboundHandler());
                        }
                    });
        }

        try {
            // `sync()` blocks the calling thread until the connect finishes, for at most the 3000
            // ms connect timeout. When the connect fails, Netty's `sync()` rethrows the cause,
            // which sends control to the catch block.
            ChannelFuture channelFuture = bootstrap.connect(Constant.getSocketIp(), Constant.getSocketPort()).sync();
            if (channelFuture.isSuccess()) {
                isConnect = true;
                kick = false;
                // A successful connect restores the full retry budget and resets the growing wait.
                // For example, after three failed attempts of 5 s, 10 s and 15 s, the next outage
                // starts again at 5 s.
                realReconnectNum = reconnectNum;
                realReconnectIntervalTime = 0;
                channel = channelFuture.channel();
                if (null != onServerConnectListener) {
                    onServerConnectListener.onConnectSuccess();
                }
                // The token is sent only after `channel` has been set, because `sendToken` writes
                // through that field.
                sendToken();
                LogUtil.e("operationComplete: connected!");
            } else {
                if (imLoginListener != null) {
                    imLoginListener.onFailure(10012, "connect server failed !");
                }
                isConnect = false;
                LogUtil.e("operationComplete: failed!");
                reconnect();
            }
            LogUtil.i("connect ip and port:" + Constant.getSocketIp() + ":" + Constant.getSocketPort());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("connect: exception======================");
            if (imLoginListener != null) {
                imLoginListener.onFailure(10050, "---connect--- " + e.getMessage());
            }
            // The retry is queued on the single worker rather than run inline, so `connect`
            // releases its lock first. The sleep inside `reconnect` then delays any later queued
            // task as well.
            threadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    reconnect();
                }
            });
        }
    }


    /**
     * Handles the message types that `channelRead0` forwards: push messages, chat and relation
     * sync. Push and chat frames are acknowledged first, using the stored clientId from the login
     * ack, and are then sent out as ordered broadcasts that only holders of `Constant.permission`
     * receive.
     */
    private synchronized void processMsg(final ChannelHandlerContext ctx, EIMProtobuf.Msg protobufMessage) {
        EIMProtobuf.MsgType msgType = protobufMessage.getHeader().getType();
        EIMProtobuf.Header header = protobufMessage.getHeader();
        Intent intent = new Intent();
        switch (msgType) {
            case pushMsg:
                // The ack is sent before the entity is built, so the server sees the push as
                // delivered even if the later steps throw.
                ctx.channel().writeAndFlush(EIMProtobufUtils.setAck(header.getMsgId(), SharedPrefenceUtil.getString("clientId"), EIMProtobuf.AckType.pushAck));


                EIMProtobuf.PushMsg eimPushMsg = protobufMessage.getPushMsg();
                EIMProtobuf.Header eimHeader = protobufMessage.getHeader();
                PushMessageEntity pushMessageEntity = new PushMessageEntity();
                pushMessageEntity.fromId = StringUtils.trimSymbol(eimHeader.getFrom());
                pushMessageEntity.toId = StringUtils.trimSymbol(eimHeader.getTo());
                pushMessageEntity.msgId = eimHeader.getMsgId();
                pushMessageEntity.subtype = eimPushMsg.getSubtype();
                pushMessageEntity.passThrough = eimPushMsg.getPassThrough() + "";
                pushMessageEntity.alias = eimPushMsg.getAlias();
                pushMessageEntity.category = eimPushMsg.getCategory();
                pushMessageEntity.content = eimPushMsg.getContent();
                pushMessageEntity.description = eimPushMsg.getDescription();
                pushMessageEntity.title = eimPushMsg.getTitle();
                pushMessageEntity.topic = eimPushMsg.getTopic();
                pushMessageEntity.userAccount = eimPushMsg.getUserAccount();
                pushMessageEntity.notifyId = eimPushMsg.getNotifyId() + "";
                pushMessageEntity.ext = eimPushMsg.getExt();
                pushMessageEntity.regId = eimPushMsg.getRegId();
                pushMessageEntity.imId = eimPushMsg.getImId();
                pushMessageEntity.timeToLive = eimPushMsg.getTimeToLive() + "";
                pushMessageEntity.appId = eimPushMsg.getAppId();
                pushMessageEntity.createTime = eimPushMsg.getCreateTime();
                pushMessageEntity.bodyType = (eimPushMsg.getBodyType());
                pushMessageEntity.pushMsgType = eimPushMsg.getPushMsgType().getNumber();
                pushMessageEntity.notifyForeground = eimPushMsg.getNotifyForeground();

                intent.setAction("com.ralratra.chat.ACTION_RECEIVE_PUSH_MESSAGE");
                intent.putExtra("data", pushMessageEntity);
                // Setting the class loader lets receivers unpack the `PushMessageEntity` extra,
                // which is stored as a Parcelable or Serializable object.
                intent.setExtrasClassLoader(PushMessageEntity.class.getClassLoader());
                LogUtil.e("receive permission:" + Constant.permission);
                intent.addFlags(16777216);
                EIMInit.context.sendOrderedBroadcast(intent, Constant.permission);

                break;
            case chat:
                try {

                    // Chat handling sits in a try block, so an exception thrown while building or
                    // broadcasting is printed and the message is dropped after it was already
                    // acknowledged.
                    ctx.channel().writeAndFlush(EIMProtobufUtils.setAck(header.getMsgId(), SharedPrefenceUtil.getString("clientId"), EIMProtobuf.AckType.chatAck));
                    MessageEntity messageEntity = buildMessageEntity(protobufMessage.getChat(), header, msgType);
                    intent.setAction("com.ralratra.chat.ACTION_RECEIVE_MESSAGE");
                    intent.putExtra("data", messageEntity);
                    LogUtil.e("receive permission:" + Constant.permission);
                    intent.addFlags(16777216);
                    EIMInit.context.sendOrderedBroadcast(intent, Constant.permission);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // `channelRead0` handles these types itself and never passes them here, so these
            // branches do nothing.
            case msgSync:
                break;
            case presence:
                break;
            case msgReadState:
                break;
            case orderAction:
                break;
            case serviceRelationSync:
                // Relation sync is broadcast with no ack to the server. Only the message type,
                // sync type, ext and old sender fields are filled in.
                MessageEntity messages = new MessageEntity();
                EIMProtobuf.ServiceRelationSync serviceRelationSync = protobufMessage.getServiceRelationSync();
                EIMProtobuf.RelationSyncType relationSyncType = serviceRelationSync.getRelationSyncType();
                messages.msgType = msgType.getNumber();
                messages.relationSyncType = relationSyncType.getNumber();
                messages.ext = serviceRelationSync.getExt();
                messages.oldFrom = serviceRelationSync.getOldFrom();
                intent.setAction("com.ralratra.chat.ACTION_RECEIVE_MESSAGE");
                intent.putExtra("data", messages);
                intent.addFlags(16777216);
                EIMInit.context.sendOrderedBroadcast(intent, Constant.permission);
                break;
        }

    }

    /**
     * Copies header and chat fields into a `MessageEntity` and trims the sender and receiver ids
     * with `StringUtils.trimSymbol`. As a side effect, it records the chat's sequence number
     * through `EIMSPData`, which a later `msgSync` notify uses as the starting point.
     */
    private MessageEntity buildMessageEntity(EIMProtobuf.Chat eimChat, EIMProtobuf.Header eimHeader, EIMProtobuf.MsgType msgType) {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.fromId = StringUtils.trimSymbol(eimHeader.getFrom());
        messageEntity.toId = StringUtils.trimSymbol(eimHeader.getTo());
        messageEntity.msgId = eimHeader.getMsgId();
        messageEntity.msgType = msgType.getNumber();
        if (eimChat != null) {
            String body = eimChat.getBody();
            long seq = eimChat.getSeq();
            EIMSPData.setMessageSeq(seq);
            messageEntity.seq = ((seq));
            messageEntity.body = body;
            messageEntity.bodyType = eimChat.getBodyType();
            messageEntity.chatType = eimChat.getChatType().getNumber();
            messageEntity.ext = eimChat.getExt();
            messageEntity.createTime = (eimChat.getCreateTime());
            messageEntity.groups = eimChat.getGroup();
        }
        return messageEntity;
    }


    /**
     * Makes one retry step. While the channel is down and attempts remain, it spends one attempt,
     * sleeps on the calling thread for the grown wait, and then calls `start`, which queues a new
     * connect. Each failure of that connect calls back in here.
     */
    public void reconnect() {
        if (getConnectStatus()) {
            LogUtil.e("reconnect...but channel is not null or isActive");
            return;
        }

        // With the default 5000 ms step, successive attempts sleep 5000, 10000 and 15000 ms, and
        // so on, because the step is added to the running wait before each sleep. Once
        // `realReconnectNum` reaches 0, the method returns without retrying.
        if (realReconnectNum > 0 && !getConnectStatus()) {
            realReconnectNum--;
            try {
                Thread.sleep(realReconnectIntervalTime = realReconnectIntervalTime + reconnectIntervalTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The kick flag is checked again after the sleep, so a kick that arrives while waiting
            // still prevents the new connect.
            if (!kick) {
                start();
            }
            LogUtil.i("reconnect.........");
        }
    }

    /**
     * Sends an event frame only when the subject is non-empty and the channel is active; otherwise
     * the call is silently dropped. The success log runs only if the write has already completed
     * when `isSuccess` is checked right after the call.
     */
    public synchronized void eventStatistics(String eventName, String eventSubject) {
        if (!TextUtils.isEmpty(eventSubject)) {
            if (channel != null && channel.isActive()) {
                ChannelFuture channelFuture = channel.writeAndFlush(EIMProtobufUtils.setEventMsg(eventName, eventSubject));
                if (channelFuture.isSuccess()) {
                    LogUtil.i("eventStatistics:eventName:" + eventName + "eventSubject:" + eventSubject);
                }
            }
        }
    }

    /**
     * Acknowledges a push by its message id, using the same ack type that `processMsg` sends
     * automatically. Nothing is sent when the channel is not active.
     */
    public synchronized void receivePushAck(String msgId) {
        if (channel != null && channel.isActive()) {
            channel.writeAndFlush(EIMProtobufUtils.setAck(msgId, SharedPrefenceUtil.getString("clientId"), EIMProtobuf.AckType.pushAck));
        }
    }

    /**
     * Synchronized together with the other writers on this instance. The checks run in a fixed
     * order: kicked gives 10086, a null message or empty body gives 50004, and a channel that is
     * down or not writable gives 50005. Only after all three pass is a chat frame written.
     */
    public synchronized void send(final MessageEntity msg, final ISendListener onSendListener) throws RemoteException {
        if (kick) {
            if (onSendListener != null) {
                onSendListener.failed(10086, "user is kicked");
            }
            return;
        }

        LogUtil.e("------------------>>>>>>>>>>>>>>>>>>>>--------------------------");
        if (msg == null || TextUtils.isEmpty(msg.body)) {
            if (onSendListener != null) {
                onSendListener.failed(50004, "send: body is null");
            }
            LogUtil.e("send: body is null");
            return;
        } else {
            if (channel != null && channel.isActive() && channel.isWritable()) {
                // The listener is called later on the event loop thread when the write completes:
                // `success` receives the message's own msgId, and a failed write is reported as
                // 50000.
                ChannelFuture channelFuture = channel.writeAndFlush(EIMProtobufUtils.setChat(msg)).addListener(new GenericFutureListener<Future<? super Void>>() {
                    @Override
                    public void operationComplete(Future<? super Void> future) throws Exception {
                        if (future.isSuccess()) {
                            if (onSendListener != null) {
                                onSendListener.success(msg.msgId);
                            }
                            LogUtil.e("send msg successful !");

                        } else {
                            if (onSendListener != null) {
                                onSendListener.failed(50000, "channel send failed");
                            }
                            LogUtil.e("send msg failed !");
                        }

                    }
                });

            } else {
                if (onSendListener != null) {
                    onSendListener.failed(50005, "channel send failed");
                }
            }
        }
    }


    /**
     * Follows the same checks and error codes as `send`, but writes the caller's byte array
     * unchanged into the outbound pipeline. On success the listener receives a fixed text string
     * in place of a message id.
     */
    public void sendAny(final byte[] bytes, final ISendListener onSendListener) throws RemoteException {
        if (kick) {
            if (onSendListener != null) {
                onSendListener.failed(10086, "user is kicked");
            }
            return;
        }

        LogUtil.e("------------------>>>>>>>>>>>>>>>>>>>>--------------------------");
        if (bytes == null || bytes.length == 0) {
            if (onSendListener != null) {
                onSendListener.failed(50004, "send: body is null");
            }
            LogUtil.e("send: body is null");
            return;
        } else {
            if (channel != null && channel.isActive() && channel.isWritable()) {
                ChannelFuture channelFuture = channel.writeAndFlush(bytes).addListener(new GenericFutureListener<Future<? super Void>>() {
                    @Override
                    public void operationComplete(Future<? super Void> future) throws Exception {
                        if (future.isSuccess()) {
                            if (onSendListener != null) {
                                onSendListener.success("send msg successful !");
                            }
                            LogUtil.e("send msg successful !");

                        } else {
                            if (onSendListener != null) {
                                onSendListener.failed(50000, "channel send failed");
                            }
                            LogUtil.e("send msg failed !");
                        }

                    }
                });

            } else {
                if (onSendListener != null) {
                    onSendListener.failed(50005, "channel send failed");
                }
            }
        }
    }


    /**
     * Last handler in the pipeline. It receives every decoded `Msg`, handles login acks, sync,
     * presence, ping, orders and read state itself, and hands push, chat and relation sync to
     * `processMsg`. It also reacts to idle, inactive and exception events.
     */
    class MSimpleChannelInboundHandler extends SimpleChannelInboundHandler<EIMProtobuf.Msg> {
        /**
         * Runs on the Netty event loop thread. Message types that no case lists are logged and
         * then ignored.
         */
        @Override
        protected void channelRead0(ChannelHandlerContext channelHandlerContext, EIMProtobuf.Msg protobufMessage) throws Exception {
            LogUtil.e(protobufMessage.getHeader().getType() + " --<<<<<<<-- " + protobufMessage.toString());
            EIMProtobuf.MsgType msgType = protobufMessage.getHeader().getType();
            switch (msgType) {
                case loginAck:
                    EIMProtobuf.LoginAck loginAck = protobufMessage.getLoginAck();
                    // Status 2 means the token was rejected. If a user name and appId are stored,
                    // the stored user name is overwritten with "-1" first, so the cache check in
                    // `login` fails and a new token is fetched over HTTP. Only when either value
                    // is missing is failure 10010 reported.
                    if (loginAck.getStatus() == 2) {
                        state = false;
                        SharedPrefenceUtil.putBoolean("loginStatus", false);
                        String userName = SharedPrefenceUtil.getString("userName");
                        String appId = SharedPrefenceUtil.getString("appId");
                        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(appId)) {
                            SharedPrefenceUtil.putString("userName", "-1");
                            login(userName, appId);
                            return;
                        }
                        if (imLoginListener != null) {
                            imLoginListener.onFailure(10010, "Token failure !");
                        }
                    } else if (loginAck.getStatus() == 0) {
                        // Status 0 is a successful socket login. The clientId stored here is what
                        // every later ack sends, so acks sent before this point carry whatever
                        // value was stored earlier.
                        state = true;
                        SharedPrefenceUtil.putBoolean("loginStatus", true);
                        SharedPrefenceUtil.putString("clientId", loginAck.getClientId());
                        if (imLoginListener != null) {
                            imLoginListener.onLoginSuccess();
                        }
                    } else if (loginAck.getStatus() == 1) {
                        state = false;
                        SharedPrefenceUtil.putBoolean("loginStatus", false);
                        if (imLoginListener != null) {
                            imLoginListener.onFailure(10011, "get Token is null or empty !");
                        }
                    }
                    break;
                case msgSync:
                    MessageEntity msgSyncEntity = new MessageEntity();
                    EIMProtobuf.MsgSync msgSync = protobufMessage.getMsgSync();
                    EIMProtobuf.Header header = protobufMessage.getHeader();
                    EIMProtobuf.SyncType syncType = msgSync.getSyncType();
                    msgSyncEntity.msgType = (msgType.getNumber());
                    // On a notify, the client asks for the missing messages, starting from the
                    // last stored sequence number and using the server's version, and only then
                    // stores the server's sequence and version. The order matters: storing first
                    // would make the request start from the new value.
                    if (syncType == EIMProtobuf.SyncType.notify) {
                        String clientId = SharedPrefenceUtil.getString("clientId");
                        long seqVer = msgSync.getSeqVersion();
                        long msgSeq = EIMSPData.getMessageSeq();
                        String ms = StringUtils.generateMessagePrefix() + System.currentTimeMillis();
                        byte[] mds = EIMProtobufUtils.setMsgSyn(clientId, header.getFrom(), ms, EIMProtobuf.SyncType.get, msgSeq, seqVer);
                        // This write goes through the `channel` field rather than the handler
                        // context, so it relies on `connect` having already set the field.
                        channel.writeAndFlush(mds);
                        EIMSPData.setMessageSeq(msgSync.getSeq());
                        EIMSPData.setMessageVer(seqVer);
                    } else if (syncType == EIMProtobuf.SyncType.end) {
                        long msgSeq = msgSync.getSeq();
                        long seqVer = msgSync.getSeqVersion();
                        EIMSPData.setMessageSeq(msgSeq);
                        EIMSPData.setMessageVer(seqVer);
                    }

                    break;
                case presence:
                    EIMProtobuf.Header presenceHeader = protobufMessage.getHeader();
                    EIMProtobuf.Presence presence = protobufMessage.getPresence();

                    // Online, away and leave are broadcast with the raw header ids, unlike chat
                    // messages, whose ids are trimmed. Other presence types besides kick fall
                    // through without any action.
                    switch (presence.getPresenceType()) {
                        case online:
                        case away:
                        case leave:
                            MessageEntity presenceEntity = new MessageEntity();
                            presenceEntity.msgId = presenceHeader.getMsgId();
                            presenceEntity.fromId = presenceHeader.getFrom();
                            presenceEntity.toId = presenceHeader.getTo();
                            presenceEntity.presenceType = presence.getPresenceType().getNumber();
                            presenceEntity.msgType = presenceHeader.getType().getNumber();
                            Intent intent = new Intent();
                            intent.setAction("com.ralratra.chat.ACTION_RECEIVE_MESSAGE");
                            intent.putExtra("data", presenceEntity);
                            intent.addFlags(16777216);
                            EIMInit.context.sendOrderedBroadcast(intent, Constant.permission);
                            break;
                        case kick:
                            // `kick` is set before the channel is closed, so `channelInactive`,
                            // which fires on that close, sees the flag and does not reconnect.
                            // `disconnect` then removes the stored credentials, and the persisted
                            // kick flag stays true until the next HTTP login clears it.
                            EIMClient.state = false;
                            SharedPrefenceUtil.putBoolean("loginStatus", false);
                            kick = true;
                            if (imLoginListener != null) {
                                imLoginListener.onKickListener();
                            }
                            if (null != channel) {
                                channel.close();
                            }
                            LogUtil.e("kicked...." + SharedPrefenceUtil.getString("userName"));
                            disconnect();
                            SharedPrefenceUtil.putBoolean("kick", true);
                            break;
                    }

                    break;
                case ping:
                    // The server's ping is answered right away on the same channel. This is
                    // separate from the ping this client sends on WRITER_IDLE.
                    channelHandlerContext.channel().writeAndFlush(EIMProtobufUtils.setPong());
                    break;

                case pushMsg:
                case chat:
                case serviceRelationSync:
                    processMsg(channelHandlerContext, protobufMessage);
                    break;
                case orderAction:
                    // The ack is sent before the entity is built. An exception during building is
                    // printed and no broadcast is sent, but the ack has already gone out.
                    try {
                        EIMProtobuf.OrderAction orderAction = protobufMessage.getOrderAction();
                        EIMProtobuf.Header head = protobufMessage.getHeader();
                        String msgId = head.getMsgId();
                        channelHandlerContext.channel().writeAndFlush(EIMProtobufUtils.setAck(msgId, SharedPrefenceUtil.getString("clientId"), EIMProtobuf.AckType.orderActionAck));
                        EIMProtobuf.Order order = orderAction.getOrder();
                        OrderEntity box = new OrderEntity();
                        // The header msgId serves as both the entity id and the order id, and the
                        // user id comes from the "UID" stored at HTTP login.
                        box.setId(msgId);
                        box.setGroupUid(order.getGroup());
                        box.setCreateTime(order.getCreateTime());
                        box.setOrderExt(order.getOrderExt());
                        box.setFromId(StringUtils.trimSymbol(head.getFrom()));
                        box.setToId(StringUtils.trimSymbol(head.getTo()));
                        box.setOrderId(msgId);
                        box.setOrderKey(orderAction.getOrderKey());
                        box.setExt(orderAction.getExt());
                        box.setOrderType(order.getOrderType().name());
                        box.setOrderActionState(orderAction.getOrderActionState().getNumber());
                        box.setBody(order.getBody());
                        box.setBodyType(order.getBodyType());
                        box.setOrderAction(order.getOrderType().name());
                        box.setOfusr(SharedPrefenceUtil.getString("UID"));
                        box.setOrderActionState(orderAction.getOrderActionState().getNumber());
                        box.setOrderProcessResult(orderAction.getOrderProcessResult());
                        Intent intent = new Intent();
                        intent.setAction("com.ralratra.chat.ACTION_RECEIVE_ORDER_ACTION");
                        intent.putExtra("data", box);
                        intent.setExtrasClassLoader(OrderEntity.class.getClassLoader());
                        LogUtil.e("receive permission:" + Constant.permission);
                        intent.addFlags(16777216);
                        EIMInit.context.sendOrderedBroadcast(intent, Constant.permission);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case msgReadState:
                    ReadStateEntity entity = new ReadStateEntity();
                    EIMProtobuf.MsgReadState msgReadState = protobufMessage.getReadState();
                    entity.clientId = msgReadState.getClientId();
                    entity.imId = msgReadState.getImId();
                    entity.peerId = msgReadState.getPeerId();
                    entity.readStateType = msgReadState.getReadStateType().getNumber();
                    ArrayList<String> strings = new ArrayList<>();
                    // The repeated msgids field is copied index by index into an `ArrayList`, so
                    // the broadcast entity holds a plain list; with no ids the list is empty.
                    for (int i = 0; i < msgReadState.getMsgidsCount(); i++) {
                        strings.add(msgReadState.getMsgids(i));
                    }
                    entity.msgids = strings;
                    LogUtil.e("解析未读状态：" + entity.toString());
                    Intent intent = new Intent();
                    intent.setAction("com.ralratra.chat.ACTION_READ_STATE");
                    intent.putExtra("data", entity);
                    intent.addFlags(16777216);
                    EIMInit.context.sendOrderedBroadcast(intent, Constant.permission);
                    break;
            }

        }

        /**
         * `super` passes the event on down the pipeline first. A read idle of 70 s closes the
         * channel, which triggers `channelInactive` and a reconnect, and a write idle of 55 s
         * sends a ping to keep the connection alive.
         */
        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            super.userEventTriggered(ctx, evt);
            if (evt instanceof IdleStateEvent) {
                IdleStateEvent idleStateEvent = (IdleStateEvent) evt;

                if (idleStateEvent.state() == IdleState.READER_IDLE) {
                    ctx.channel().close();
                } else if (idleStateEvent.state() == IdleState.WRITER_IDLE) {
                    ctx.writeAndFlush(EIMProtobufUtils.setPing());
                }
            }
        }

        /**
         * Every loss of the connection clears the login state, both in memory and in the persisted
         * flag, and starts the retry loop unless the session was kicked. Because `reconnect`
         * sleeps, this waits on the event loop thread.
         */
        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            super.channelInactive(ctx);
            LogUtil.e("channelInactive：" + ctx.channel().id());
            state = false;
            SharedPrefenceUtil.putBoolean("loginStatus", false);
            isConnect = false;
            if (!kick) {
                reconnect();
            }

        }

        /**
         * Reports the error to the login listener as 10050 and closes the channel if it is still
         * active. The close then leads to `channelInactive` and the usual reconnect.
         */
        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            super.exceptionCaught(ctx, cause);
            LogUtil.d("---caught---" + ctx.channel().id());
            if (imLoginListener != null) {
                imLoginListener.onFailure(10050, "---caught--- " + cause.getMessage());
            }
            cause.printStackTrace();
            Channel channel = ctx.channel();
            if (channel != null && channel.isActive()) {
                ctx.close();
            }
        }
    }

    //设置Server连接监听
    public void setOnServerConnectListener(OnServerConnectListener onServerConnectListener) {
        this.onServerConnectListener = onServerConnectListener;
    }


    //断开socket连接
    public void disconnectChannel() {
        // `channel` is set to null only when it was active. A channel that is already inactive
        // stays referenced, which is harmless because `connect` checks `isActive()`.
        if (null != channel && channel.isActive()) {
            channel.close();
            channel = null;
        }
        // Shutting the group down and clearing both fields forces `connect` to build a new group
        // and bootstrap. Calling this while a connect is in progress affects that connect.
        if (group != null) {
            group.shutdownGracefully();
        }
        group = null;
        if (bootstrap != null) {
            bootstrap = null;
        }
    }


    /**
     * Full logout. It closes the socket, asks the server to unbind the device, and removes the
     * stored session keys, including "token", so `start` does nothing until a login stores a new
     * token. "versionCode" and "kick" are not removed.
     */
    public void disconnect() {
        disconnectChannel();
        HttpRequestManager.unBindDevice();
        SharedPrefenceUtil.remove("loginStatus");
        SharedPrefenceUtil.remove("appId");
        SharedPrefenceUtil.remove("clientId");
        SharedPrefenceUtil.remove("dataString");
        SharedPrefenceUtil.remove("UID");
        SharedPrefenceUtil.remove("userName");
        SharedPrefenceUtil.remove("token");
        SharedPrefenceUtil.remove("headImg");
        SharedPrefenceUtil.remove("nickName");
    }

    /**
     * True only while a channel exists and is active. It does not mean the socket login has been
     * acknowledged; `getLoginState` tracks that.
     */
    public boolean getConnectStatus() {
        return channel != null && channel.isActive();
    }

    /**
     * Reads the persisted flag, which is set to true only by a status-0 login ack and to false on
     * other acks, on a kick, on channel loss, and by removal in `disconnect`.
     */
    public boolean getLoginState() {
        return SharedPrefenceUtil.getBoolean("loginStatus");
    }
}
