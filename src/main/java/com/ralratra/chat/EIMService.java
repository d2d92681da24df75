/*
 * Runs the IM connection in a Service and exposes it through the binder returned from onBind. Each
 * IChatService call on that binder is forwarded unchanged to the EIMClient singleton. Login events
 * from EIMClient travel back to the ILoginListener that the client registered. On Android O and
 * later, onCreate puts the service in the foreground, and each onStartCommand asks EIMClient to
 * start.
 */
package com.ralratra.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import com.ralratra.chat.bean.EIMLoginRequestEntity;
import com.ralratra.chat.bean.MessageEntity;
import com.ralratra.chat.business.OnImLoginListener;
import com.ralratra.chat.utils.LogUtil;

/**
 * IM 长连接服务: EIMManager 按类名绑定它, 通过 IChatService 调用 EIMClient.
 */
public class EIMService extends Service {

    /**
     * A single Stub is created with the service and returned to every bind, so all bound clients
     * share it. Calls from another process run on binder threads; calls made in the same process
     * run on the caller's thread.
     */
    private final IChatService.Stub binder = new IChatService.Stub() {
        @Override
        public void registerLoginLinsener(final ILoginListener listener) throws RemoteException {
            // Wraps the ILoginListener in an OnImLoginListener adapter so EIMClient can report
            // login events without touching binder types. When the listener lives in another
            // process, each event becomes a synchronous transaction.
            EIMClient.getInstance().setEIMLoginListener(new OnImLoginListener() {
                @Override
                public void onGetTokenSuccess(int code, String msg) {
                    try {
                        // A RemoteException here, for example when the client process has died, is
                        // only printed, so EIMClient never sees it.
                        listener.onGetTokenSuccess(code, msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean onFailure(int code, String msg) {
                    try {
                        return listener.onFailure(code, msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // Reached only when the remote call threw, so an unreachable client counts as
                    // false.
                    return false;
                }

                @Override
                public void onLoginSuccess() {
                    try {
                        listener.onLoginSuccess();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onKickListener() {
                    try {
                        listener.onKickListener();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void setEIMConfig(EIMConfig config) throws RemoteException {
            // This and every method below pass their arguments straight to
            // EIMClient.getInstance(); the service adds no checks or state of its own.
            EIMClient.getInstance().setEIMConfig(config);
        }

        @Override
        public void baseLogin(EIMLoginRequestEntity entity) throws RemoteException {
            EIMClient.getInstance().baseLogin(entity);
        }

        @Override
        public void login(String imId, String appId) throws RemoteException {
            EIMClient.getInstance().login(imId, appId);
        }

        @Override
        public void anonymousLogin(String imId, String appId) throws RemoteException {
            EIMClient.getInstance().anonymousLogin(imId, appId);
        }

        @Override
        public void newLogin(String imId, String appId, String oldUserName) throws RemoteException {
            EIMClient.getInstance().newLogin(imId, appId, oldUserName);
        }

        @Override
        public void send(MessageEntity message, ISendListener listener) throws RemoteException {
            // The ISendListener is handed on as received, so EIMClient reports the send result
            // directly to the client, across processes when the client is remote.
            EIMClient.getInstance().send(message, listener);
        }

        @Override
        public void sendAny(byte[] bytes, ISendListener listener) throws RemoteException {
            EIMClient.getInstance().sendAny(bytes, listener);
        }

        @Override
        public void eventStatistics(String eventName, String eventSubject) throws RemoteException {
            EIMClient.getInstance().eventStatistics(eventName, eventSubject);
        }

        @Override
        public void receivePushAck(String msgId) throws RemoteException {
            EIMClient.getInstance().receivePushAck(msgId);
        }

        @Override
        public void setForeground(boolean foreground) throws RemoteException {
            EIMClient.getInstance().setForeground(foreground);
        }

        @Override
        public void reConnect() throws RemoteException {
            EIMClient.getInstance().reconnect();
        }

        @Override
        public void desconnect() throws RemoteException {
            // Only the connection is dropped; the service does not stop itself here and stays
            // bound.
            EIMClient.getInstance().disconnect();
        }
    };

    /**
     * 由 startForegroundService 启动时须尽快进入前台
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("EIMService onCreate");
        // Below O no channel is created and startForeground is not called, so the service runs as
        // an ordinary background service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // The channel id given here must match the id passed to the builder below.
                manager.createNotificationChannel(new NotificationChannel("130", "eim", NotificationManager.IMPORTANCE_HIGH));
            }
            Notification notification = new NotificationCompat.Builder(this, "130")
                    .setSmallIcon(EIMManager.INST.getIcon())
                    .build();
            startForeground(122, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 已有登录信息时恢复连接
        EIMClient.getInstance().start();
        // START_STICKY makes the system recreate the service after killing it and call this method
        // again, possibly with a null intent, which is not read, so EIMClient.start runs again on
        // each restart.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients in other processes wrap this binder with IChatService.Stub.asInterface to get a
        // Proxy.
        return binder;
    }
}
