package push.ipc;

import android.os.IBinder;

import cn.asus.push.DataBuffer;

/**
 * No-op PushInvoke that has no binder and ignores every call, whatever data or listener it is
 * given.
 */
public class NullPushInvoke implements PushInvoke {
	@Override
	public IBinder asBinder() {
		return null;
	}

	@Override
	public void invokeWithCallback(DataBuffer data, Callback listener) {
	}

	@Override
	public void invoke(DataBuffer data) {
	}

}
