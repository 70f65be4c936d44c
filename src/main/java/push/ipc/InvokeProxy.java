/*
 * Client-side proxy for PushInvoke that turns each call into a Parcel, writing the interface
 * descriptor, a presence flag and the optional buffer in the order PushInvokeStub reads them. It
 * then transacts with the matching code. If transact returns false and a default implementation is
 * registered through PushInvokeStub, the call goes to that implementation instead.
 */
package push.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public final class InvokeProxy implements PushInvoke {
	public static PushInvoke defaultImpl;
	public IBinder remote;

	public InvokeProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return this.remote;
	}

	@Override
	public final void invokeWithCallback(DataBuffer data, Callback listener) throws RemoteException {
		Parcel _data = Parcel.obtain();
		try {
			_data.writeInterfaceToken(PushInvokeStub.DESCRIPTOR);
			if (data != null) {
				_data.writeInt(1);
				data.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			// A null listener is sent as a null binder, and the receiving stub turns it back into
			// a Callback through CallbackStub.asInterface.
			_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
			if (remote.transact(PushInvokeStub.TRANSACTION_invokeWithCallback, _data,
					null, Binder.FLAG_ONEWAY) || 
					PushInvokeStub.getDefaultImpl() == null) {
				return;
			}
			PushInvokeStub.getDefaultImpl().invokeWithCallback(data, listener);
		} finally {
			_data.recycle();
		}
	}

	@Override
	public final void invoke(DataBuffer data) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(PushInvokeStub.DESCRIPTOR);
			if (data != null) {
				_data.writeInt(1);
				data.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			// This call is synchronous, unlike invokeWithCallback, so the reply Parcel carries any
			// exception the remote side wrote, and readException rethrows it here.
			if (remote.transact(PushInvokeStub.TRANSACTION_invoke, _data, _reply, 0)
					|| PushInvokeStub.getDefaultImpl() == null) {
				_reply.readException();
			} else {
				PushInvokeStub.getDefaultImpl().invoke(data);
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
