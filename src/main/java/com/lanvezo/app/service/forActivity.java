/*
 * Carries six playback events across a Binder. Stub is the receiving side: asInterface returns the
 * local object when the binder lives in this process and otherwise wraps it in Proxy. onTransact
 * decodes each incoming code to the matching method. Proxy is the sending side: each method writes
 * the interface token, plus the percent for onBufferingUpdate, then waits for the reply.
 */
package com.lanvezo.app.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface (AIDL shape) through which MainService reports the FM player's state to the
 * bound activity: buffering percent, buffering start and end, prepared, completion and error.
 */
public interface forActivity extends IInterface {
    void onBufferingUpdate(int percent) throws RemoteException;

    void onCompletion() throws RemoteException;

    void onError() throws RemoteException;

    void onPrepared() throws RemoteException;

    void onBufferStart() throws RemoteException;

    void onBufferEnd() throws RemoteException;

    abstract class Stub extends Binder implements forActivity {
        /**
         * Interface token written by Proxy and checked by enforceInterface; both sides must use
         * the same string.
         */
        private static final String DESCRIPTOR = "com.lanvezo.app.service.forActivity";
        /**
         * The codes follow the method order from FIRST_CALL_TRANSACTION. onTransact's range test
         * relies on onBufferingUpdate being first and onBufferEnd last, so inserting or reordering
         * shifts every later code.
         */
        static final int TRANSACTION_onBufferingUpdate = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onCompletion = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onPrepared = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onBufferStart = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onBufferEnd = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it for callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static forActivity asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process, calls go straight to the object with no parceling.
            if (local instanceof forActivity) return (forActivity) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks which interface this is, and it is answered without a
            // token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Every code in the range is checked for the token, dispatched, and acknowledged;
            // codes outside it go to Binder's default handling.
            if (code >= TRANSACTION_onBufferingUpdate && code <= TRANSACTION_onBufferEnd) {
                data.enforceInterface(DESCRIPTOR);
                switch (code) {
                    case TRANSACTION_onBufferingUpdate:
                        onBufferingUpdate(data.readInt());
                        break;
                    case TRANSACTION_onCompletion:
                        onCompletion();
                        break;
                    case TRANSACTION_onError:
                        onError();
                        break;
                    case TRANSACTION_onPrepared:
                        onPrepared();
                        break;
                    case TRANSACTION_onBufferStart:
                        onBufferStart();
                        break;
                    // The default covers only the last code, onBufferEnd, because the range test
                    // already excludes everything else.
                    default:
                        onBufferEnd();
                        break;
                }
                if (reply != null) reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements forActivity {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Shared sender: a null arg sends no payload, and a non-null one sends a single int.
             * The call blocks until the receiver replies, and readException rethrows a failure
             * reported there.
             */
            private void call(int code, Integer arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg != null) data.writeInt(arg);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Parcels come from a pool and are returned in finally so a failed transact
                    // does not leak them.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onBufferingUpdate(int percent) throws RemoteException {
                // The percent is boxed to reach call, which writes it back as an int.
                call(TRANSACTION_onBufferingUpdate, percent);
            }

            @Override
            public void onCompletion() throws RemoteException {
                call(TRANSACTION_onCompletion, null);
            }

            @Override
            public void onError() throws RemoteException {
                call(TRANSACTION_onError, null);
            }

            @Override
            public void onPrepared() throws RemoteException {
                call(TRANSACTION_onPrepared, null);
            }

            @Override
            public void onBufferStart() throws RemoteException {
                call(TRANSACTION_onBufferStart, null);
            }

            @Override
            public void onBufferEnd() throws RemoteException {
                call(TRANSACTION_onBufferEnd, null);
            }
        }
    }
}
