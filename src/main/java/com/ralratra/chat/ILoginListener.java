/*
 * Carries login events from the service process back to a client-side listener. The client
 * implements Stub and passes it as a binder, and the service calls it through a Proxy. Each Proxy
 * method builds a parcel with start(), adds its arguments, and sends it through call(), which
 * returns the reply for reading. onTransact reads the arguments in the same order, calls the
 * client's method and writes a success header. onFailure is the one event that sends a boolean
 * back.
 */
package com.ralratra.chat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 登录结果回调(跨进程, 由 EIMService 回调到主进程)
 */
public interface ILoginListener extends IInterface {

    void onGetTokenSuccess(int code, String token) throws RemoteException;

    boolean onFailure(int code, String description) throws RemoteException;

    void onLoginSuccess() throws RemoteException;

    void onKickListener() throws RemoteException;

    abstract class Stub extends Binder implements ILoginListener {
        private static final String DESCRIPTOR = "com.ralratra.chat.ILoginListener";
        /**
         * Codes 1 to 4 in declaration order; Proxy and onTransact must use the same number for
         * each method.
         */
        static final int TRANSACTION_onGetTokenSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFailure = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onLoginSuccess = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onKickListener = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILoginListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILoginListener) {
                return (ILoginListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onGetTokenSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    // The int is read before the string, matching the Proxy's write order: code
                    // first, then token.
                    onGetTokenSuccess(arg0, data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailure: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    // onFailure is the only callback with a result; it is computed before anything
                    // is written to the reply.
                    boolean result = onFailure(arg0, data.readString());
                    reply.writeNoException();
                    // Written after the no-exception header, because the Proxy calls readException
                    // before readInt.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onLoginSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    onLoginSuccess();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onKickListener:
                    data.enforceInterface(DESCRIPTOR);
                    onKickListener();
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILoginListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Sends data and recycles it whether or not the call throws, then returns the reply
             * with its exception header already consumed; the caller reads any result and recycles
             * the reply.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                }
                return reply;
            }

            /**
             * Each call starts from a pooled parcel that carries the interface token
             * enforceInterface checks.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onGetTokenSuccess(int code, String token) throws RemoteException {
                Parcel data = start();
                data.writeInt(code);
                data.writeString(token);
                call(TRANSACTION_onGetTokenSuccess, data).recycle();
            }

            @Override
            public boolean onFailure(int code, String description) throws RemoteException {
                Parcel data = start();
                data.writeInt(code);
                data.writeString(description);
                Parcel reply = call(TRANSACTION_onFailure, data);
                try {
                    // Any nonzero value means true, matching the 1 or 0 written by onTransact; the
                    // reply is recycled after the read.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void onLoginSuccess() throws RemoteException {
                // With no arguments the parcel holds only the token, and the empty reply is
                // recycled at once.
                call(TRANSACTION_onLoginSuccess, start()).recycle();
            }

            @Override
            public void onKickListener() throws RemoteException {
                call(TRANSACTION_onKickListener, start()).recycle();
            }
        }
    }
}
