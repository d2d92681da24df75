/*
 * Defines the cross-process contract of the IM service, along with the binder plumbing both ends
 * use. A client turns the service's IBinder into an IChatService with Stub.asInterface. Inside the
 * same process that yields the Stub itself; otherwise it yields a Proxy that writes each call's
 * arguments into a Parcel, sends it under a transaction code and reads back the reply. On the
 * service side, Stub.onTransact reads the arguments in the same order, calls the matching abstract
 * method and writes an empty success reply. Proxy and onTransact must agree on the descriptor,
 * every transaction code and the order and encoding of every argument.
 */
package com.ralratra.chat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralratra.chat.bean.EIMLoginRequestEntity;
import com.ralratra.chat.bean.MessageEntity;

/**
 * EIMService 对外的接口(跨进程): 登录、发送、连接管理
 */
public interface IChatService extends IInterface {

    /**
     * The listener crosses as a binder, so the service calls back into the client's own object
     * rather than into a copy.
     */
    void registerLoginLinsener(ILoginListener listener) throws RemoteException;

    void setEIMConfig(EIMConfig config) throws RemoteException;

    void baseLogin(EIMLoginRequestEntity entity) throws RemoteException;

    void login(String imId, String appId) throws RemoteException;

    void anonymousLogin(String imId, String appId) throws RemoteException;

    void newLogin(String imId, String appId, String oldUserName) throws RemoteException;

    /**
     * message is rebuilt on the other side from what writeToParcel wrote, so the service works on
     * a copy; listener stays a live binder reference back to the client.
     */
    void send(MessageEntity message, ISendListener listener) throws RemoteException;

    void sendAny(byte[] bytes, ISendListener listener) throws RemoteException;

    void eventStatistics(String eventName, String eventSubject) throws RemoteException;

    void receivePushAck(String msgId) throws RemoteException;

    void setForeground(boolean foreground) throws RemoteException;

    void reConnect() throws RemoteException;

    void desconnect() throws RemoteException;

    /**
     * Base class for the service side: it receives transactions and dispatches them to the
     * abstract methods, which the subclass implements.
     */
    abstract class Stub extends Binder implements IChatService {
        /**
         * Every Proxy call writes this as its interface token, and enforceInterface checks it on
         * arrival; both processes must use the same string or every call fails.
         */
        private static final String DESCRIPTOR = "com.ralratra.chat.IChatService";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, which is 1, so registerLoginLinsener is
         * 1, send is 7 and desconnect is 13. Each code is tied to its method on both sides, so
         * renumbering one side alone sends calls to the wrong method.
         */
        static final int TRANSACTION_registerLoginLinsener = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setEIMConfig = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_baseLogin = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_anonymousLogin = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_newLogin = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_sendAny = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_eventStatistics = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_receivePushAck = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setForeground = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_reConnect = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_desconnect = IBinder.FIRST_CALL_TRANSACTION + 12;

