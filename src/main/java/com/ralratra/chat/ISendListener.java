/*
 * Carries the outcome of one send from the service process back to the client that passed this
 * listener to IChatService.send or sendAny. The client implements Stub, and the service reaches it
 * through a Proxy that writes the arguments into a Parcel and makes a synchronous transaction.
 * onTransact reads those arguments in the same order and calls success or failed.
 */
package com.ralratra.chat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 发送结果回调(跨进程, 由 EIMService 回调到主进程)
 */
public interface ISendListener extends IInterface {

    void success(String msg) throws RemoteException;

    void failed(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements ISendListener {
        private static final String DESCRIPTOR = "com.ralratra.chat.ISendListener";
        /**
         * success is code 1 and failed is code 2; both sides must agree on these numbers.
         */
        static final int TRANSACTION_success = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_failed = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISendListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISendListener) {
                return (ISendListener) iin;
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
                case TRANSACTION_success:
                    data.enforceInterface(DESCRIPTOR);
                    success(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_failed:
                    data.enforceInterface(DESCRIPTOR);
                    // code is read before msg, in the order Proxy.failed writes them.
                    int arg0 = data.readInt();
                    failed(arg0, data.readString());
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISendListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void success(String msg) throws RemoteException {
                // Each call takes fresh data and reply parcels from the pool and returns both in
                // finally, even when transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(msg);
                    // Flag 0 makes this synchronous: the calling thread waits until the client's
                    // success method has returned.
                    mRemote.transact(TRANSACTION_success, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void failed(int code, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(msg);
                    mRemote.transact(TRANSACTION_failed, data, reply, 0);
                    // Rethrows an exception recorded on the client side; otherwise the empty reply
                    // is simply discarded.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
