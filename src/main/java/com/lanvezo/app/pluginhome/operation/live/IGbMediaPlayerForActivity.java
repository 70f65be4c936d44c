/*
 * Defines four argument-less notifications that a player sends back to a screen, and carries them
 * over Binder. The sender wraps an IBinder with Stub.asInterface and calls the methods. Across
 * processes, the Proxy writes the interface token into a Parcel and transacts a code; the
 * receiver's Stub subclass gets it in onTransact, checks the token and runs the matching method.
 * In the same process, asInterface returns the Stub itself, so the calls stay plain Java calls.
 * Nothing is returned, but an exception the receiver writes into the reply is rethrown at the
 * caller.
 */
package com.lanvezo.app.pluginhome.operation.live;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callbacks from the radio (guangbo) player service to the screen, as a Binder interface in the
 * shape AIDL gives: prepared, error, stopped, stop failed.
 */
public interface IGbMediaPlayerForActivity extends IInterface {

    void onPrepared() throws RemoteException;

    void onError() throws RemoteException;

    void onStopPlayer() throws RemoteException;

    void onStopPlayerError() throws RemoteException;

    abstract class Stub extends Binder implements IGbMediaPlayerForActivity {
        private static final String DESCRIPTOR = "com.lanvezo.app.pluginhome.operation.live.IGbMediaPlayerForActivity";
        /**
         * Codes start at FIRST_CALL_TRANSACTION and follow declaration order. Proxy and onTransact
         * must use the same numbers; renumbering only one side would run the wrong method.
         */
        static final int TRANSACTION_onPrepared = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onStopPlayer = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onStopPlayerError = IBinder.FIRST_CALL_TRANSACTION + 3;

        /**
         * Registers this object under DESCRIPTOR, so queryLocalInterface on this binder returns
         * it; that is what lets asInterface skip the Proxy in-process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives null for a null binder. It gives the local object when the binder is in this
         * process and implements the interface; otherwise it gives a new Proxy that marshals each
         * call.
         */
        public static IGbMediaPlayerForActivity asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IGbMediaPlayerForActivity) {
                return (IGbMediaPlayerForActivity) local;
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
                // INTERFACE_TRANSACTION is the framework's request for the descriptor; it is
                // answered without checking a token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPrepared:
                    // enforceInterface reads the token written by Proxy.call and throws
                    // SecurityException if it names another interface, so a mismatched caller
                    // never reaches the method.
                    data.enforceInterface(DESCRIPTOR);
                    onPrepared();
                    // An empty reply marked with no exception lets the caller's readException
                    // return normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    onError();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onStopPlayer:
                    data.enforceInterface(DESCRIPTOR);
                    onStopPlayer();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onStopPlayerError:
                    data.enforceInterface(DESCRIPTOR);
                    onStopPlayerError();
                    reply.writeNoException();
                    return true;
                default:
                    // Other codes go to Binder's own handling, which returns false for codes it
                    // does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IGbMediaPlayerForActivity {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Shared marshalling for the four calls. The Parcel carries only the token. transact
             * with flags 0 waits for the remote onTransact, and readException rethrows what the
             * remote side wrote. Both Parcels return to the pool in finally, even when transact
             * throws.
             */
            private void call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPrepared() throws RemoteException {
                call(TRANSACTION_onPrepared);
            }

            @Override
            public void onError() throws RemoteException {
                call(TRANSACTION_onError);
            }

            @Override
            public void onStopPlayer() throws RemoteException {
                call(TRANSACTION_onStopPlayer);
            }

            @Override
            public void onStopPlayerError() throws RemoteException {
                call(TRANSACTION_onStopPlayerError);
            }
        }
    }
}
