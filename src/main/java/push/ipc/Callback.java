package push.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

/**
 * The push service's answer channel (AIDL interface cn.asus.push.IAIDLCallback): one oneway call
 * with the result buffer.
 */
public interface Callback extends IInterface {

	public void call(DataBuffer data) throws RemoteException;
}
