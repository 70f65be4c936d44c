/*
 * Holds one process-wide callback processor and a shared counter; dispatching forwards its
 * arguments to that processor only when one is set.
 */
package com.lanvezo.app.media.OPQMedia.player;

public class NativeCallback {
	
	public static INativeCallbackProcessor listener;
	public static int ref_count;
	
	public static void dispatching(int type, long handle, OPQMediaPlayer player, int arg0, int arg1, String arg2) {
		if (listener != null) {
			listener.onDispatching(type, handle, player, arg0, arg1, arg2);
		}
	}
	
}
