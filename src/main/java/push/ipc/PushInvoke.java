package push.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

/**
 * Push IPC contract with a synchronous invoke and a one-way invokeWithCallback whose results come
 * back through a Callback.
 */
public interface PushInvoke extends IInterface {
	
	/******内部IPC******/
	public void invokeWithCallback(DataBuffer data, Callback listener) throws RemoteException;
	public void invoke(DataBuffer data) throws RemoteException;
}
