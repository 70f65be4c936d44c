/*
 * Client-side proxy that sends a DataBuffer through a Binder as a one-way transaction with code 1.
 * It falls back to CallbackStub's default implementation only when transact returns false.
 */
package push.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public final class CallbackProxy implements Callback {
	public static Callback defaultImpl;
	public IBinder remote;

	public CallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return this.remote;
	}

	@Override
	public final void call(DataBuffer data) throws RemoteException {
		Parcel _data = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cn.asus.push.IAIDLCallback");
			// A leading int of 1 or 0 tells the receiver whether a buffer follows, so a null
			// argument still arrives as null.
			if (data != null) {
				_data.writeInt(1);
				data.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			if (remote.transact(1, _data, null, Binder.FLAG_ONEWAY) 
					|| CallbackStub.getDefaultImpl() == null) {
				return;
			}
			CallbackStub.getDefaultImpl().call(data);
		} finally {
			_data.recycle();
		}
	}
}