        /**
         * attachInterface stores this object under DESCRIPTOR so that queryLocalInterface on the
         * same binder returns it; asInterface relies on that to skip parcelling inside one
         * process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. If the binder belongs to this process, queryLocalInterface yields the
         * Stub and its methods run directly on the caller's thread; otherwise a new Proxy is made
         * and every call on it becomes a transaction.
         */
        public static IChatService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IChatService) {
                return (IChatService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs for each incoming transaction; returning true tells the framework that the code was
         * handled and reply is filled.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query; no interface token is read for it.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerLoginLinsener: {
                    // Throws SecurityException when the caller's token differs from DESCRIPTOR, so
                    // a mismatched client fails before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder gives the client's listener binder, and asInterface wraps
                    // it in a Proxy so the service can call back into the client process; a null
                    // binder stays null.
                    ILoginListener arg0 = ILoginListener.Stub.asInterface(data.readStrongBinder());
                    registerLoginLinsener(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEIMConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int is the presence flag written by the Proxy: 0 means null, any
                    // other value means the object's fields follow and EIMConfig.CREATOR rebuilds
                    // them.
                    EIMConfig arg0 = data.readInt() != 0 ? EIMConfig.CREATOR.createFromParcel(data) : null;
                    setEIMConfig(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_baseLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same presence-flag encoding as setEIMConfig, with
                    // EIMLoginRequestEntity.CREATOR reading the fields.
                    EIMLoginRequestEntity arg0 = data.readInt() != 0 ? EIMLoginRequestEntity.CREATOR.createFromParcel(data) : null;
                    baseLogin(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_login: {
                    data.enforceInterface(DESCRIPTOR);
                    // Strings are read in the order the Proxy wrote them: first imId, then appId.
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    login(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_anonymousLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    anonymousLogin(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_newLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    // oldUserName is third here and third in the Proxy; because all three
                    // arguments are strings, reordering one side would mix them up without any
                    // error.
                    String arg2 = data.readString();
                    newLogin(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_send: {
                    data.enforceInterface(DESCRIPTOR);
                    // The message with its flag comes first and the listener binder second,
                    // matching Proxy.send.
                    MessageEntity arg0 = data.readInt() != 0 ? MessageEntity.CREATOR.createFromParcel(data) : null;
                    ISendListener arg1 = ISendListener.Stub.asInterface(data.readStrongBinder());
                    send(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendAny: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray reads the length-prefixed array written by writeByteArray; a
                    // null array from the client comes back as null.
                    byte[] arg0 = data.createByteArray();
                    ISendListener arg1 = ISendListener.Stub.asInterface(data.readStrongBinder());
                    sendAny(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_eventStatistics: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    eventStatistics(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_receivePushAck: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    receivePushAck(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setForeground: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints: the Proxy writes 1 or 0, and any nonzero value
                    // reads as true.
                    boolean arg0 = data.readInt() != 0;
                    setForeground(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    reConnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_desconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    desconnect();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder.onTransact, which returns false for codes it
            // does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that turns each method into a synchronous transaction on
         * mRemote; it keeps no state besides that binder.
         */
        private static class Proxy implements IChatService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this object, so passing the Proxy on hands
                // over the same service reference.
                return mRemote;
            }

            @Override
            public void registerLoginLinsener(ILoginListener listener) throws RemoteException {
                // Both parcels come from the shared pool and go back to it in finally, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener goes across as a null binder, which onTransact turns back
                    // into null.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flag 0 makes the call synchronous: the calling thread blocks until the
                    // service's method has returned and the reply is written.
                    mRemote.transact(TRANSACTION_registerLoginLinsener, data, reply, 0);
                    // Rethrows an exception that the service side recorded in the reply; after
                    // writeNoException it returns normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setEIMConfig(EIMConfig config) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence flag that onTransact checks: 1 followed by the object,
                    // or just 0 for null.
                    if (config != null) {
                        data.writeInt(1);
                        config.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_setEIMConfig, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void baseLogin(EIMLoginRequestEntity entity) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (entity != null) {
                        data.writeInt(1);
                        entity.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_baseLogin, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void login(String imId, String appId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The write order must match onTransact: imId before appId.
                    data.writeString(imId);
                    data.writeString(appId);
                    mRemote.transact(TRANSACTION_login, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void anonymousLogin(String imId, String appId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(imId);
                    data.writeString(appId);
                    mRemote.transact(TRANSACTION_anonymousLogin, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void newLogin(String imId, String appId, String oldUserName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(imId);
                    data.writeString(appId);
                    data.writeString(oldUserName);
                    mRemote.transact(TRANSACTION_newLogin, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void send(MessageEntity message, ISendListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (message != null) {
                        data.writeInt(1);
                        message.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Written after the message, matching the read order in onTransact.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_send, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendAny(byte[] bytes, ISendListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray prefixes the length, or writes a null marker when bytes is
                    // null.
                    data.writeByteArray(bytes);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_sendAny, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void eventStatistics(String eventName, String eventSubject) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(eventName);
                    data.writeString(eventSubject);
                    mRemote.transact(TRANSACTION_eventStatistics, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void receivePushAck(String msgId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(msgId);
                    mRemote.transact(TRANSACTION_receivePushAck, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setForeground(boolean foreground) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // true becomes 1 and false becomes 0; onTransact reads any nonzero value as
                    // true.
                    data.writeInt(foreground ? 1 : 0);
                    mRemote.transact(TRANSACTION_setForeground, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void reConnect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is written, so onTransact checks it and calls reConnect
                    // without reading anything else.
                    mRemote.transact(TRANSACTION_reConnect, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void desconnect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_desconnect, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
