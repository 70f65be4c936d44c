/*
 * Android Handler subclass whose handleMessage only defers to Handler's default handling.
 */
package cn.com.qualezo.sdk.show.controller;

import android.os.Handler;
import android.os.Message;

public class MplusEventMessageHandler extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
