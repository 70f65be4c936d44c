/*
 * Server-side Binder base for PushInvoke: subclasses implement invoke and invokeWithCallback, and
 * onTransact decodes incoming Parcels in the order InvokeProxy writes them. asInterface returns
 * the local object when the binder is in this process and otherwise wraps the binder in an
 * InvokeProxy. The default implementation used by the proxy's fallback is stored in
 * InvokeProxy.defaultImpl.
 */
package push.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public abstract class PushInvokeStub extends Binder implements PushInvoke {
	public static final String DESCRIPTOR = "cn.asus.push.IAIDLInvoke";
	public static final int TRANSACTION_invoke = 1;
	public static final int TRANSACTION_invokeWithCallback = 2;

	public PushInvokeStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static PushInvoke asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}

		IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
		if ((iface != null) && (iface instanceof PushInvoke)) {
			return (PushInvoke) iface;
		}
		return new InvokeProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Only the first non-null implementation is kept; later calls return false and leave it
	 * unchanged.
	 */
	public static boolean setDefaultImpl(PushInvoke impl) {
		if (InvokeProxy.defaultImpl == null && impl != null) {
			InvokeProxy.defaultImpl = impl;
			return true;
		}
		return false;
	}

	public static PushInvoke getDefaultImpl() {
		return InvokeProxy.defaultImpl;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		Callback listener;
		DataBuffer buffer;
		switch (code) {
		case TRANSACTION_invoke:
			data.enforceInterface(DESCRIPTOR);
			if (data.readInt() != 0) {
				buffer = DataBuffer.CREATOR.createFromParcel(data);
			} else {
				buffer = null;
			}
			invoke(buffer);
			reply.writeNoException();
			return true;
		case TRANSACTION_invokeWithCallback:
			data.enforceInterface(DESCRIPTOR);
			if (data.readInt() != 0) {
				buffer = DataBuffer.CREATOR.createFromParcel(data);
			} else {
				buffer = null;
			}
			listener = CallbackStub.asInterface(data.readStrongBinder());
			invokeWithCallback(buffer, listener);
			// No reply is written, because the proxy sends this transaction one-way with a null
			// reply Parcel.
			return true;
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}

}
