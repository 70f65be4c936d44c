/*
 * Binder interface through which the activity drives the FM service: it registers the callback
 * object, then starts and stops streams. Stub receives on the service side and dispatches by
 * transaction code; Proxy sends from the client side, one blocking transaction per call.
 * registerCallBack passes the callback as a binder, which the receiving side rewraps with
 * forActivity.Stub.asInterface so the service can call back into the activity across processes.
 */
package com.lanvezo.app.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * MainService's binder interface (AIDL shape): register the activity's callback, play an FM
 * stream by URL, stop it.
 */
public interface forService extends IInterface {
    void registerCallBack(forActivity cb) throws RemoteException;

    void playFM(String url) throws RemoteException;

    void stopFM() throws RemoteException;

    abstract class Stub extends Binder implements forService {
        private static final String DESCRIPTOR = "com.lanvezo.app.service.forService";
        /**
         * Codes follow the method order from FIRST_CALL_TRANSACTION. Proxy and onTransact use the
         * same constants, so both sides must come from the same definition.
         */
        static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_playFM = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stopFM = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static forService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder in this process is used directly; a remote one is wrapped.
            if (local instanceof forService) return (forService) local;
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
                case TRANSACTION_registerCallBack:
                    // enforceInterface rejects a parcel whose token is not this DESCRIPTOR before
                    // any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // The binder read back is wrapped by forActivity.Stub.asInterface: the
                    // callback object itself in-process, a forActivity Proxy otherwise; a null
                    // binder becomes null.
                    registerCallBack(forActivity.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_playFM:
                    data.enforceInterface(DESCRIPTOR);
                    // url may be null, since writeString and readString carry null.
                    playFM(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopFM:
                    data.enforceInterface(DESCRIPTOR);
                    stopFM();
                    reply.writeNoException();
                    return true;
                // Other codes, including Binder's own, go to the default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements forService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallBack(forActivity cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The callback travels as its binder, or as null when no callback is given.
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    remote.transact(TRANSACTION_registerCallBack, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void playFM(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    // Flags 0 makes a two-way call: the caller waits for onTransact to finish
                    // playFM, and readException rethrows a failure sent back.
                    remote.transact(TRANSACTION_playFM, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopFM() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stopFM, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
