package push.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

/**
 * Receiving end of {@link Callback}, the counterpart of {@link CallbackProxy}.
 */
public abstract class CallbackStub extends Binder implements Callback {
	public static final String DESCRIPTOR = "cn.asus.push.IAIDLCallback";
	public static final int TRANSACTION_call = 1;

	public CallbackStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static Callback asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		// A same-process binder is used as is.
		IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
		if (iface instanceof Callback) {
			return (Callback) iface;
		}
		return new CallbackProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	public static boolean setDefaultImpl(Callback impl) {
		// The first non-null implementation wins.
		if (CallbackProxy.defaultImpl == null && impl != null) {
			CallbackProxy.defaultImpl = impl;
			return true;
		}
		return false;
	}

	public static Callback getDefaultImpl() {
		return CallbackProxy.defaultImpl;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case TRANSACTION_call:
			data.enforceInterface(DESCRIPTOR);
			// The same int flag as CallbackProxy writes: 0 means a null buffer.
			DataBuffer buffer = data.readInt() != 0 ? DataBuffer.CREATOR.createFromParcel(data) : null;
			call(buffer);
			return true;
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}
}
