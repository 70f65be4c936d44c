/*
 * Carries a screen's commands to the radio player over Binder, with the same Stub/Proxy split as
 * IGbMediaPlayerForActivity. registerCallBack hands the service an IGbMediaPlayerForActivity
 * binder to report through. startGb sends a URL and a title, and stopGb sends an int flag. The
 * Proxy writes each argument after the interface token, and onTransact reads them back in that
 * same order before calling the service's implementation. In-process, asInterface returns the
 * Stub, so no Parcel is used.
 */
package com.lanvezo.app.pluginhome.operation.live;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls from the screen to the radio (guangbo) player service, as a Binder interface in the
 * shape AIDL gives: register the callback, start a station, stop.
 */
public interface IGbMediaPlayerForService extends IInterface {

    void registerCallBack(IGbMediaPlayerForActivity cb) throws RemoteException;

    void startGb(String url, String title) throws RemoteException;

    void stopGb(int playFlag) throws RemoteException;

    abstract class Stub extends Binder implements IGbMediaPlayerForService {
        private static final String DESCRIPTOR = "com.lanvezo.app.pluginhome.operation.live.IGbMediaPlayerForService";
        /**
         * Proxy and onTransact must agree on these numbers; the three calls take the first three
         * codes in declaration order.
         */
        static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_startGb = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stopGb = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null stays null; a same-process binder is returned as is; any other binder is wrapped in
         * a Proxy.
         */
        public static IGbMediaPlayerForService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IGbMediaPlayerForService) {
                return (IGbMediaPlayerForService) local;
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
                case TRANSACTION_registerCallBack:
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a raw binder and is turned back into the interface
                    // here. From another process it becomes a Proxy, so the service's callbacks
                    // cross back over Binder; a null binder becomes null.
                    registerCallBack(IGbMediaPlayerForActivity.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startGb:
                    data.enforceInterface(DESCRIPTOR);
                    // url and title are read in the order Proxy.startGb wrote them, so swapping
                    // the order on either side swaps the two strings.
                    String url = data.readString();
                    String title = data.readString();
                    startGb(url, title);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopGb:
                    data.enforceInterface(DESCRIPTOR);
                    // playFlag is passed through unchanged; its meaning is left to the
                    // implementation.
                    stopGb(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IGbMediaPlayerForService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallBack(IGbMediaPlayerForActivity cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's binder rather than the object itself, and keeps a null
                    // callback as a null binder.
                    data.writeStrongBinder(cb == null ? null : cb.asBinder());
                    remote.transact(TRANSACTION_registerCallBack, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startGb(String url, String title) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // This write order is the contract with onTransact: url first, then title.
                    data.writeString(url);
                    data.writeString(title);
                    remote.transact(TRANSACTION_startGb, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopGb(int playFlag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playFlag);
                    remote.transact(TRANSACTION_stopGb, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
